/*
 * Checks the accessibility service from both ends. The first test resolves it from the manifest
 * and feeds it the same notification event twice, first without and then with a Notification
 * attached; only the second yields a broadcast. The second test walks the settings checkbox: a tap
 * shows a dialog, OK opens the system accessibility settings for a result, and the box turns on
 * only once the service is listed as enabled. A later tap stops the service.
 */
package com.miveren.accessibility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.preference.CheckBoxPreference;
import android.provider.Settings;
import android.view.accessibility.AccessibilityEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import com.miveren.launcher.LauncherSetting;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NotificationAccessibilityServiceTest {

    @Test
    public void theSystemBindsItAndANotificationItIsShownIsBroadcastButOtherEventsAreNot() {
        // Restricting the intent to the launcher package means only its own manifest can answer.
        ResolveInfo bound = RuntimeEnvironment.getApplication().getPackageManager().resolveService(
                new Intent("android.accessibilityservice.AccessibilityService").setPackage("com.miveren.launcher"), 0);
        assertEquals(NotificationAccessibilityService.class.getName(), bound.serviceInfo.name);
        // Only services guarded by this permission can be bound by the system.
        assertEquals("android.permission.BIND_ACCESSIBILITY_SERVICE", bound.serviceInfo.permission);
        NotificationAccessibilityService service = Robolectric.setupService(NotificationAccessibilityService.class);
        AccessibilityEvent event = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_NOTIFICATION_STATE_CHANGED);
        event.setPackageName("com.example.mail");
        event.getText().add("2 new messages");
        // Without Notification data this event produces no broadcast, as the count of one below
        // shows.
        service.onAccessibilityEvent(event);
        Notification notification = new Notification();
        notification.icon = 7;
        event.setParcelableData(notification);
        service.onAccessibilityEvent(event);

        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        assertEquals(1, sent.size());
        Intent intent = sent.get(0);
        assertEquals("com.miveren.launcher.accessibility.CHANGE_NOTIFICATION", intent.getAction());
        assertEquals("com.miveren.launcher", intent.getPackage());
        assertEquals("com.example.mail", intent.getStringExtra("extra_notification_package"));
        assertEquals(7, intent.getIntExtra("extra_notification_icon_id", 0));
        // The event's text list arrives in its toString form.
        assertEquals("[2 new messages]", intent.getStringExtra("extra_notification_text"));
    }

    @Test
    public void theSettingsBoxTurnsItOnThroughTheAccessibilitySettingsAndOffByItself() {
        LauncherSetting setting = Robolectric.buildActivity(LauncherSetting.class).setup().get();
        CheckBoxPreference box = (CheckBoxPreference) setting.findPreference("pref_desktop_show_notification");
        box.performClick(setting.getPreferenceScreen());
        // The tap alone does not check the box; it waits for the dialog.
        assertFalse(box.isChecked());
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Lets posted work run so that the settings activity start is recorded.
        ShadowLooper.idleMainLooper();
        ShadowActivity.IntentForResult asked = shadowOf(setting).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, asked.intent.getAction());
        // Marks the service enabled in the package/class form, so that when the result arrives the
        // service counts as enabled.
        Settings.Secure.putString(setting.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
                "com.miveren.launcher/" + NotificationAccessibilityService.class.getName());
        shadowOf(setting).receiveResult(asked.intent, Activity.RESULT_OK, null);
        assertTrue(box.isChecked());

        box.performClick(setting.getPreferenceScreen());
        // Turning it off needs no system screen; the settings stop the service directly.
        assertEquals(NotificationAccessibilityService.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService().getComponent().getClassName());
    }
}
