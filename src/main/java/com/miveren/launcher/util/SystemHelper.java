/*
 * Static wrappers that launch other apps and system screens, toggle or read device settings
 * (Bluetooth, Wi-Fi, mobile data, airplane mode, brightness, ringer, rotation) and parse stored
 * component lists. Launch helpers start an Intent and then either fall back to a second Intent or
 * a Toast when no activity answers, or silently ignore other failures. Version name and code are
 * cached in static fields on their first successful read. isVersionUpgraded compares the cached
 * code with one stored in default shared preferences. Ringer values pass between getRingerMode,
 * convertRingerMode and setRingerMode, which use different numbering.
 */
package com.miveren.launcher.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.bluetooth.BluetoothAdapter;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.preference.PreferenceManager;
import android.provider.AlarmClock;
import android.provider.MediaStore;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.widget.Toast;

import com.miveren.launcher.IconUtils;
import com.miveren.launcher.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Helper class to interact with system functionalities, such as sending email,
 * updating wallpaper, etc...
 */
public final class SystemHelper {

    /**
     * Call this method to send a mail to the given address
     */
    static public void sendEmail(Context context, String list, String subject, String message) {
        // Only a missing mail app shows a Toast; any other failure while building or starting the
        // intent is swallowed with no feedback.
        try {
            Intent intent = new Intent(Intent.ACTION_SENDTO);
            intent.setData(Uri.parse("mailto:" + list));
            intent.putExtra(Intent.EXTRA_SUBJECT, subject);
            intent.putExtra(Intent.EXTRA_TEXT, message);
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context,
                    context.getString(R.string.no_email_app_toast), Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
        }
    }

    /*
     * Call this method to show the share dialog
     */
    static public void shareApp(Context context) {
        // Wrapping the send intent in a chooser makes the system list the apps that accept plain
        // text; any exception, including having no handler, is swallowed.
        try {
            Intent message = new Intent(Intent.ACTION_SEND);
            message.setType("text/plain");
            message.putExtra(Intent.EXTRA_SUBJECT,
                    context.getString(R.string.share_subject));
            message.putExtra(Intent.EXTRA_TEXT,
                    context.getString(R.string.share_message));

            context.startActivity(Intent.createChooser(message,
                    context.getString(R.string.btn_share)));
        } catch (Exception e) {
        }
    }

    /**
     * Cache for getVersionName; the sentinel "unknown" means not yet read, so a failed lookup is
     * retried on the next call.
     */
    private static String versionName = "unknown";

    static public String getVersionName(Context ctx) {
        // A cached real name returns at once; a stored null or "unknown" falls through and queries
        // the package manager again.
        if (versionName != null && !versionName.equals("unknown"))
            return versionName;

        try {
            PackageInfo packageInfo = ctx.getPackageManager().getPackageInfo(
                    ctx.getPackageName(), PackageManager.GET_ACTIVITIES);
            if (packageInfo != null) {
                versionName = packageInfo.versionName;
            }
        } catch (Throwable e) {
        }

        // A package with no version name yields null here, which is turned back into the sentinel,
        // so this method never returns null.
        if (versionName == null) {
            versionName = "unknown";
        }
        return versionName;
    }

    /**
     * Cache for getVersionCode; -1 means not yet read.
     */
    private static int versionCode = -1;

