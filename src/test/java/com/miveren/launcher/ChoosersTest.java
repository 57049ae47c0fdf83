/*
 * Tests the settings screen's app choosers. Clicking a preference starts a chooser activity, rows
 * are tapped by label, and Save or Cancel finishes it. Save stores the ticks: hidden apps and the
 * missed-call app go to preferences, and drawer-folder apps go to the result intent. Cancel leaves
 * stored choices alone. The missed-call preference is a checkbox that is ticked once an app is
 * saved.
 */
package com.miveren.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.widget.ListView;

import com.miveren.launcher.hide.AppEntry;
import com.miveren.launcher.hide.ChoseNotificationAppActivity;
import com.miveren.launcher.setting.preferences.LauncherPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class ChoosersTest {
    private final LauncherSetting setting;
    private Activity chooser;

    public ChoosersTest() {
        // Runs AsyncTask work inline on the calling thread, so a chooser's app list is filled by
        // the time setup() returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Both apps are installed before the settings activity is built, so every chooser lists
        // them.
        LauncherStart.installApps("com.example.phone/Phone", "com.example.mail/Mail");
        setting = Robolectric.buildActivity(LauncherSetting.class).setup().get();
    }

    /** Clicks the setting and builds the chooser that it starts. */
    private ListView open(String key, Class<? extends Activity> cls) {
        Preference preference = setting.findPreference(key);
        preference.performClick(setting.getPreferenceScreen());
        Intent intent = shadowOf(setting).getNextStartedActivity();
        // Fails at once if the preference started a different activity.
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        chooser = Robolectric.buildActivity(cls, intent).setup().get();
        return (ListView) chooser.findViewById(R.id.app_list);
    }

    /** Taps the row of the app with that label. */
    private static void pick(ListView list, String label) {
        for (int i = 0; i < list.getCount(); i++) {
            Object item = list.getItemAtPosition(i);
            // A row may be an AppEntry, matched by its label, or a plain item compared directly.
            // Every matching row is clicked, so a label shown twice is toggled twice.
            if (label.equals(item instanceof AppEntry ? ((AppEntry) item).label : item)) {
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
            }
        }
    }

    private void press(int button) {
        chooser.findViewById(button).performClick();
        // Save and Cancel must both finish the chooser.
        assertTrue(chooser.isFinishing());
    }

    @Test
    public void hiddenAppsAndDrawerFolderAppsArePickedAndSavedAndCancelKeepsThem() {
        pick(open("pref_hide_apps", ChoseAppsActivity.class), "Mail");
        press(R.id.save_button);
        // The hidden apps are kept as one string of package/class entries, each ended by a
        // semicolon.
        assertEquals("com.example.mail/com.example.mail.Main;", LauncherPreferences.getHiddenApps(setting));

        ListView list = open("pref_hide_apps", ChoseAppsActivity.class);
        // Row 0 is Mail, ticked from the saved choice when the chooser reopens.
        assertTrue(list.isItemChecked(0));
        pick(list, "Mail");
        pick(list, "Phone");
        // Mail is now unticked and Phone ticked, yet cancelling keeps the stored string.
        press(R.id.cancel_button);
        assertEquals("com.example.mail/com.example.mail.Main;", LauncherPreferences.getHiddenApps(setting));

        pick(open("pref_drawer_folder_apps", ChoseAppsActivity.class), "Phone");
        press(R.id.save_button);
        // The drawer-folder chooser hands its picks back in the "apps" extra, and the hidden-apps
        // string stays as saved.
        assertEquals("[com.example.phone/com.example.phone.Main]",
                String.valueOf(shadowOf(chooser).getResultIntent().getStringArrayListExtra("apps")));
        assertEquals("com.example.mail/com.example.mail.Main;", LauncherPreferences.getHiddenApps(setting));
    }

    @Test
    public void theMissedCallAppIsPickedAndSavedTickingTheBoxAndCancelKeepsIt() {
        CheckBoxPreference box = (CheckBoxPreference) setting.findPreference("pref_more_missed_call_count");
        pick(open("pref_more_missed_call_count", ChoseNotificationAppActivity.class), "Phone");
        // Picking an app alone doesn't tick the box; the box is ticked once the choice is saved.
        assertFalse(box.isChecked());
        press(R.id.save_button);
        // Stored as package;class; under its own key.
        assertEquals("com.example.phone;com.example.phone.Main;",
                LauncherPreferences.getKeyedString(setting, "pref_more_missed_call_count_string"));
        assertTrue(box.isChecked());
        assertTrue(LauncherPreferences.isMissedCallCountShown(setting));

        // The box is clicked off, yet the reopened chooser still shows Phone ticked. Cancelling
        // then keeps the string and leaves the box off.
        box.performClick(setting.getPreferenceScreen());
        ListView list = open("pref_more_missed_call_count", ChoseNotificationAppActivity.class);
        assertTrue(((AppEntry) list.getItemAtPosition(0)).checked);
        pick(list, "Mail");
        press(R.id.cancel_button);
        assertEquals("com.example.phone;com.example.phone.Main;",
                LauncherPreferences.getKeyedString(setting, "pref_more_missed_call_count_string"));
        assertFalse(box.isChecked());
    }
}
