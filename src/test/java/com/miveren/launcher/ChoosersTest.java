package com.miveren.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.preference.CheckBoxPreference;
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

    /** Builds the chooser that the settings screen has just started. */
    private static ListView opened(Activity from, Class<? extends Activity> cls, Activity[] chooser) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        chooser[0] = Robolectric.buildActivity(cls, intent).setup().get();
        return (ListView) chooser[0].findViewById(R.id.app_list);
    }

    /** Taps the row of the app with that label. */
    private static void pick(ListView list, String label) {
        for (int i = 0; i < list.getCount(); i++) {
            Object item = list.getItemAtPosition(i);
            if (label.equals(item instanceof AppEntry ? ((AppEntry) item).label : item)) {
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
            }
        }
    }

    @Test
    public void hiddenAppsAndDrawerFolderAppsArePickedAndSavedAndCancelKeepsThem() {
        LauncherStart.installApps("com.example.phone/Phone", "com.example.mail/Mail");
        LauncherSetting setting = Robolectric.setupActivity(LauncherSetting.class);
        Activity[] chooser = new Activity[1];
        new HiddenAppsClickListener(setting).onPreferenceClick(null);
        pick(opened(setting, ChoseAppsActivity.class, chooser), "Mail");
        chooser[0].findViewById(R.id.save_button).performClick();
        assertTrue(chooser[0].isFinishing());
        assertEquals("com.example.mail/com.example.mail.Main;", LauncherPreferences.getHiddenApps(setting));

        new HiddenAppsClickListener(setting).onPreferenceClick(null);
        ListView list = opened(setting, ChoseAppsActivity.class, chooser);
        assertTrue(list.isItemChecked(0));
        pick(list, "Mail");
        pick(list, "Phone");
        chooser[0].findViewById(R.id.cancel_button).performClick();
        assertEquals("com.example.mail/com.example.mail.Main;", LauncherPreferences.getHiddenApps(setting));

        new DrawerFolderClickListener(setting).onPreferenceClick(null);
        pick(opened(setting, ChoseAppsActivity.class, chooser), "Phone");
        chooser[0].findViewById(R.id.save_button).performClick();
        assertEquals("[com.example.phone/com.example.phone.Main]",
                String.valueOf(shadowOf(chooser[0]).getResultIntent().getStringArrayListExtra("apps")));
        assertEquals("com.example.mail/com.example.mail.Main;", LauncherPreferences.getHiddenApps(setting));
    }

    @Test
    public void theMissedCallAppIsPickedAndSavedTickingTheBoxAndCancelKeepsIt() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        LauncherStart.installApps("com.example.phone/Phone", "com.example.mail/Mail");
        LauncherSetting setting = Robolectric.setupActivity(LauncherSetting.class);
        LauncherSetting.missedCallCountPreference = new CheckBoxPreference(setting);
        LauncherSetting.missedCallCountPreference.setChecked(true);
        Activity[] chooser = new Activity[1];
        new MissedCallCountClickListener(setting).onPreferenceClick(LauncherSetting.missedCallCountPreference);
        assertTrue(!LauncherSetting.missedCallCountPreference.isChecked());
        pick(opened(setting, ChoseNotificationAppActivity.class, chooser), "Phone");
        chooser[0].findViewById(R.id.save_button).performClick();
        assertTrue(chooser[0].isFinishing());
        assertEquals("com.example.phone;com.example.phone.Main;",
                LauncherPreferences.getKeyedString(setting, "pref_more_missed_call_count_string"));
        assertTrue(LauncherSetting.missedCallCountPreference.isChecked());

        LauncherSetting.missedCallCountPreference.setChecked(false);
        LauncherSetting.missedCallCountPreference.setChecked(true);
        new MissedCallCountClickListener(setting).onPreferenceClick(LauncherSetting.missedCallCountPreference);
        ListView list = opened(setting, ChoseNotificationAppActivity.class, chooser);
        assertTrue(((AppEntry) list.getItemAtPosition(0)).checked);
        pick(list, "Mail");
        chooser[0].findViewById(R.id.cancel_button).performClick();
        assertEquals("com.example.phone;com.example.phone.Main;",
                LauncherPreferences.getKeyedString(setting, "pref_more_missed_call_count_string"));
        assertTrue(!LauncherSetting.missedCallCountPreference.isChecked());
    }
}
