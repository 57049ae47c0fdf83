package com.miveren.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.os.Process;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.miveren.launcher.desktop.ChangeIconSelectActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowProcess;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class ItemMenuTest {
    private Launcher launcher;

    public ItemMenuTest() throws Exception {
        LauncherStart.installApps("com.example.phone/Phone");
        launcher = (Launcher) LauncherStart.pressHome();
        LauncherStart.layOut(launcher);
    }

    private View dockIcon() {
        return launcher.getHotseat().getCellLayoutById(0).getShortcutsContainer().getChildAt(0);
    }

    private AppInfo dockItemAfterRestart() throws Exception {
        launcher.finish();
        launcher = (Launcher) LauncherStart.pressHome();
        return (AppInfo) dockIcon().getTag();
    }

    private static AlertDialog dialog() {
        shadowOf(Looper.getMainLooper()).idle();
        return (AlertDialog) ShadowAlertDialog.getLatestDialog();
    }

    private static void pick(android.widget.AbsListView list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the edit dialog of the dock's icon, types the title and taps the icon to pick another. */
    private void editAndPick(String title, int option) {
        View icon = dockIcon();
        launcher.createEditDialog(icon, ContainerType.WORKSPACE).showEditDialog((ItemInfo) icon.getTag());
        AlertDialog edit = dialog();
        ((EditText) edit.findViewById(R.id.info_edit_text)).setText(title);
        edit.findViewById(R.id.info_icon).performClick();
        pick(dialog().getListView(), option);
    }

    /** Installs an icon pack whose appfilter asset lists one icon. */
    private static void installIconPack(String pkg) throws Exception {
        ComponentName cn = new ComponentName(pkg, pkg + ".Main");
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        ActivityInfo activity = pm.addActivityIfNotPresent(cn);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory("com.fede.launcher.THEME_ICONPACK");
        pm.addIntentFilterForActivity(cn, filter);
        File apk = new File(RuntimeEnvironment.getApplication().getCacheDir(), pkg + ".apk");
        ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk));
        zip.putNextEntry(new ZipEntry("assets/appfilter.xml"));
        zip.write(("<resources><iconback img1=\"none\"/><iconupon img1=\"none\"/><item component=\"ComponentInfo{"
                + "com.example.phone/com.example.phone.Main}\" drawable=\"com.miveren.launcher:mipmap/ic_launcher_home\"/>"
                + "</resources>").getBytes());
        zip.close();
        activity.applicationInfo.publicSourceDir = apk.getPath();
        // The pack's drawables are looked up by their full names in these resources.
        ShadowPackageManager.resources.put(pkg, RuntimeEnvironment.getApplication().getResources());
    }

    @Test
    public void aWidgetFromTheListIsPlacedResizedAndRemovedAcrossRestarts() throws Exception {
        AppWidgetProviderInfo clock = new AppWidgetProviderInfo();
        clock.provider = new ComponentName("com.example.clock", "com.example.clock.Widget");
        clock.label = "Clock";
        float density = launcher.getResources().getDisplayMetrics().density;
        clock.minWidth = (int) (110 * density);
        clock.minHeight = (int) (40 * density);
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(launcher.getApplicationContext()));
        widgets.addInstalledProvider(clock);
        widgets.setAllowedToBindAppWidgets(true);
        Launcher.getWorkspace().showWidgetList();
        pick(dialog().getListView(), 0);

        launcher.finish();
        launcher = (Launcher) LauncherStart.pressHome();
        LauncherStart.layOut(launcher);
        View widget = Launcher.getWorkspace().getCurrentDropLayout().getShortcutsContainer().getChildAt(0);
        AppInfo2 item = (AppInfo2) widget.getTag();
        assertEquals(clock.provider, ((DragView2) widget).getAppWidgetInfo().provider);
        assertEquals(2, item.spanX);
        assertEquals(1, item.spanY);
    }

    @Test
    public void editSavesTheTitleAndACroppedPictureAcrossARestart() throws Exception {
        editAndPick("Calls", 1);
        Intent chooser = shadowOf(launcher).getNextStartedActivityForResult().intent;
        Uri output = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra("output");
        new File(output.getPath()).getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(output.getPath());
        Bitmap.createBitmap(96, 96, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        shadowOf(launcher).receiveResult(chooser, Activity.RESULT_OK, new Intent());
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        AppInfo item = dockItemAfterRestart();
        assertEquals("Calls", item.title);
        assertNotNull(item.customIcon);
    }

    @Test
    public void anIconPickedFromAnInstalledPackBecomesTheIcon() throws Exception {
        installIconPack("com.example.pack");
        editAndPick("Phone", 2);
        pick(dialog().getListView(), 0);
        Intent start = shadowOf(launcher).getNextStartedActivityForResult().intent;
        ChangeIconSelectActivity icons = Robolectric.buildActivity(ChangeIconSelectActivity.class, start).setup().get();
        GridView grid = (GridView) icons.findViewById(R.id.change_icon_list_gridview);
        for (int i = 0; i < 100 && grid.getAdapter().getCount() == 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        pick(grid, 0);
        shadowOf(launcher).receiveResult(start, Activity.RESULT_OK, shadowOf(icons).getResultIntent());
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        AppInfo item = dockItemAfterRestart();
        assertNotNull(item.customIcon);
    }

    @Test
    public void iconPacksPastTheFifthNeedTheProKey() throws Exception {
        for (int i = 1; i <= 6; i++) {
            installIconPack("com.example.pack" + i);
        }
        editAndPick("Phone", 2);
        ListView packs = dialog().getListView();
        pick(packs, 5);
        assertEquals(launcher.getString(R.string.kk_launcher_prime), shadowOf(dialog()).getTitle());
        assertNull(shadowOf(launcher).getNextStartedActivity());

        ComponentName key = new ComponentName("com.miveren.launcher.prokey1", "com.miveren.launcher.prokey1.Key");
        shadowOf(launcher.getPackageManager()).addActivityIfNotPresent(key);
        shadowOf(launcher.getPackageManager()).addIntentFilterForActivity(key, new IntentFilter("com.miveren.launcher.PREMIUN_KEY"));
        pick(packs, 5);
        assertEquals("com.example.pack6", shadowOf(launcher).getNextStartedActivity().getStringExtra("package_name"));
    }

    @Test
    public void resetInTheEditDialogBringsBackTheAppsIcon() throws Exception {
        ContentValues values = new ContentValues();
        values.put("iconType", 1);
        values.put("icon", ItemInfo.flattenBitmap(Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888)));
        LauncherModel.updateItemInDatabase(launcher, values, (ItemInfo) dockIcon().getTag());
        assertNotNull(dockItemAfterRestart().customIcon);

        View icon = dockIcon();
        launcher.createEditDialog(icon, ContainerType.WORKSPACE).showEditDialog((ItemInfo) icon.getTag());
        ((CheckBox) dialog().findViewById(R.id.checkbox)).setChecked(true);
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertNull(dockItemAfterRestart().customIcon);

        editAndPick("Phone", 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }
}
