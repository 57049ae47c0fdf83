package com.miveren.launcher.hide;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.miveren.launcher.Launcher;
import com.miveren.launcher.R;
import com.miveren.launcher.setting.preferences.LauncherPreferences;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

/**
 * Picks one app, stored as "package;class;": the app whose count is shown (missed calls, unread
 * SMS, unread Gmail; saved under its key with LauncherPreferences.setKeyedString) or the app that
 * a dock gesture opens. Save also returns the choice as the result, extra "value".
 */
public class ChoseNotificationAppActivity extends Activity implements AdapterView.OnItemClickListener {
    final ArrayList appList = new ArrayList();
    /** The launchable apps by class name. */
    final HashMap appMap = new HashMap();
    AppListAdapter adapter;
    private String value;
    private String key;

    /** Opens the chooser on the app of value ("package;class;"); Save stores it under key. */
    public static void start(Context context, String value, String key) {
        context.startActivity(intent(context, value, key));
    }

    /** Opens the chooser for the dock gesture of type 3 (up) or 4 (down); the type is the request code. */
    public static void show(Launcher launcher, String app, String key, int type) {
        launcher.startActivityForResult(intent(launcher, app, key), type);
    }

    private static Intent intent(Context context, String value, String key) {
        return new Intent(context, ChoseNotificationAppActivity.class).putExtra("value", value).putExtra("key", key);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This may be null; onAppsLoaded then ticks nothing.
        value = getIntent().getStringExtra("value");
        key = getIntent().getStringExtra("key");
        setTitle(R.string.chose_notification_app_title);
        setContentView(R.layout.chose_app_list);
        adapter = new AppListAdapter(this, appList);
        ListView list = (ListView) findViewById(R.id.app_list);
        list.setAdapter(adapter);
        list.setOnItemClickListener(this);
        findViewById(R.id.save_button).setOnClickListener(new SaveClickListener(this));
        findViewById(R.id.cancel_button).setOnClickListener(new CancelClickListener(this));
        new LoadAppsTask(this, (byte) 0).execute();
    }

    /** Ticks the app of the current value; the list is then refilled from appMap. */
    static void onAppsLoaded(ChoseNotificationAppActivity activity) {
        activity.appList.clear();
        // A missing value gives no parts and nothing is ticked. Splitting "pkg;cls;" drops the
        // trailing empty part and leaves two, so fewer than two means no complete choice.
        String[] current = activity.value == null ? new String[0] : activity.value.split(";");
        if (current.length > 1) {
            // appMap is keyed only by class name, so the package is compared as well. This keeps a
            // same-named class from another package from being ticked.
            AppEntry entry = (AppEntry) activity.appMap.get(current[1]);
            if (entry != null && entry.packageName.equals(current[0])) {
                entry.checked = true;
            }
        }
    }

    /** The entries sorted: the ticked one first, then by label. */
    static ArrayList getEntries(HashMap map) {
        ArrayList entries = new ArrayList(map.values());
        // Sorting works only if AppEntry is Comparable; otherwise it throws ClassCastException.
        Collections.sort(entries);
        return entries;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Clearing every tick first keeps at most one entry checked. saveSelection relies on this
        // when it takes the first ticked entry.
        for (Object o : appList) {
            ((AppEntry) o).checked = false;
        }
        ((AppEntry) appList.get(position)).checked = true;
        adapter.notifyDataSetChanged();
    }

    /** Stores the ticked app under the key and returns it; with none ticked nothing changes. */
    void saveSelection() {
        for (Object o : appList) {
            AppEntry entry = (AppEntry) o;
            if (entry.checked) {
                // The trailing ";" keeps the stored form the same as the one onAppsLoaded splits.
                value = entry.packageName + ";" + entry.className + ";";
                LauncherPreferences.setKeyedString(this, value, key);
                setResult(RESULT_OK, new Intent().putExtra("value", value).putExtra("key", key));
                return;
            }
        }
    }
}
