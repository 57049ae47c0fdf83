/*
 * Turns debug logging on or off from a checkbox preference. Ticking the box starts the log and
 * shows a notice, but only when logging was off, and then writes one log line for each app that
 * has a launcher entry. Unticking the box while logging is on archives the log and starts a send
 * intent with the file attached. The method always returns true, so the preference stores the new
 * value in every case.
 */
package com.miveren.launcher;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.preference.Preference;

import com.miveren.launcher.logging.DebugLog;
import com.miveren.launcher.util.SystemHelper;

import java.io.File;
import java.util.List;

final class DebugLogChangeListener implements Preference.OnPreferenceChangeListener {
   final LauncherSetting setting;

    DebugLogChangeListener(LauncherSetting launcherSetting) {
        this.setting = launcherSetting;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        // newValue is the Boolean the checkbox is about to take, not its current state.
        if(((Boolean)newValue).booleanValue()) {
            if(!DebugLog.isEnabled()) {
                DebugLog.initQuietly(this.setting);
                AlertDialog.Builder builder = new AlertDialog.Builder(this.setting);
                builder.setTitle(R.string.pref_help_to_debug_title);
                builder.setMessage(R.string.debug_notice_msg);
                builder.setPositiveButton(this.setting.getString(R.string.confirm), new DebugDialogCancelListener(this));
                builder.show();
            }

            // The app list is logged on every tick, also when logging was already on.
            this.logLauncherActivities();
        } else if(DebugLog.isEnabled()) {
            String logPath = DebugLog.archiveLog();
            Intent sendIntent = new Intent("android.intent.action.SEND");
            // NEW_TASK lets the receiving app start in a task of its own.
            sendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            String[] recipients = new String[]{"support@mail.example"};
            // The subject ends with the version name and code, so name 2.1 and code 45 give
            // "(2.1_45)" at the end.
            String subject = (new StringBuilder(String.valueOf(" Launcher Pro 2 debug log"))).append(" (").append(SystemHelper.getVersionName(this.setting)).append("_").append(SystemHelper.getVersionCode(this.setting)).append(")").toString();
            sendIntent.putExtra("android.intent.extra.EMAIL", recipients);
            sendIntent.putExtra("android.intent.extra.SUBJECT", subject);
            sendIntent.putExtra("android.intent.extra.TEXT", "");
            // archiveLog may return null, and then the message carries no attachment.
            if(logPath != null) {
                sendIntent.putExtra("android.intent.extra.STREAM", Uri.fromFile(new File(logPath)));
            }

            sendIntent.setType("plain/text");

            try {
                this.setting.startActivity(sendIntent);
            } catch (Exception e) {
                ;
            }
        }

        return true;
    }

    /**
     * Asks the package manager for each activity that answers MAIN with category LAUNCHER, and
     * writes the label, class and package of each one to the debug file. A failed query leaves the
     * log unchanged.
     */
    private void logLauncherActivities() {
        Intent mainIntent = new Intent("android.intent.action.MAIN", null);
        mainIntent.addCategory("android.intent.category.LAUNCHER");
        PackageManager packageManager = null;
        List<ResolveInfo> activities;

        try {
            packageManager = this.setting.getPackageManager();
            activities = packageManager.queryIntentActivities(mainIntent, 0);
        } catch (Exception e) {
            activities = null;
        }

        if(packageManager != null && activities != null) {
            int count = activities.size();

            for(int i = 0; i < count; ++i) {
                ResolveInfo info = activities.get(i);
                String label = info.activityInfo.loadLabel(packageManager).toString();
                String className = info.activityInfo.name;
                String packageName = info.activityInfo.packageName;
                String message = (new StringBuilder("Allapp___name=")).append(label).append(", class=").append(className).append(", pkg=").append(packageName).toString();
                com.miveren.launcher.util.DebugLog.logToFile("Allapps", message);
            }
        }

    }
}
