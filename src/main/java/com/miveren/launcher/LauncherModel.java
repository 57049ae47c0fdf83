/*
 * Reads and writes the single favorites table of launcher.db through one shared DatabaseHelper,
 * which is rebuilt when a different application context asks for it. loadItems is the main path:
 * it seeds a freshly created database with dock defaults, collects the installed launchable
 * components, then turns each row into an AppShortcutInfo, FolderInfo or LauncherAppWidgetInfo.
 * Rows whose container is a folder id are held back and attached to their folder after the scan,
 * so a folder row may come after its apps. The static folders map is shared state: it is cleared
 * on each load and updated by addDrawerFolder and deleteFolder.
 */
package com.miveren.launcher;

import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.BitmapFactory;

import com.miveren.launcher.setting.preferences.LauncherPreferences;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;

/**
 * Loads the installed apps from the package manager and the home screen's items from launcher.db,
 * and hands them to the launcher. An item whose app is no longer installed is deleted. A new,
 * empty database gets the first installed apps in the dock.
 */
public class LauncherModel {
    /**
     * Every query, insert, update and delete here goes to this one table, and onCreate builds it.
     */
    static final String TABLE = "favorites";
    /** Folders by id, as last loaded. */
    static final HashMap<Long, FolderInfo> folders = new HashMap<Long, FolderInfo>();

    /**
     * Shared by every call through db(); its created flag is how loadItems learns that the
     * database is new and needs seeding.
     */
    private static DatabaseHelper helper;
    private final Launcher launcher;

    LauncherModel(Launcher launcher) {
        this.launcher = launcher;
    }

    /** Loads everything and binds it to the launcher's pages. */
    public void start() {
        // loadItems runs its database and package manager queries on the calling thread before the
        // launcher binds the result.
        launcher.bindItems(loadItems(launcher));
    }

    static Intent launchIntent(ComponentName cn) {
        // FLAG_ACTIVITY_NEW_TASK lets this intent be started from a context that is not an
        // activity.
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setComponent(cn).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
    }

    /** The launchable apps, but this launcher, sorted by label. */
    public static ArrayList<ShortcutInfo> loadAllApps(Context context) {
        PackageManager pm = context.getPackageManager();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        ArrayList<ShortcutInfo> apps = new ArrayList<ShortcutInfo>();
        // Each activity resolving MAIN/LAUNCHER counts, so a package with two launcher activities
        // yields two entries.
        for (ResolveInfo ri : pm.queryIntentActivities(main, 0)) {
            // This launcher's own activities are skipped by package name.
            if (ri.activityInfo.packageName.equals(context.getPackageName())) {
                continue;
            }
            ShortcutInfo app = new ShortcutInfo();
            app.componentName = new ComponentName(ri.activityInfo.packageName, ri.activityInfo.name);
            app.title = ri.loadLabel(pm).toString();
            app.iconBitmap = IconUtils.createIconBitmap(ri.loadIcon(pm), context);
            try {
                // Falls back to 0 when the package is gone between the query and this lookup.
                app.installTime = pm.getPackageInfo(ri.activityInfo.packageName, 0).firstInstallTime;
            } catch (PackageManager.NameNotFoundException e) {
                app.installTime = 0;
            }
            apps.add(app);
        }
        // Collator sorts by the default locale's rules rather than by char codes, so "apple" comes
        // before "Banana" even though 'B' has the smaller code.
        final Collator collator = Collator.getInstance();
        Collections.sort(apps, new Comparator<ShortcutInfo>() {
            public int compare(ShortcutInfo a, ShortcutInfo b) {
                return collator.compare(a.title.toString(), b.title.toString());
            }
        });
        return apps;
    }

