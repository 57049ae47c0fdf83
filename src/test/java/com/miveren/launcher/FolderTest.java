/*
 * Robolectric tests for desktop folders. Each test starts the launcher through LauncherStart and
 * creates a folder at cell 0,0 of desktop page 0 with newFolder. It then fills the folder by drop
 * or addItem and checks what the folder stores, shows and accepts. Where storage is checked, the
 * launcher is finished and home is pressed again, and the folder is looked up as the first child
 * of page 0, so the asserts see only what the second Launcher loaded. Limits and preview styles
 * are chosen by writing straight into the default shared preferences.
 */
package com.miveren.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashSet;

@RunWith(RobolectricTestRunner.class)
public class FolderTest {

    private static FolderIcon newFolder(Launcher launcher) {
        return launcher.addFolder(ItemInfo.CONTAINER_DESKTOP, 0, new int[] { 0, 0 });
    }

    /**
     * Hands the item to the folder through addItemFromDrag, with the item carried as the
     * DragView's dragInfo.
     */
    private static void drop(FolderIcon icon, Object item) {
        DragView drag = new DragView();
        drag.dragInfo = item;
        icon.addItemFromDrag(drag);
    }

    /**
     * Each app gets its own new 8 by 8 bitmap, so the preview test can tell the icons apart by
     * identity inside a HashSet.
     */
    private static AppInfo app(int i) {
        AppInfo app = new AppShortcutInfo();
        app.title = "App" + i;
        app.setIcon(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        return app;
    }

    /**
     * commit() writes synchronously, so the value is in place before the next line reads it.
     */
    private static void setPref(String key, String value) {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString(key, value).commit();
    }

    @Test
    public void aDroppedAppIsKeptInTheFolderWhichOpensAndStartsIt() throws Exception {
        LauncherStart.installApps("com.example.phone/Phone", "com.example.mail/Mail");
        Launcher launcher = (Launcher) LauncherStart.pressHome();
        FolderIcon icon = newFolder(launcher);
        // The test expects entry 1 of the loaded app list to be Phone; the later title and start
        // checks rely on that.
        drop(icon, LauncherModel.loadAllApps(launcher).get(1));
        launcher.finish();

        // A new Launcher, so the lines below see only the folder and contents stored before
        // finish().
        Launcher again = (Launcher) LauncherStart.pressHome();
        FolderIcon folderIcon = (FolderIcon) Launcher.getWorkspace().getCellLayout(0).getShortcutsContainer().getChildAt(0);
        assertEquals("Phone", folderIcon.getInfo().contents.get(0).title);
        // The loaded folder must be the same object that LauncherModel.folders holds under its id.
        assertEquals(folderIcon.getInfo(), LauncherModel.folders.get(folderIcon.getInfo().id));
        folderIcon.performClick();
        Folder folder = folderIcon.getFolder();
        // Clicking the icon attaches the Folder view to the drag layer. Child 1 holds the item
        // views, and its first child is the Phone item.
        assertEquals(again.getDragLayer(), folder.getParent());
        ((ViewGroup) folder.getChildAt(1)).getChildAt(0).performClick();
        // An installed "package/Label" entry is expected to start the activity package.Main.
        assertEquals(new ComponentName("com.example.phone", "com.example.phone.Main"),
                shadowOf(again).getNextStartedActivity().getComponent());
    }

    @Test
    public void theNameEditedInTheOpenFolderIsKeptAndAClearedNameGivesTheDefault() throws Exception {
        Launcher launcher = (Launcher) LauncherStart.pressHome();
        FolderIcon icon = newFolder(launcher);
        icon.performClick();
        FolderEditText name = (FolderEditText) icon.getFolder().getChildAt(0);
        name.setText("Games");
        // The back key before the IME commits the typed name, which shows at once in the icon's
        // content description.
        name.onKeyPreIme(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("Folder: Games", icon.getContentDescription());
        launcher.finish();

        launcher = (Launcher) LauncherStart.pressHome();
        icon = (FolderIcon) Launcher.getWorkspace().getCellLayout(0).getShortcutsContainer().getChildAt(0);
        assertEquals("Games", icon.getInfo().title);
        icon.performClick();
        name = (FolderEditText) icon.getFolder().getChildAt(0);
        // An empty name confirmed with Done falls back to the title Folder, both on screen and
        // after the next restart.
        name.setText("");
        name.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals("Folder: Folder", icon.getContentDescription());
        launcher.finish();

        LauncherStart.pressHome();
        FolderIcon again = (FolderIcon) Launcher.getWorkspace().getCellLayout(0).getShortcutsContainer().getChildAt(0);
        assertEquals("Folder", again.getInfo().title);
    }

    @Test
    public void aFullOrOpenFolderRefusesADrop() throws Exception {
        // One row by two columns leaves room for two items. These limits are written as ints,
        // unlike the string values of setPref.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putInt("pref_max_folder_grid_row_size", 1).putInt("pref_max_folder_grid_column_size", 2).commit();
        FolderIcon icon = newFolder((Launcher) LauncherStart.pressHome());
        icon.addItem(app(0));
        // With one item in a two-slot folder a drop is accepted; after the second item, the third
        // is refused.
        assertTrue(icon.acceptDrop(app(1)));
        icon.addItem(app(1));
        assertFalse(icon.acceptDrop(app(2)));

        // A second folder that is empty but open refuses a drop too, and opening it leaves the
        // first folder's opened flag false.
        FolderIcon other = newFolder(Launcher.sInstance);
        other.performClick();
        assertFalse(other.acceptDrop(app(2)));
        assertFalse(icon.getInfo().opened);
    }

    /** Records the bitmaps the folder icon draws: the previews of its items. */
    private static ArrayList<Bitmap> drawn(View icon) {
        final ArrayList<Bitmap> drawn = new ArrayList<Bitmap>();
        // Only the drawBitmap overload with float left and top is recorded; bitmaps drawn through
        // other overloads are not collected.
        icon.draw(new Canvas(Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawBitmap(Bitmap bitmap, float left, float top, Paint paint) {
                drawn.add(bitmap);
            }
        });
        return drawn;
    }

    @Test
    public void thePreviewShowsTheFirstAppsInTheChosenStyleOnTheChosenBackground() throws Exception {
        Launcher launcher = (Launcher) LauncherStart.pressHome();
        FolderIcon icon = newFolder(launcher);
        ArrayList<Bitmap> icons = new ArrayList<Bitmap>();
        // Ten apps is more than any style shows, so each style's expected set is a prefix of this
        // list.
        for (int i = 0; i < 10; i++) {
            AppInfo app = app(i);
            icon.addItem(app);
            icons.add(app.getIcon(null));
        }
        LauncherStart.layOut(launcher);
        String[] styles = { "stack", "fan", "grid2", "grid3" };
        // Expected count per style: stack and fan draw the first 3 apps, grid2 the first 4 and
        // grid3 the first 9. Sets are compared, so drawing order and repeats don't matter.
        int[] shown = { 3, 3, 4, 9 };
        for (int i = 0; i < styles.length; i++) {
            // The loop draws again without calling refreshPreview, so a style change is expected
            // to take effect on the next draw.
            setPref("pref_key_folder_preview_style", styles[i]);
            assertEquals(styles[i], new HashSet<Bitmap>(icons.subList(0, shown[i])), new HashSet<Bitmap>(drawn(icon)));
        }

        // Background 2 must set the portal_square_inner_holo drawable with 8 px of left padding,
        // and 0 must leave no drawable. Unlike the style, each of these is checked only after
        // refreshPreview.
        setPref("pref_key_folder_preview_background", "2");
        icon.refreshPreview();
        assertEquals(R.drawable.portal_square_inner_holo, shadowOf(icon.previewBackground.getDrawable()).getCreatedFromResId());
        assertEquals(8, icon.previewBackground.getPaddingLeft());
        setPref("pref_key_folder_preview_background", "0");
        icon.refreshPreview();
        assertNull(icon.previewBackground.getDrawable());
    }
}