    static public int getVersionCode(Context context) {
        // Only a positive code counts as cached, so a failed lookup (still -1) or a code of 0
        // queries again next time, and -1 is returned if the lookup fails.
        if (versionCode > 0) {
            return versionCode;
        }

        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), PackageManager.GET_ACTIVITIES);
            if (packageInfo != null) {
                versionCode = packageInfo.versionCode;
            }
        } catch (Throwable e) {
        }

        return versionCode;
    }

    static public void openPlayStore(Context context, String packagename) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("market://details?id=" + packagename));
        intent.setPackage("com.android.vending");
        boolean r = startActivitySafely(context, intent);
        if (!r) {
            // No Google Play installed, open in browser
            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + packagename));
            intent.setPackage(null);
            r = startActivitySafely(context, intent);
            if (!r) {
                Toast.makeText(context, context.getString(R.string.no_google_play_toast), Toast.LENGTH_SHORT).show();
            }
        }
    }

    static public void openPlayStoreUrl(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setPackage("com.android.vending");
        intent.setData(Uri.parse(url));
        // The package set two lines earlier is cleared here, so the URL goes to whatever activity
        // the system resolves for it.
        intent.setPackage(null);
        boolean r = startActivitySafely(context, intent);
        if (!r) {
            // No Google Play installed
            Toast.makeText(context, context.getString(R.string.no_google_play_toast), Toast.LENGTH_SHORT).show();
        }
    }

    static public void openBrowser(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // NEW_TASK allows this to be called with a non-activity context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        boolean r = startActivitySafely(context, intent);
        if (!r) {
            // No Browser installed
            Toast.makeText(context, context.getString(R.string.no_browser_app_toast), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Returns false only for ActivityNotFoundException; any other exception from startActivity,
     * such as a SecurityException, propagates to the caller.
     */
    private static boolean startActivitySafely(Context context, Intent intent) {
        try {
            context.startActivity(intent);
            return true;
        } catch (android.content.ActivityNotFoundException ex) {
            return false;
        }
    }

    /**
     * Sets the wallpaper from a drawable resource.
     */
    static public void setWallpaperFromResource(Context context, int resid) {
        // Resource id 0 is never a valid resource, so it is taken as no wallpaper.
        if (resid == 0)
            return;

        WallpaperManager manager = WallpaperManager.getInstance(context);
        int desiredWidth = manager.getDesiredMinimumWidth();
        int desiredHeight = manager.getDesiredMinimumHeight();

        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inDither = false;
        opt.inPreferredConfig = Bitmap.Config.ARGB_8888;
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // inSampleSize shrinks the decode per side by the integer division of 3800 by the larger
        // wanted side, or by the larger screen side when the wallpaper manager reports no size.
        // For example a desired 1000x900 gives 3800/1000 = 3, which the decoder rounds down to a
        // power of two, here 2. A desired 1920 gives 1, and a side above 3800 gives 0, which the
        // decoder treats like 1.
        if (desiredWidth > 0 && desiredHeight > 0) {
            opt.inSampleSize = 3800 / Math.max(desiredWidth, desiredHeight);
        } else {
            opt.inSampleSize = 3800
                    / Math.max(metrics.widthPixels, metrics.heightPixels);
        }
        DebugLog.checkVerboseFlag();

        Bitmap b = null;
        // An out-of-memory decode leaves b null, so the wallpaper is simply left unchanged;
        // failures from setBitmap are also swallowed.
        try {
            b = BitmapFactory.decodeResource(context.getResources(), resid, opt);
        } catch (OutOfMemoryError e) {
        }
        if (b != null) {
            try {
                manager.setBitmap(b);
                // The bitmap is recycled only after setBitmap returns normally.
                b.recycle();
            } catch (Exception e) {
            }
        }
    }


    /**
     * Builds a system activity picker over the apps that answer CREATE_SHORTCUT, with one extra
     * entry made from the name and icon lists below and a title of all_apps_cling_title. It is
     * started for a result with requestCode through IconUtils.startActivityForResultSafely.
     */
    public static void createAppShortcut(final Activity activity,
                                         final int requestCode) {
        // The name and icon lists are parallel, one entry each, so index 0 of both describes the
        // same extra choice.
        Bundle extras = new Bundle();
        ArrayList<String> shortcutNames = new ArrayList<String>();
        shortcutNames.add(activity.getString(R.string.group_applications));
        extras.putStringArrayList("android.intent.extra.shortcut.NAME",
                shortcutNames);

        ArrayList<Parcelable> shortcutIcons = new ArrayList<Parcelable>();
        shortcutIcons.add(Intent.ShortcutIconResource.fromContext(activity,
                R.mipmap.ic_launcher_application));
        extras.putParcelableArrayList(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
                shortcutIcons);

        Intent main = new Intent(Intent.ACTION_PICK_ACTIVITY);
        main.putExtra(Intent.EXTRA_INTENT, new Intent(
                "android.intent.action.CREATE_SHORTCUT"));
        main.putExtra(Intent.EXTRA_TITLE, activity.getString(R.string.all_apps_cling_title));
        main.putExtras(extras);
        IconUtils.startActivityForResultSafely(activity, main, requestCode);
    }

    public static boolean isPackageAndIntentAvailable(Context context,
                                                      String packageName, String action) {
        // True only when the package is installed and at least one activity on the device answers
        // the action; the action query is not limited to that package.
        if (isPackageInstalled(context, packageName)) {
            if (!context.getPackageManager()
                    .queryIntentActivities(new Intent(action), 0).isEmpty()) {
                return true;
            }
        }

        return false;
    }

    /**
     * getPackageInfo throws when the package is absent, so any exception counts as not installed.
     */
    private static boolean isPackageInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName,
                    PackageManager.GET_ACTIVITIES);
        } catch (Exception e) {
            return false;
        }

        return true;
    }

    public static void showPremiumDialog(final Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.HoloLightAlertDialog);
        builder.setTitle(R.string.premium_dialog_title);
        builder.setMessage(R.string.premium_dialog_msg);
        // The positive button hands the click to MarketClickListener; cancel just closes the
        // dialog.
        builder.setPositiveButton(R.string.premium_dialog_playstore,
                new MarketClickListener(context)).setNegativeButton(R.string.cancel, null);
        builder.show();
    }

    /**
     * Returns false when the package has no launcher activity or when starting it throws. NEW_TASK
     * with RESET_TASK_IF_NEEDED brings an already running app forward in its existing task, as a
     * launcher tap would.
     */
    public static boolean launchPackage(Activity activity, String packageName) {
        try {
            Intent intent = activity.getPackageManager().getLaunchIntentForPackage(
                    packageName);
            if (intent == null) {
                return false;
            }

            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            activity.startActivity(intent);
        } catch (Exception e) {
            return false;
        }

        return true;

    }

    public static void setBluetoothEnabled(boolean enabled) {
        // Devices without Bluetooth give a null adapter, so here this does nothing and
        // isBluetoothEnabled reports false.
        final BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (bluetoothAdapter != null) {
            if (enabled) {
                bluetoothAdapter.enable();
            } else {
                bluetoothAdapter.disable();
            }
        }
    }

    static public boolean isBluetoothEnabled() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter == null ? false : adapter.isEnabled();
    }

    static public boolean isAirplaneModeOn(Context context) {
        // On JELLY_BEAN_MR1 and later this always reports false without reading any setting; only
        // older versions read the system value, where "1" means on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return false;
        }

        return Settings.System.getString(context.getContentResolver(),
                Settings.System.AIRPLANE_MODE_ON).equals("1");
    }

    static public void setAirplaneMode(Context context, boolean enable) {

        // Writes "1" or "0" into the setting first and then broadcasts
        // ACTION_AIRPLANE_MODE_CHANGED, so the announcement follows the stored change.
        String state = enable ? "1" : "0";
        Settings.System.putString(context.getContentResolver(),
                Settings.System.AIRPLANE_MODE_ON, state);
        // Post an intent to reload
        Intent intent = new Intent(Intent.ACTION_AIRPLANE_MODE_CHANGED);
        context.sendBroadcast(intent);

    }

    public static int getScreenBrightness(Context context) {
        // -1 is returned when brightness is automatic or the brightness value cannot be read. A
        // missing mode setting leaves mode at 0, the manual constant, so the manual value is still
        // read; for example manual mode with a stored level of 128 returns 128.
        int brightness = -1;
        DebugLog.logToFile("brightness", "brightness");
        int mode = 0;
        try {
            mode = Settings.System.getInt(context.getContentResolver(),
                    Settings.System.SCREEN_BRIGHTNESS_MODE);
            DebugLog.logToFile("brightness", "brightness1_1: " + mode);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        if (mode != Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC) {
            try {
                brightness = Settings.System.getInt(context.getContentResolver(),
                        Settings.System.SCREEN_BRIGHTNESS);
            } catch (Settings.SettingNotFoundException e) {
                e.printStackTrace();
            }
            DebugLog.logToFile("brightness", "brightness1_2: " + brightness);
        }

        return brightness;
    }

    public static void setScreenBrightness(ContentResolver cr, int brightness) {
        // Shorthand for manual mode at the given level.
        setScreenBrightness(cr, brightness, false);
    }

    public static void setScreenBrightness(ContentResolver cr, int brightness,
                                           boolean auto) {
        DebugLog.logToFile("brightness", "brightness5_1: " + brightness
                + ", brightness5_2: " + auto);
        Uri uri = Settings.System.getUriFor(Settings.System.SCREEN_BRIGHTNESS);
        // In automatic mode only the mode is written and the brightness argument is ignored.
        // Manual mode stores the level and then notifies observers of the brightness URI, so the
        // level must be written before notifyChange.
        if (auto) {
            DebugLog.logToFile("brightness", "brightness5_3");
            Settings.System.putInt(cr, Settings.System.SCREEN_BRIGHTNESS_MODE,
                    Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
        } else {
            DebugLog.logToFile("brightness", "brightness5_4");
            Settings.System.putInt(cr, Settings.System.SCREEN_BRIGHTNESS_MODE,
                    Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
            Settings.System.putInt(cr, Settings.System.SCREEN_BRIGHTNESS, brightness);

            DebugLog.logToFile("brightness", "brightness5_5: " + uri);
            cr.notifyChange(uri, null);
        }
    }

    public static void setWifiEnabled(Context context, boolean enable) {
        WifiManager manager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        manager.setWifiEnabled(enable);
    }

    public static boolean isWifiConnected(Context ctx) {
        ConnectivityManager mgr = (ConnectivityManager) ctx
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Reads the Wi-Fi network state only; connected mobile data does not count.
        NetworkInfo ni = mgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        return ni.isConnected();
    }

    public static boolean isMobileConnected(Context ctx) {
        ConnectivityManager mgr = (ConnectivityManager) ctx
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        mgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo ni = mgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        // A device without mobile data, such as a wifi-only tablet, has no such network.
        return ni != null && ni.isConnected();
    }

    public static void setMobileDataEnabled(Context context, boolean enabled) {
        // Below GINGERBREAD nothing happens. The ConnectivityManager method is looked up and
        // invoked by reflection, by name with a single boolean parameter, and any failure, such as
        // the method being absent, is only printed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            final ConnectivityManager conman = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            try {
                conman.getClass().getMethod("setMobileDataEnabled", boolean.class)
                        .invoke(conman, enabled);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /*
     * get ringer mode of system, mapped to 0 = silent, 1 = normal, 2 = vibrate.
     */
    static public int getRingerMode(Context context) {
        AudioManager am = (AudioManager) context.getApplicationContext().getSystemService(
                Context.AUDIO_SERVICE);
        int mode = -1;
        // Any value outside the three known AudioManager constants leaves mode at -1.
        switch (am.getRingerMode()) {
            case AudioManager.RINGER_MODE_NORMAL:
                mode = 1;
                break;
            case AudioManager.RINGER_MODE_SILENT:
                mode = 0;
                break;
            case AudioManager.RINGER_MODE_VIBRATE:
                mode = 2;
                break;
            default:
                break;
        }

        return mode;
    }

    /*
     * set ringer mode to system.
     */
    static public void setRingerMode(Context context, int mode) {
        AudioManager am = (AudioManager) context.getApplicationContext().getSystemService(
                Context.AUDIO_SERVICE);
        // mode is passed to AudioManager unchanged, so a 0/1/2 value from getRingerMode must go
        // through convertRingerMode first; for example 2 becomes RINGER_MODE_VIBRATE.
        am.setRingerMode(mode);
    }

    /**
     * Inverse of getRingerMode: maps 0/1/2 back to AudioManager constants; any other value gives
     * -1.
     */
    static public int convertRingerMode(int mode) {
        int aMode = -1;
        switch (mode) {
            case 1:
                aMode = AudioManager.RINGER_MODE_NORMAL;
                break;
            case 0:
                aMode = AudioManager.RINGER_MODE_SILENT;
                break;
            case 2:
                aMode = AudioManager.RINGER_MODE_VIBRATE;
                break;
            default:
                break;
        }

        return aMode;
    }

    public static int getAutoRotation(Context context) {
        // Reads the auto-rotate setting, 1 when on, falling back to 0 when it has never been set.
        return Settings.System.getInt(context.getContentResolver(),
                Settings.System.ACCELEROMETER_ROTATION, 0);
    }

    public static void setAutoRotation(Context context, int mode) {
        // The value is inverted: mode 1 writes 0 and any other mode writes 1, so passing the
        // current getAutoRotation value toggles rotation.
        Settings.System.putInt(context.getContentResolver(),
                Settings.System.ACCELEROMETER_ROTATION, mode == 1 ? 0 : 1);
    }

    public static void openWifiSettings(Context context) {
        // Any failure to open the settings screen is swallowed without feedback, as in
        // openAirplaneSettings.
        try {
            Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
            context.startActivity(intent);
        } catch (Exception e) {

        }
    }

    public static void openAirplaneSettings(Context context) {
        try {
            Intent intent = new Intent(Settings.ACTION_AIRPLANE_MODE_SETTINGS);
            context.startActivity(intent);
        } catch (Exception e) {

        }
    }

    public static void openCamera(Context context) {
        boolean launched = false;

        // Camera activities from various device makers, tried in this order; the first one that
        // starts without throwing wins.
        ComponentName[] cameras = new ComponentName[]{
                new ComponentName("com.android.camera", "com.android.camera.Camera"),
                new ComponentName("com.android.camera", "com.android.camera.CameraEntry"),
                new ComponentName("com.android.gallery3d", "com.android.camera.Camera"),
                new ComponentName("com.android.gallery3d", "com.android.camera.CameraLauncher"),
                new ComponentName("com.google.android.camera", "com.android.camera.Camera"),
                new ComponentName("com.google.android.camera", "com.android.camera.VideoCamera"),
                new ComponentName("com.motorola.Camera", "com.motorola.Camera.Camera"),
                new ComponentName("com.sec.android.app.camera", "com.sec.android.app.camera.Camera"),
                new ComponentName("com.sonyericsson.android.camera",
                        "com.sonyericsson.android.camera.CameraActivity"),
                new ComponentName("com.android.camera", "com.android.camera.ArcCamera"),
                new ComponentName("com.android.lgecamera", "com.android.lgecamera.ArcCamera"),
                new ComponentName("com.android.lgecamera", "com.android.lgecamera.CameraLoading"),
                new ComponentName("com.arcsoft.camera", "com.arcsoft.camera.ArcCameraApp"),
                new ComponentName("com.arcsoft.cameraV4_5",
                        "com.arcsoft.cameraV4_5.ArcCamera"),
                new ComponentName("com.cm7.camera", "com.cm7.camera.Camera"),
                new ComponentName("com.lge.camera", "com.lge.camera.CameraApp"),
                new ComponentName("com.lge.camera", "com.lge.camera.CameraLoading"),
                new ComponentName("com.lge.camera", "com.lge.camera.CameraMain"),
                new ComponentName("com.lge.stereo.camcorder",
                        "com.lge.stereo.camcorder.StereoCamera"),
                new ComponentName("com.sonyericsson.camera",
                        "com.sonyericsson.album.grid.GridActivity"),
                new ComponentName("com.google.android.gallery3d",
                        "com.android.camera.CameraLauncher"),
                new ComponentName("com.android.camera",
                        "com.android.camera.CameraLoading3D"),
                new ComponentName("com.android.camera",
                        "com.android.camera.CameraLoading"),
                new ComponentName("com.android.camera",
                        "com.android.camera.CameraSplash"),
                new ComponentName("com.android.cameravideo",
                        "com.android.camera.CameraVideoLauncher"),
                new ComponentName("com.lge.camera", "com.lge.camera.CamLoading"),
                new ComponentName("com.miui.camera", "com.miui.camera.Camera"),
                new ComponentName("com.miui.camera1", "com.miui.camera1.Camera")};
        // An activity that is not installed makes startActivity throw, so the loop moves on to the
        // next name; a successful start sets launched and stops the loop.
        for (ComponentName cn : cameras) {
            if (launched == true) {
                break;
            }
            try {
                Intent intent = new Intent();
                intent.setComponent(cn);
                context.startActivity(intent);
                launched = true;
                break;
            } catch (Exception e) {
                continue;
            }
        }

        // When no listed camera could be started, the generic still-image camera intent is tried,
        // and a Toast shows only if that fails too.
        if (launched == false) {
            try {
                context.startActivity(new Intent(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA));
            } catch (Exception e) {
                Toast.makeText(context, R.string.unsupport, Toast.LENGTH_SHORT).show();
            }
        }

    }

    public static void openDialer(Context context) {
        try {
            Intent intent = new Intent(Intent.ACTION_DIAL);
            context.startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(context, R.string.unsupport, Toast.LENGTH_SHORT).show();
        }
    }

    public static void openAlarmClock(Context context) {
        try {
            // If that clock package is installed, it is launched as a launcher tap would launch
            // it. Otherwise the generic set-alarm screen is opened, and a Toast shows when either
            // start throws.
            Intent intent = context.getPackageManager().getLaunchIntentForPackage("com.google.android.deskclock");
            if (intent != null) {
                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                context.startActivity(intent);
            } else {
                context.startActivity(new Intent(AlarmClock.ACTION_SET_ALARM));
            }
        } catch (Exception e) {
            Toast.makeText(context, R.string.unsupport, Toast.LENGTH_SHORT).show();
        }
    }

    public static void openCalculator(Context context) {
        // Picks the first installed package whose lower-cased name contains "calcul", in whatever
        // order the package manager lists them; if none matches, nothing happens. context must be
        // an Activity, or the cast throws.
        List<PackageInfo> packages = context.getPackageManager().getInstalledPackages(0);
        for (PackageInfo packageInfo : packages) {
            if (packageInfo.packageName.toLowerCase(Locale.ENGLISH).contains("calcul")) {
                startLaunchIntent((Activity) context, packageInfo.packageName);
                break;
            }
        }
    }

    public static void startLaunchIntent(Activity activity, String packageName) {
        // A package with no launcher activity returns null, and then nothing is started and no
        // error is reported.
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent != null) {
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            activity.startActivity(intent);
        }
    }

    public static ArrayList getRecentApps(Context context) {
        ArrayList apps = new ArrayList();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        final PackageManager pm = context.getPackageManager();
        try {
            // Asks for at most 64 recent tasks and resolves each task's base intent. It keeps the
            // ResolveInfo unless the intent cannot be resolved or belongs to this launcher's own
            // package, so the list holds ResolveInfo objects. Any exception is printed and the
            // apps collected so far are returned.
            List<ActivityManager.RecentTaskInfo> recentTasks = am.getRecentTasks(64 /* MAX_TASKS */,
                    0);
            for (ActivityManager.RecentTaskInfo t : recentTasks) {
                ResolveInfo resolveInfo = pm.resolveActivity(t.baseIntent, 0);
                if (resolveInfo != null && !resolveInfo.activityInfo.packageName.equals("com.miveren.launcher")) {
                    apps.add(resolveInfo);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return apps;
    }

    public static ArrayList findLaunchableActivities(Context context, String componentNames) {
        final ArrayList<ResolveInfo> rApps = new ArrayList<ResolveInfo>();

        // An empty string returns an empty list without querying the package manager.
        if (!componentNames.equals("")) {
            Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
            mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);

            try {
                final PackageManager packageManager = context.getPackageManager();
                final List<ResolveInfo> apps = packageManager.queryIntentActivities(mainIntent, 0);

                if (packageManager != null && apps != null) {
                    String[] namesArgs = GestureActions.splitActionArgs(componentNames);
                    // Entries are walked from last to first, so stored entries A then B come back
                    // as B's activity then A's. Each entry is compared with every launcher
                    // activity's flattened package/class name, so an entry that matches nothing is
                    // dropped and a repeated entry adds the same activity twice.
                    for (int i = namesArgs.length - 1; i >= 0; i--) {
                        if (!namesArgs[i].equals("")) {
                            for (ResolveInfo app : apps) {
                                String className = app.activityInfo.name;
                                String packageName = app.activityInfo.packageName;
                                ComponentName component = new ComponentName(packageName, className);
                                if (namesArgs[i].equals(component.flattenToString())) {
                                    if (app != null) {
                                        rApps.add(app);
                                    }
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {

            }
        }
        // rApps may be partial if the scan threw, since that exception is swallowed.
        return rApps;
    }

    /**
     * The names of a ";"-joined list, empty ones skipped, as the app chooser takes them.
     */
    public static ArrayList<String> toArray(String names) {
        ArrayList<String> list = new ArrayList<String>();
        for (String name : GestureActions.splitActionArgs(names)) {
            if (!name.equals("")) {
                list.add(name);
            }
        }
        return list;
    }

    public static ArrayList parseComponentNames(String componentNames) {
        final ArrayList<ComponentName> components = new ArrayList<ComponentName>();
        // Each non-empty entry is unflattened into a ComponentName; an entry with no "/" between
        // package and class yields null, which is still added to the list.
        if (!componentNames.equals("")) {
            String[] namesArgs = GestureActions.splitActionArgs(componentNames);
            for (int i = 0; i < namesArgs.length; i++) {
                if (!namesArgs[i].equals("")) {
                    components.add(ComponentName.unflattenFromString(namesArgs[i]));
                }
            }
        }
        return components;
    }

    static public boolean isNumeric(String str) {
        if (!TextUtils.isEmpty(str)) {
            // Only the first character is checked, so "7abc" counts as numeric and "-5" does not;
            // null or empty gives false.
            int charat = str.charAt(0);
            if (('0' <= charat) && ('9' >= charat)) { // 數字
                return true;
            } else {
                return false;
            }
        }
        return false;
    }

    static public String getRegionCode(Context context) {
        if (context != null) {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // With a SIM, the region follows its operator code: a code starting with 460 gives
            // "cn", anything else "en". Without one, "cn" needs both the default locale's country
            // to be CN and the default time zone's display name to contain the Chinese text shown.
            String simOperator = tm.getSimOperator();
            if (TextUtils.isEmpty(simOperator)) {
                String country = Locale.getDefault().getCountry();
                String timeZoneName = TimeZone.getDefault().getDisplayName();
                if (country != null && country.equalsIgnoreCase("CN") && timeZoneName != null && timeZoneName.contains("中国")) {
                    return "cn";
                } else {
                    return "en";
                }
            } else {
                if (simOperator.startsWith("460")) {
                    return "cn";
                } else {
                    return "en";
                }
            }
        }
        // A null context falls through to "en".
        return "en";
    }

    public static boolean isVersionUpgraded(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // The stored version defaults to 0, so a first run with any positive version code counts
        // as upgraded; for example stored 12 and current 13 gives true, while equal codes give
        // false. If the version code cannot be read, getVersionCode returns -1 and this gives
        // false.
        int latestVersion = prefs.getInt("key_primary_version", 0);
        if (latestVersion < SystemHelper.getVersionCode(context)) {
            return true;
        }
        return false;
    }


}