    /**
     * The items of launcher.db: apps (their AppShortcutInfo), folders with their contents, and
     * widgets. Dock items come back with their dock page and cell index.
     */
    static ArrayList<ItemInfo> loadItems(Context context) {
        SQLiteDatabase db = db(context);
        // The flag is cleared before seeding, so a later load in the same process does not add the
        // dock defaults a second time.
        if (helper.created) {
            helper.created = false;
            addDefaultItems(context);
        }
        HashSet<ComponentName> installed = new HashSet<ComponentName>();
        for (ShortcutInfo app : loadAllApps(context)) {
            installed.add(app.componentName);
        }
        ArrayList<ItemInfo> items = new ArrayList<ItemInfo>();
        ArrayList<AppInfo> folderItems = new ArrayList<AppInfo>();
        folders.clear();
        Cursor c = db.query(TABLE, null, null, null, null, null, ContractColumns._ID);
        try {
            while (c.moveToNext()) {
                ItemInfo item;
                int type = c.getInt(c.getColumnIndexOrThrow(ContractColumns.ITEM_TYPE));
                // Types 0 and 1 both become AppShortcutInfo. Only an app row (0) is dropped when
                // its component is missing or not installed; a shortcut row (1) is kept even with
                // no parsable intent.
                if (type == 0 || type == 1) {
                    AppInfo app = new AppShortcutInfo();
                    try {
                        // A missing or malformed intent string leaves intent null rather than
                        // failing the whole load.
                        app.intent = Intent.parseUri(c.getString(c.getColumnIndexOrThrow(ContractColumns.INTENT)), 0);
                    } catch (Exception e) {
                        app.intent = null;
                    }
                    ComponentName cn = app.intent == null ? null : app.intent.getComponent();
                    if (type == 0 && (cn == null || !installed.contains(cn))) {
                        deleteItem(context, c.getLong(c.getColumnIndexOrThrow(ContractColumns._ID)));
                        continue;
                    }
                    byte[] icon = c.getBlob(c.getColumnIndexOrThrow(ContractColumns.ICON));
                    // The stored blob is decoded only when iconType is 1; otherwise customIcon
                    // stays unset.
                    if (c.getInt(c.getColumnIndexOrThrow(ContractColumns.ICON_TYPE)) == 1 && icon != null) {
                        app.customIcon = BitmapFactory.decodeByteArray(icon, 0, icon.length);
                    }
                    item = app;
                } else if (type == 2) {
                    item = new FolderInfo();
                } else if (type == 4) {
                    LauncherAppWidgetInfo widget = new LauncherAppWidgetInfo();
                    widget.appWidgetId = c.getInt(c.getColumnIndexOrThrow(ContractColumns.APPWIDGET_ID));
                    item = widget;
                } else {
                    // Rows of other types are skipped but stay in the database.
                    continue;
                }
                item.id = c.getLong(c.getColumnIndexOrThrow(ContractColumns._ID));
                item.itemType = type;
                item.title = c.getString(c.getColumnIndexOrThrow(ContractColumns.TITLE));
                item.container = c.getLong(c.getColumnIndexOrThrow(ContractColumns.CONTAINER));
                item.screenId = c.getLong(c.getColumnIndexOrThrow(ContractColumns.SCREEN));
                item.cellX = c.getInt(c.getColumnIndexOrThrow(ContractColumns.CELLX));
                item.cellY = c.getInt(c.getColumnIndexOrThrow(ContractColumns.CELLY));
                item.spanX = c.getInt(c.getColumnIndexOrThrow(ContractColumns.SPANX));
                item.spanY = c.getInt(c.getColumnIndexOrThrow(ContractColumns.SPANY));
                // By ItemInfo's encoding a stored screen of 1102 means dock page 1, cell 2;
                // Hotseat.normalizeCellPosition is called here to undo that.
                if (item.container == ItemInfo.CONTAINER_HOTSEAT) {
                    Hotseat.normalizeCellPosition(item);
                }
                // Folders are registered as they are read, so the attach step below finds them
                // whatever the row order.
                if (item instanceof FolderInfo) {
                    folders.put(item.id, (FolderInfo) item);
                }
                // A non-negative container is a folder id. Only app and shortcut rows may sit in a
                // folder, since they are cast to AppInfo here.
                if (item.container >= 0) {
                    folderItems.add((AppInfo) item);
                } else {
                    items.add(item);
                }
            }
        } finally {
            c.close();
        }
        for (AppInfo app : folderItems) {
            // An app whose folder is not in the map is left out of the result, though its row
            // remains.
            FolderInfo folder = folders.get(app.container);
            if (folder != null) {
                folder.contents.add(app);
            }
        }
        // The result holds only rows with a negative container (desktop, dock, drawer); folder
        // contents travel inside their FolderInfo.
        return items;
    }

