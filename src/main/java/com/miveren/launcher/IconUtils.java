package com.miveren.launcher;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.Toast;

/**
 * Icon bitmaps at the launcher's icon size, and safe activity starts.
 */
public final class IconUtils {

    /** The drawable drawn into a square bitmap of app_icon_size. */
    public static Bitmap createIconBitmap(Drawable icon, Context context) {
        // Every icon comes out as an app_icon_size square, whatever the drawable's own size or
        // ratio.
        int size = context.getResources().getDimensionPixelSize(R.dimen.app_icon_size);
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // This changes the bounds of the drawable passed in, and it keeps them afterwards.
        icon.setBounds(0, 0, size, size);
        icon.draw(canvas);
        return bitmap;
    }

    public static Bitmap createIconBitmap(Bitmap icon, Context context) {
        // The bitmap is scaled to app_icon_size through a drawable.
        return createIconBitmap(new BitmapDrawable(context.getResources(), icon), context);
    }

    public static boolean isIntentAvailable(Context context, Intent intent) {
        // Only activities matching the default category count.
        return !context.getPackageManager()
                .queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).isEmpty();
    }

    /** Starts the activity for a result; tells the user when nothing can take the intent. */
    public static void startActivityForResultSafely(Activity activity, Intent intent, int requestCode) {
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException | SecurityException e) {
            Toast.makeText(activity, R.string.activity_not_found, Toast.LENGTH_SHORT).show();
        }
    }
}
