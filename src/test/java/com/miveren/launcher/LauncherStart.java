/*
 * Holds the Robolectric helpers the other launcher tests call, plus a test that shows the start
 * screen. installApps registers launchable activities, pressHome resolves and starts whichever
 * activity answers HOME, layOut gives the window a phone-sized layout, and icon finds an item view
 * by its title. The start test chains them: it installs seven apps, presses Home, lays out the
 * window, prints the visible view tree under the drag layer, then draws the window onto a bitmap
 * and writes it as a PNG.
 */
package com.miveren.launcher;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start: the phone's apps are installed, Android's HOME intent starts the launcher, the
 * window is laid out at a phone's size (360 x 640 dp), what it shows is printed and a screenshot
 * is saved as target/launcher-start.png. Run with
 * mvn -B -q test -Dtest=LauncherStart -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LauncherStart {

    /** Installs one launchable app per "package/Label" pair. */
    static void installApps(String... apps) {
        Context context = RuntimeEnvironment.getApplication();
        for (String app : apps) {
            // The text before the slash is the package, and the class is that package plus .Main.
            // For example, com.example.mail/Mail gives com.example.mail/com.example.mail.Main with
            // the label Mail; an entry without a slash makes indexOf return -1 and substring
            // throw.
            ComponentName cn = new ComponentName(app.substring(0, app.indexOf('/')), app.substring(0, app.indexOf('/')) + ".Main");
            // addActivityIfNotPresent reuses an activity that is already registered, so installing
            // the same app again only sets its label and adds a filter.
            ActivityInfo activity = shadowOf(context.getPackageManager()).addActivityIfNotPresent(cn);
            activity.nonLocalizedLabel = app.substring(app.indexOf('/') + 1);
            // An intent filter with MAIN and LAUNCHER is what lists the activity as a launchable
            // app in package manager queries.
            IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
            filter.addCategory(Intent.CATEGORY_LAUNCHER);
            shadowOf(context.getPackageManager()).addIntentFilterForActivity(cn, filter);
        }
    }

    /** Starts the activity that answers HOME, as Android does when Home is pressed. */
    static Activity pressHome() throws Exception {
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
        // MATCH_DEFAULT_ONLY limits the match to activities that take the DEFAULT category, as a
        // real Home press does. If nothing matches, ri is null and the next line throws.
        ResolveInfo ri = RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(home, PackageManager.MATCH_DEFAULT_ONLY);
        home.setClassName(ri.activityInfo.packageName, ri.activityInfo.name);
        // The class is loaded by its resolved name, so whichever activity answers HOME is started,
        // with the HOME intent as its starting intent.
        Class<? extends Activity> cls = Class.forName(ri.activityInfo.name).asSubclass(Activity.class);
        return Robolectric.buildActivity(cls, home).setup().get();
    }

    /** Lays the window out at 360 x 640 dp and returns its root. */
    static View layOut(Activity activity) {
        View root = activity.getWindow().getDecorView();
        float density = activity.getResources().getDisplayMetrics().density;
        // At density 2.0 this is 720 x 1280 px, and the EXACTLY specs force that size on the root
        // whatever its layout asks for.
        int width = Math.round(360 * density), height = Math.round(640 * density);
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, width, height);
        return root;
    }

    /** The view in v tagged with the item of that title, or null. */
    static View icon(View v, String title) {
        // The view itself is tested before its children, so a tagged container is returned ahead
        // of any tagged view inside it.
        if (v.getTag() instanceof ItemInfo && title.equals(String.valueOf(((ItemInfo) v.getTag()).title))) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = icon(((ViewGroup) v).getChildAt(i), title);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static void print(View v, String indent) {
        // A view that is hidden or gone is skipped together with all its children.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        String name = v.getClass().getSimpleName();
        // Cell layouts print their screen id, grid and bounds, and tagged item views print their
        // title, cell and, for apps, the component they launch. Any other view prints its size,
        // except ShortcutsContainer, whose line is left out while its children are still printed
        // one level deeper.
        if (v instanceof CellLayout) {
            CellLayout cl = (CellLayout) v;
            System.out.println(indent + name + " screenId=" + cl.screenId + " grid " + cl.getCountX() + "x" + cl.getCountY()
                    + " at " + v.getLeft() + "," + v.getTop() + " " + v.getWidth() + "x" + v.getHeight());
        } else if (v.getTag() instanceof ItemInfo) {
            ItemInfo item = (ItemInfo) v.getTag();
            System.out.println(indent + name + " \"" + item.title + "\" cell " + item.cellX + "," + item.cellY
                    + (item instanceof AppInfo ? " -> " + ((AppInfo) item).intent.getComponent().flattenToShortString() : ""));
        } else if (!(v instanceof ShortcutsContainer)) {
            System.out.println(indent + name + " " + v.getWidth() + "x" + v.getHeight());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                print(((ViewGroup) v).getChildAt(i), indent + "  ");
            }
        }
    }

    @Test
    public void start() throws Exception {
        installApps("com.example.phone/Phone", "com.example.messages/Messages", "com.example.browser/Browser",
                "com.example.camera/Camera", "com.example.mail/Mail", "com.example.maps/Maps",
                "com.example.music/Music");
        Activity launcher = pressHome();
        View root = layOut(launcher);
        int width = root.getWidth(), height = root.getHeight();
        System.out.println("On screen (" + width + "x" + height + " px):");
        // Printing starts at the drag layer, so views in the window outside it are not listed.
        print(launcher.findViewById(R.id.drag_layer), "  ");

        Bitmap shot = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(shot);
        // The background is filled first, so transparent parts of the window show a solid color in
        // the screenshot.
        canvas.drawColor(0xFF1F3A5F);
        root.draw(canvas);
        File file = new File("target/launcher-start.png");
        FileOutputStream out = new FileOutputStream(file);
        shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        System.out.println("Screenshot: " + file.getAbsolutePath());
    }
}
