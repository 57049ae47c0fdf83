/*
 * Lists every app the model loads as a multi-choice list and checks the ones named in the "apps"
 * extra. The save button collects the checked flattened names, and the cancel button closes
 * without saving. When opened for hidden apps, save also writes the ";"-joined names to the
 * preferences. Either way, the picked list is set as the result.
 */
package com.miveren.launcher;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.miveren.launcher.setting.preferences.LauncherPreferences;

import com.miveren.launcher.util.SystemHelper;

import java.util.ArrayList;

/**
 * Picks several launchable apps, each a flattened component name ("package/class"). Opened by
 * start(Context, String, String) it edits the hidden apps (pref_hide_apps, the names joined by
 * ";"); opened for a result it returns the picked names as the extra "apps".
 */
public class ChoseAppsActivity extends Activity {
    /**
     * Index i here matches row i of the list: both are filled in the same loop, in the order
     * loadAllApps returns.
     */
    private final ArrayList<String> components = new ArrayList<String>();
    private ListView list;
    private boolean hiddenApps;

    /** Edits the hidden apps, given as the stored ";"-joined names. */
    public static void start(Context context, String hidden, String title) {
        context.startActivity(new Intent(context, ChoseAppsActivity.class)
                .putStringArrayListExtra("apps", SystemHelper.toArray(hidden)).putExtra("title", title).putExtra("hidden_apps", true));
    }

    public static void start(Context context, ArrayList<String> apps, String title, int requestCode) {
        // Casts the context, so any context that is not an Activity throws ClassCastException.
        startForResult((Activity) context, apps, title, requestCode);
    }

    public static void startForResult(Activity activity, ArrayList<String> apps, String title, int requestCode) {
        activity.startActivityForResult(new Intent(activity, ChoseAppsActivity.class)
                .putStringArrayListExtra("apps", apps).putExtra("title", title), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hiddenApps = getIntent().getBooleanExtra("hidden_apps", false);
        setTitle(getIntent().getStringExtra("title"));
        setContentView(R.layout.chose_app_list);
        ArrayList<String> labels = new ArrayList<String>();
        for (ShortcutInfo app : LauncherModel.loadAllApps(this)) {
            components.add(app.componentName.flattenToString());
            labels.add(app.title.toString());
        }
        list = (ListView) findViewById(R.id.app_list);
        list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_multiple_choice, labels));
        ArrayList<String> picked = getIntent().getStringArrayListExtra("apps");
        for (int i = 0; i < components.size(); i++) {
            // A row is checked only when its flattened name appears in the extra. A null extra
            // leaves every row unchecked. Names for apps that are no longer listed cannot be
            // checked, so they drop out on save.
            list.setItemChecked(i, picked != null && picked.contains(components.get(i)));
        }
        findViewById(R.id.save_button).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                save();
                finish();
            }
        });
        findViewById(R.id.cancel_button).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void save() {
        ArrayList<String> picked = new ArrayList<String>();
        StringBuilder joined = new StringBuilder();
        for (int i = 0; i < components.size(); i++) {
            if (list.isItemChecked(i)) {
                picked.add(components.get(i));
                // Each picked name gets a trailing ";", so "a/b" and "c/d" give "a/b;c/d;".
                // Nothing picked gives an empty string.
                joined.append(components.get(i)).append(';');
            }
        }
        if (hiddenApps) {
            LauncherPreferences.setHiddenApps(this, joined.toString());
        }
        // The result is set in hidden mode too. Cancel finishes without setResult, so the caller
        // sees RESULT_CANCELED.
        setResult(RESULT_OK, new Intent().putStringArrayListExtra("apps", picked));
    }
}
