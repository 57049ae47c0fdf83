package com.miveren.launcher;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.miveren.launcher.desktop.ChangeIconCache;
import com.miveren.launcher.f.IconPack;
import com.miveren.launcher.setting.preferences.LauncherPreferences;

import java.util.HashMap;

/**
 * The icon and label of each app, read from the package manager once and kept; an icon or name
 * changed in the icon editor (ChangeIconCache) comes first, then the chosen icon theme's pack draws
 * the icons it has.
 */
public class IconCache {
    private final Context context;
    private final HashMap<ComponentName, Bitmap> icons = new HashMap<ComponentName, Bitmap>();
    private final HashMap<ComponentName, String> titles = new HashMap<ComponentName, String>();
    private IconPack iconPack;

    public IconCache(Context context) {
        this.context = context;
        iconPack = loadIconPack(context, LauncherPreferences.getThemePackageName(context));
    }

    /** The theme's icon pack; null for the launcher's own theme, "native", or a pack that cannot be read. */
    static IconPack loadIconPack(Context context, String packageName) {
        // packageName must not be null.
        if (packageName.equals(context.getPackageName()) || packageName.equals("native")) {
            return null;
        }
        IconPack pack = new IconPack(true);
        try {
            pack.load(context, packageName);
            return pack;
        } catch (Exception e) {
            return null;
        }
    }

    /** The icons are drawn anew, from this pack (null: from the apps). */
    void setIconPack(IconPack pack) {
        iconPack = pack;
        // Cached icons and titles are dropped so the next lookup uses the new pack.
        flush();
    }

    void flush() {
        icons.clear();
        titles.clear();
    }

    private void load(ComponentName cn) {
        // A loaded entry stays until flush, or until updateIcon replaces it; lookups that failed
        // are cached too.
        if (icons.containsKey(cn)) {
            return;
        }
        PackageManager pm = context.getPackageManager();
        // An edited icon wins over the theme; the alt icon is tried only when there is none.
        Bitmap changed = ChangeIconCache.loadIcon(cn.getPackageName(), cn.getClassName());
        if (changed == null) {
            changed = ChangeIconCache.loadAltIcon(cn.getPackageName(), cn.getClassName());
        }
        // An edited name wins over the app's label.
        String name = ChangeIconCache.getInstance(context).getIconName(cn.getPackageName(), cn.getClassName());
        try {
            ActivityInfo info = pm.getActivityInfo(cn, 0);
            icons.put(cn, changed != null ? changed : themedIcon(cn, info.loadIcon(pm)));
            titles.put(cn, name != null ? name : info.loadLabel(pm).toString());
        } catch (PackageManager.NameNotFoundException e) {
            // A missing activity gets the default icon and its class name as title, cached like
            // any other.
            icons.put(cn, IconUtils.createIconBitmap(pm.getDefaultActivityIcon(), context));
            titles.put(cn, cn.getClassName());
        }
    }

    /** The pack's drawing of the app, else the app's icon on one of the pack's backs, else the app's icon. */
    private Bitmap themedIcon(ComponentName cn, Drawable icon) {
        Bitmap own = IconUtils.createIconBitmap(icon, context);
        if (iconPack == null) {
            return own;
        }
        String packageName = iconPack.getPackageName();
        String name = iconPack.getDrawableFor(cn.toString());
        try {
            Resources res = context.getPackageManager().getResourcesForApplication(packageName);
            // A null name skips the lookup; getIdentifier gives 0 when the pack has no such
            // drawable.
            int id = name == null ? 0 : res.getIdentifier(name, "drawable", packageName);
            if (id != 0) {
                return IconUtils.createIconBitmap(res.getDrawable(id), context);
            }
        } catch (PackageManager.NameNotFoundException e) {
        }
        // A pack that cannot be read, or has no drawing for the app, falls through to a back.
        Drawable back = iconPack.getRandomBackIcon();
        if (back == null) {
            return own;
        }
        Drawable overlay = iconPack.getOverlayIcon();
        return IconPack.composite(IconUtils.createIconBitmap(back, context), own,
                overlay == null ? null : IconUtils.createIconBitmap(overlay, context), iconPack.getScale());
    }

    public Bitmap getIcon(Intent intent) {
        ComponentName cn = intent == null ? null : intent.getComponent();
        // No intent or no component gives the default icon, which is not cached.
        if (cn == null) {
            return IconUtils.createIconBitmap(context.getPackageManager().getDefaultActivityIcon(), context);
        }
        load(cn);
        return icons.get(cn);
    }

    public String getTitle(ComponentName cn) {
        // cn must not be null.
        load(cn);
        return titles.get(cn);
    }

    public void updateIcon(ComponentName cn, Bitmap icon, String title) {
        // Replaces the cached entry directly; it lasts until the next flush.
        icons.put(cn, icon);
        titles.put(cn, title);
    }
}