    /** The first installed apps, one to a cell of the dock's first page but the drawer button's. */
    static void addDefaultItems(Context context) {
        ArrayList<ShortcutInfo> apps = loadAllApps(context);
        // One dock cell is kept for the drawer button, so a dock of 5 holds at most 4 apps.
        int count = Math.min(apps.size(), LauncherPreferences.getDockIconCount(context) - 1);
        // The preference holds the button's cell index as a string; a non-numeric value throws
        // NumberFormatException.
        int button = Integer.parseInt(LauncherPreferences.getAppDrawerIconPosition(context));
        for (int i = 0; i < count; i++) {
            AppInfo app = apps.get(i).toAppInfo();
            app.container = ItemInfo.CONTAINER_HOTSEAT;
            // Cells from the button's index on shift right by one. With button 2 and four apps,
            // the apps get cells 0, 1, 3 and 4.
            app.screenId = i < button ? i : i + 1;
            // hotseatPage stays 0, so onAddToDatabase stores cell 3 as screen 1003.
            app.cellX = (int) app.screenId;
            app.cellY = 0;
            addItemToDatabase(context, app);
        }
    }

    /**
     * A new folder in the drawer holding the picked apps ("package/class"), saved and registered;
     * the drawer shows it once it fills again.
     */
    static void addDrawerFolder(Context context, String title, ArrayList<String> apps) {
        FolderInfo folder = new FolderInfo();
        folder.title = title;
        folder.container = ItemInfo.CONTAINER_DRAWER;
        // Inserting first gives the folder the row id that its apps need as their container.
        addItemToDatabase(context, folder);
        folders.put(folder.id, folder);
        // Contents fill row by row; with 4 columns the fifth app lands at cellX 0, cellY 1.
        int columns = LauncherPreferences.getMaxFolderGridColumnSize(context);
        for (ShortcutInfo app : loadAllApps(context)) {
            // Only installed apps are added, in label order from loadAllApps rather than in the
            // order of the given list.
            if (apps.contains(app.componentName.flattenToString())) {
                AppInfo item = app.toAppInfo();
                item.container = folder.id;
                item.screenId = 0;
                item.cellX = folder.contents.size() % columns;
                item.cellY = folder.contents.size() / columns;
                addItemToDatabase(context, item);
                folder.contents.add(item);
            }
        }
        LauncherState.getInstance().dirty = true;
    }

    /** The drawer's folders (-200) while pref_drawer_folders is on; else none. */
    static ArrayList<FolderInfo> getDrawerFolders(Context context) {
        ArrayList<FolderInfo> drawerFolders = new ArrayList<FolderInfo>();
        // Reads only the in-memory map, so the result reflects the last loadItems plus any folders
        // added since.
        if (LauncherPreferences.isDrawerFoldersEnabled(context)) {
            for (FolderInfo folder : folders.values()) {
                if (folder.container == ItemInfo.CONTAINER_DRAWER) {
                    drawerFolders.add(folder);
                }
            }
        }
        return drawerFolders;
    }

    /** Every item goes, and the first apps go to the dock again, as on the first start. */
    static void resetItems(Context context) {
        // The folders map is left as it is until the next loadItems.
        db(context).delete(TABLE, null, null);
        addDefaultItems(context);
    }

    /** Items drop the icons chosen for them (iconType 1) and show their apps' own. */
    static void clearCustomIcons(Context context) {
        ContentValues values = new ContentValues();
        values.put(ContractColumns.ICON_TYPE, 0);
        // There is no WHERE clause, so every row is reset.
        values.putNull(ContractColumns.ICON);
        db(context).update(TABLE, values, null, null);
    }

    /** Writes a new item and gives it its row id. */
    static void addItemToDatabase(Context context, ItemInfo item) {
        ContentValues values = new ContentValues();
        item.onAddToDatabase(values);
        // insert returns -1 when the row cannot be written, and that value becomes the item's id.
        item.id = db(context).insert(TABLE, null, values);
    }

    public static void updateItemInDatabase(Context context, ContentValues values, ItemInfo item) {
        // Matches by row id; an item never inserted has id -1 and updates no row.
        db(context).update(TABLE, values, ContractColumns._ID + "=?", new String[] { String.valueOf(item.id) });
    }

    /** Writes the item's place and title. */
    static void moveItemInDatabase(Context context, ItemInfo item) {
        ContentValues values = new ContentValues();
        // onAddToDatabase writes type, container, place, span and title, but not intent or icon,
        // so those columns keep their stored values.
        item.onAddToDatabase(values);
        updateItemInDatabase(context, values, item);
    }

    public static void deleteItem(Context context, ItemInfo item) {
        deleteItem(context, item.id);
    }

    private static void deleteItem(Context context, long id) {
        db(context).delete(TABLE, ContractColumns._ID + "=?", new String[] { String.valueOf(id) });
    }

    /** Deletes the folder and the apps in it. */
    public static void deleteFolder(Context context, FolderInfo folder) {
        // The folder's contents are deleted by container first, then the folder row itself; both
        // statements use the same id argument.
        folders.remove(folder.id);
        String[] id = new String[] { String.valueOf(folder.id) };
        db(context).delete(TABLE, ContractColumns.CONTAINER + "=?", id);
        db(context).delete(TABLE, ContractColumns._ID + "=?", id);
    }

    private static synchronized SQLiteDatabase db(Context context) {
        // Only the application context is kept. A different instance fails the identity check and
        // gets a new helper.
        Context app = context.getApplicationContext();
        if (helper == null || helper.context != app) {
            helper = new DatabaseHelper(app);
        }
        // On the first call this creates the file, which runs onCreate and sets created.
        return helper.getWritableDatabase();
    }

    /**
     * launcher.db: one table of items.
     */
    static final class DatabaseHelper extends SQLiteOpenHelper {
        final Context context;
        /** Set when the database was created on this open, so it is still empty. */
        boolean created;

        DatabaseHelper(Context context) {
            super(context, "launcher.db", null, 1);
            this.context = context;
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // appWidgetId defaults to -1 because only LauncherAppWidgetInfo writes that column.
            db.execSQL("CREATE TABLE " + TABLE + " (" + ContractColumns._ID + " INTEGER PRIMARY KEY,"
                    + ContractColumns.TITLE + " TEXT," + ContractColumns.INTENT + " TEXT,"
                    + ContractColumns.CONTAINER + " INTEGER," + ContractColumns.SCREEN + " INTEGER,"
                    + ContractColumns.CELLX + " INTEGER," + ContractColumns.CELLY + " INTEGER,"
                    + ContractColumns.SPANX + " INTEGER," + ContractColumns.SPANY + " INTEGER,"
                    + ContractColumns.ITEM_TYPE + " INTEGER," + ContractColumns.ICON_TYPE + " INTEGER,"
                    + ContractColumns.ICON + " BLOB," + ContractColumns.APPWIDGET_ID + " INTEGER NOT NULL DEFAULT -1)");
            // Runs only when the file did not exist, from inside getWritableDatabase.
            created = true;
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
