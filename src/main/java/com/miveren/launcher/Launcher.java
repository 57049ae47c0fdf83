package com.miveren.launcher;

import android.app.SearchManager;
import android.app.admin.DevicePolicyManager;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentActivity;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.miveren.launcher.dialog.SelectListener;
import com.miveren.launcher.dialog.SingleSelectDialog;
import com.miveren.launcher.setting.preferences.LauncherPreferences;
import com.miveren.launcher.update.InfoCenterConfigService;
import com.miveren.launcher.util.GestureActions;
import com.miveren.slidingmenu.SlidingMenuFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;

import org.json.JSONObject;

/**
 * The home screen (MAIN/LAUNCHER and HOME): the desktop pages and the dock, filled from
 * LauncherModel. A tap on an app's icon starts the app.
 */
public class Launcher extends FragmentActivity implements View.OnClickListener, View.OnLongClickListener {
    /**
     * Set in onCreate and not cleared here; getWorkspace and IntentStarter read it.
     */
    static Launcher sInstance;
    static boolean sGesturesEnabled = true;
    static boolean dockGesturesEnabled;

    public int statusBarState;
    boolean iconScalingEnabled;

    private LauncherModel model;
    private IconCache iconCache;
    private DragController dragController;
    private DragLayer dragLayer;
    private Workspace workspace;
    private Hotseat hotseat;
    private View sideMenu;
    /** The search bar above the desktop, shown while pref_show_search_bar is on. */
    private View searchBar;
    /** The dock's button that opens the app drawer. */
    private View allAppsButton;
    private AppsCustomizePagedView appsCustomize;
    private WidgetHost widgetHost;
    private IconEditDialog editDialog;
    private UnreadCounts unreadCounts;
    /** A widget waiting for the bind permission or its configuration before it is placed. */
    private LauncherAppWidgetInfo pendingWidget;
    private boolean settingsChanged;
    private boolean bound;

    private final SharedPreferences.OnSharedPreferenceChangeListener settingsListener =
            new SharedPreferences.OnSharedPreferenceChangeListener() {
                // Any preference change marks the workspace for an update on the next resume and
                // the drawer for reloading.
                public void onSharedPreferenceChanged(SharedPreferences sp, String key) {
                    settingsChanged = true;
                    LauncherState.getInstance().dirty = true;
                }
            };

    private final BroadcastReceiver packageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A removal that is part of an update is handled as a change, so the app's items stay.
            if (Intent.ACTION_PACKAGE_REMOVED.equals(intent.getAction())
                    && !intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)) {
                HashSet<String> packages = new HashSet<String>();
                // Package broadcasts carry the package name as the data URI's scheme-specific
                // part.
                packages.add(intent.getData().getSchemeSpecificPart());
                workspace.removeItemsByPackageName(packages);
            } else {
                workspace.onPackagesChanged();
            }
            // The drawer reloads after any package event.
            LauncherState.getInstance().dirty = true;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set first; getWorkspace and IntentStarter read it.
        sInstance = this;
        model = new LauncherModel(this);
        iconCache = new IconCache(this);
        dragController = new DragController(this);
        widgetHost = new WidgetHost(this, 1024);
        // Listening starts here and stops in onDestroy.
        widgetHost.startListening();
        dockGesturesEnabled = LauncherPreferences.isDockAppUpAndDownEnabled(this);
        // Folder icons take the icon size settings too (FolderIcon.fromLayout).
        iconScalingEnabled = true;
        if (LauncherPreferences.isNotificationBarHidden(this)) {
            GestureActions.setFullscreen(this, true);
        }

        // The views below exist only after the layout is set.
        setContentView(R.layout.launcher);
        dragLayer = (DragLayer) findViewById(R.id.drag_layer);
        dragLayer.setDragController(dragController);
        new DropTargetWrapper(this);
        workspace = (Workspace) findViewById(R.id.workspace);
        hotseat = (Hotseat) findViewById(R.id.hotseat);
        sideMenu = findViewById(R.id.side_menu);
        searchBar = findViewById(R.id.search_bar);
        searchBar.setOnClickListener(this);
        findViewById(R.id.search_button).setOnClickListener(this);
        appsCustomize = (AppsCustomizePagedView) findViewById(R.id.apps_customize_pane);
        // A new drawer has no apps yet.
        LauncherState.getInstance().dirty = true;
        hotseat.setLauncher(this);
        workspace.setup(this);

        IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        filter.addAction(Intent.ACTION_PACKAGE_CHANGED);
        // Package broadcasts carry a package: data URI, so without this scheme the filter would
        // match none of them.
        filter.addDataScheme("package");
        registerReceiver(packageReceiver, filter);
        PreferenceManager.getDefaultSharedPreferences(this).registerOnSharedPreferenceChangeListener(settingsListener);
        unreadCounts = new UnreadCounts(this);

        // The version stays 0 when no stored config exists or it cannot be parsed; the fetch runs
        // either way.
        int infoVersion = 0;
        try {
            infoVersion = new JSONObject(InfoCenterConfigService.readConfig()).getInt("message_version");
        } catch (Exception e) {
        }
        InfoCenterConfigService.fetchConfig(this, infoVersion);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Visibility follows the setting on every resume.
        searchBar.setVisibility(LauncherPreferences.isShowSearchBar(this) ? View.VISIBLE : View.GONE);
        if (settingsChanged) {
            // The flag is cleared before the update, so a change made during it sets it again.
            settingsChanged = false;
            workspace.scheduleUpdate();
        }
        if (sideMenu.getVisibility() == View.VISIBLE) {
            getSideMenu().resumeContainers();
        }
        unreadCounts.refresh();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (Intent.ACTION_MAIN.equals(intent.getAction())) {
            // Home with the home screen in front turns the screen off, when the row is ticked and
            // the launcher may lock the screen (the device-admin grant the row asked for, still
            // active: the user can take it back in the phone's settings).
            DevicePolicyManager policy = (DevicePolicyManager) getSystemService(DEVICE_POLICY_SERVICE);
            if (hasWindowFocus() && (intent.getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) == 0
                    && LauncherPreferences.isHomeButtonTurnOffScreen(this)
                    && LauncherPreferences.isHomeButtonTurnOffScreenEnabled(this)
                    && policy.isAdminActive(new ComponentName(this, ScreenOffAdmin.class))) {
                policy.lockNow();
            }
            // Locked or not, every overlay closes and the desktop goes back to the default home
            // page.
            sideMenu.setVisibility(View.GONE);
            appsCustomize.setVisibility(View.GONE);
            workspace.collapseFolder(true, -1, true);
            // The home page setting is a numeric string; parseInt throws on anything else.
            workspace.snapToPage(Integer.parseInt(LauncherPreferences.getDefaultHomeScreen(this)));
        }
    }

    private SlidingMenuFragment getSideMenu() {
        return (SlidingMenuFragment) getSupportFragmentManager().findFragmentById(R.id.side_menu);
    }

    /** Opens the side menu over the desktop, when pref_desktop_enable_side_bar is on, its rows brought up to date. */
    void openSideMenu() {
        if (!LauncherPreferences.isSideBarEnabled(this)) {
            return;
        }
        if (getSideMenu() == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.side_menu, new SlidingMenuFragment()).commit();
            // The fragment is added at once, so getSideMenu finds it for resumeContainers below.
            getSupportFragmentManager().executePendingTransactions();
        }
        sideMenu.setBackgroundColor(LauncherPreferences.getSideBarBackgroundColor(this));
        sideMenu.setVisibility(View.VISIBLE);
        getSideMenu().resumeContainers();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A widget waiting to be placed (11 bind, 5 configure); an icon for the edit dialog (15 crop, 16 pack).
        if ((requestCode == 11 || requestCode == 5) && pendingWidget != null) {
            // A refused bind or cancelled configuration frees the widget id that was allocated for
            // it.
            if (resultCode != RESULT_OK) {
                widgetHost.deleteAppWidgetId(pendingWidget.appWidgetId);
                pendingWidget = null;
            } else if (requestCode == 11) {
                configureOrPlaceWidget();
            } else {
                placeWidget();
            }
        } else if ((requestCode == 15 || requestCode == 16) && resultCode == RESULT_OK && editDialog != null) {
            if (requestCode == 15) {
                editDialog.changeIconFromUri(data == null ? null : data.getData());
            } else {
                editDialog.changeIconFromBytes(data.getByteArrayExtra("package_icon"));
            }
            editDialog.reopenDialog();
        }
        // Everything below needs a successful result that carries data.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        // The dock gesture dialog's shortcut (2013) and app (3 up, 4 down, "package;class;").
        if (requestCode == 2013) {
            workspace.onGestureShortcutPicked(data);
        } else if (requestCode == 3) {
            Workspace.upGestureApp = data.getStringExtra("value");
        } else if (requestCode == 4) {
            Workspace.downGestureApp = data.getStringExtra("value");
        } else if (requestCode == 51) {
            // The side menu's favourite apps, as picked in the chooser its add slot opened.
            StringBuilder apps = new StringBuilder();
            // Each app ends with ';': picks a and b are stored as "a;b;".
            for (String app : data.getStringArrayListExtra("apps")) {
                apps.append(app).append(';');
            }
            LauncherPreferences.setSideBarFavoriteAppPkg(this, apps.toString());
        }
    }

    @Override
    protected void onDestroy() {
        // Undoes the registrations made in onCreate.
        unregisterReceiver(packageReceiver);
        unreadCounts.unregister();
        widgetHost.stopListening();
        PreferenceManager.getDefaultSharedPreferences(this).unregisterOnSharedPreferenceChangeListener(settingsListener);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        Object tag = v.getTag();
        if (tag instanceof AppInfo && ((AppInfo) tag).intent != null) {
            // The intent is copied, so adding NEW_TASK leaves the stored intent unchanged.
            IntentStarter.start(this, new Intent(((AppInfo) tag).intent).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } else if (v instanceof FolderIcon) {
            ((FolderIcon) v).getFolder().open();
        } else if (v.getId() == R.id.search_bar || v.getId() == R.id.search_button) {
            openSearch();
        } else if (v == allAppsButton) {
            showAppList(true, AppListMode.Applications, true);
        }
    }

    /** Starts the Google app, or else the phone's global search activity. */
    private void openSearch() {
        Intent intent = getPackageManager().getLaunchIntentForPackage("com.google.android.googlequicksearchbox");
        if (intent == null) {
            intent = new Intent(SearchManager.INTENT_ACTION_GLOBAL_SEARCH)
                    .setComponent(((SearchManager) getSystemService(SEARCH_SERVICE)).getGlobalSearchActivity());
        }
        IntentStarter.start(this, intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /** A long press on a desktop, dock or drawer item picks it up and opens its menu; the drawer closes. */
    @Override
    public boolean onLongClick(View v) {
        // Only tagged items can be picked up, and only while no drag runs and dragging is on.
        if (!(v.getTag() instanceof ItemInfo) || dragController.isDragging() || !workspace.isDragEnabled()) {
            return false;
        }
        DragView dragView = workspace.startDrag(v);
        appsCustomize.setVisibility(View.GONE);
        workspace.showItemMenu(v, dragView);
        return true;
    }

    public static Workspace getWorkspace() {
        // Needs a created Launcher; sInstance is null before one exists.
        return sInstance.workspace;
    }

    UnreadCounts getUnreadCounts() {
        return unreadCounts;
    }

    Hotseat getHotseat() {
        return hotseat;
    }

    LauncherModel getLoader() {
        return model;
    }

    IconCache getIconCache() {
        return iconCache;
    }

    public DragController getDragController() {
        return dragController;
    }

    public DragLayer getDragLayer() {
        return dragLayer;
    }

    /** Lays the desktop and the dock out again from the settings and binds the items anew. */
    void updateWorkspace() {
        refreshWorkspace(true, false);
    }

    /**
     * Binds the items again: loaded anew from the database when reload is set; the desktop goes
     * back to its home page when toHomePage is set.
     */
    void refreshWorkspace(boolean reload, boolean toHomePage) {
        if (reload) {
            model.start();
        }
        if (toHomePage) {
            workspace.snapToPage(Integer.parseInt(LauncherPreferences.getDefaultHomeScreen(this)));
        }
    }

    /** Puts the loaded items on fresh desktop pages and dock pages. */
    void bindItems(ArrayList<ItemInfo> items) {
        int pages = LauncherPreferences.getMinimumDesktopNumber(this);
        for (ItemInfo item : items) {
            if (item.container == ItemInfo.CONTAINER_DESKTOP) {
                // Pages cover the highest desktop screenId: an item on screen 6 gives at least 7
                // pages.
                pages = Math.max(pages, (int) item.screenId + 1);
            }
        }
        workspace.setPageCount(pages);
        hotseat.setNumScreens(LauncherPreferences.getDockPages(this));
        for (ItemInfo item : items) {
            bindItem(item);
        }
        // The drawer's button has a dock cell of its own (pref_app_drawer_icon_position), kept in no database.
        BubbleTextView button = new BubbleTextView(this);
        button.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.all_apps_button, 0, 0);
        button.setContentDescription(getString(R.string.group_applications));
        button.setOnClickListener(this);
        // The position setting is a numeric string; parseInt throws on anything else.
        int position = Integer.parseInt(LauncherPreferences.getAppDrawerIconPosition(this));
        hotseat.getCellLayoutById(0).addViewToCell(button, hotseat.getHotseatIndex(position),
                hotseat.getReverseIndex(position), 1, 1);
        allAppsButton = button;
        // The home page is set only on the first bind; later binds keep the current page.
        if (!bound) {
            bound = true;
            workspace.setCurrentPage(Integer.parseInt(LauncherPreferences.getDefaultHomeScreen(this)));
        }
    }

    /** Puts the item's view in its cell; returns it, or null when it has no place. */
    View bindItem(ItemInfo item) {
        CellLayout layout;
        int x = item.cellX, y = item.cellY;
        if (item.container == ItemInfo.CONTAINER_HOTSEAT) {
            // Dock items are found by hotseatPage; their screenId holds the cell index in the
            // dock.
            layout = hotseat.getCellLayoutById(item.hotseatPage);
            // A transposed dock is one column, so the index becomes a reversed row.
            if (hotseat.isTransposed()) {
                x = 0;
                y = hotseat.getReverseIndex((int) item.screenId);
            } else {
                x = hotseat.getHotseatIndex((int) item.screenId);
                y = 0;
            }
        } else {
            layout = workspace.getCellLayout((int) item.screenId);
        }
        // An item whose page does not exist is not shown.
        if (layout == null) {
            return null;
        }
        View view;
        if (item instanceof AppShortcutInfo) {
            BubbleTextView icon = new BubbleTextView(this);
            icon.applyFromShortcutInfo((AppShortcutInfo) item, iconCache);
            applySizes(icon, item.container);
            icon.setOnClickListener(this);
            view = icon;
        } else if (item instanceof FolderInfo) {
            view = FolderIcon.fromLayout(this, layout.getShortcutsContainer(), (FolderInfo) item);
        } else if (item instanceof LauncherAppWidgetInfo) {
            LauncherAppWidgetInfo widget = (LauncherAppWidgetInfo) item;
            AppWidgetProviderInfo provider = widgetManager().getAppWidgetInfo(widget.appWidgetId);
            // A widget whose provider is gone is not shown.
            if (provider == null) {
                return null;
            }
            // The item keeps its host view, so removeAppWidget can take it off its page.
            view = widget.hostView = (LauncherAppWidgetHostView) widgetHost.createView(this, widget.appWidgetId, provider);
            view.setTag(widget);
        } else {
            return null;
        }
        view.setOnLongClickListener(this);
        layout.addViewToCell(view, x, y, item.spanX, item.spanY);
        return view;
    }

    /**
     * Sizes an app's icon and label as the settings ask for its place (the container: desktop,
     * dock, or -200 the drawer): the icon by the icon size times the desktop's or the drawer's
     * (FolderIcon.getScaleForContainer) or the dock's, the label by the text size everywhere times the
     * desktop's or the drawer's (dock icons show no label).
     */
    void applySizes(BubbleTextView view, long container) {
        float iconScale = LauncherPreferences.getIconScale(this) * FolderIcon.getScaleForContainer(this, (int) container);
        if (container == ItemInfo.CONTAINER_HOTSEAT) {
            // Example: an icon scale of 1.1 and a dock size of 0.9 give 0.99 times the container's
            // scale.
            iconScale *= LauncherPreferences.getDockIconSize(this);
        }
        view.setIconScale(iconScale);
        // This scales the view's current text size, so calling it twice on one view applies the
        // factor twice.
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, view.getTextSize() * getTextScale(container));
    }

    /** The labels' size in the container, as a share of their own: apps' labels and folders' names. */
    float getTextScale(long container) {
        float scale = LauncherPreferences.getAllTextSize(this);
        if (container != ItemInfo.CONTAINER_HOTSEAT) {
            // Any container other than the desktop and the dock uses the drawer's size: all 1.2
            // and drawer 0.9 give 1.08.
            scale *= container == ItemInfo.CONTAINER_DESKTOP ? LauncherPreferences.getDesktopTextSize(this)
                    : LauncherPreferences.getDrawerTextSize(this);
        }
        return scale;
    }

    /** Puts an app on the desktop or the dock at the cell, and saves it. */
    void addAppShortcut(ComponentName component, long container, long screenId, int[] cell) {
        AppShortcutInfo info = new AppShortcutInfo();
        info.intent = LauncherModel.launchIntent(component);
        info.title = iconCache.getTitle(component);
        info.container = container;
        info.screenId = screenId;
        info.cellX = cell[0];
        info.cellY = cell[1];
        // Written before normalizeCellPosition, so the database gets the cell as passed in.
        LauncherModel.addItemToDatabase(this, info);
        Hotseat.normalizeCellPosition(info);
        bindItem(info);
    }

    /** Puts a new, empty folder on the desktop or the dock at the cell, saves and registers it. */
    FolderIcon addFolder(long container, long screenId, int[] cell) {
        FolderInfo info = new FolderInfo();
        info.title = getString(R.string.folder_default_name);
        info.container = container;
        info.screenId = screenId;
        info.cellX = cell[0];
        info.cellY = cell[1];
        LauncherModel.addItemToDatabase(this, info);
        LauncherModel.folders.put(info.id, info);
        Hotseat.normalizeCellPosition(info);
        return (FolderIcon) bindItem(info);
    }

    public WidgetHost getWidgetHost() {
        return widgetHost;
    }

    private AppWidgetManager widgetManager() {
        return AppWidgetManager.getInstance(getApplicationContext());
    }

    /**
     * Places a widget of the item's provider on a new widget id: bound at once where the system
     * allows it, else after the user allows it (result 11), and configured first when the widget
     * asks for it (result 5).
     */
    void addAppWidget(WidgetItemInfo item, long container, long screenId, int[] cell, int[] span) {
        LauncherAppWidgetInfo info = new LauncherAppWidgetInfo();
        info.container = container;
        info.screenId = screenId;
        info.cellX = cell[0];
        info.cellY = cell[1];
        info.spanX = span[0];
        info.spanY = span[1];
        info.appWidgetId = widgetHost.allocateAppWidgetId();
        // Kept until it is placed or dropped, since the bind and configure results come back in
        // onActivityResult.
        pendingWidget = info;
        // Where the system allows binding without asking, no bind screen is shown.
        if (widgetManager().bindAppWidgetIdIfAllowed(info.appWidgetId, item.componentName)) {
            configureOrPlaceWidget();
        } else {
            IconUtils.startActivityForResultSafely(this, new Intent(AppWidgetManager.ACTION_APPWIDGET_BIND)
                    .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, info.appWidgetId)
                    .putExtra(AppWidgetManager.EXTRA_APPWIDGET_PROVIDER, item.componentName), 11);
        }
    }

    private void configureOrPlaceWidget() {
        AppWidgetProviderInfo provider = widgetManager().getAppWidgetInfo(pendingWidget.appWidgetId);
        // A widget with no configure activity is placed at once.
        if (provider != null && provider.configure != null) {
            IconUtils.startActivityForResultSafely(this, new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE)
                    .setComponent(provider.configure)
                    .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, pendingWidget.appWidgetId), 5);
        } else {
            placeWidget();
        }
    }

    private void placeWidget() {
        LauncherModel.addItemToDatabase(this, pendingWidget);
        bindItem(pendingWidget);
        // Cleared only after binding, which reads it.
        pendingWidget = null;
    }

    /** Takes the widget's view off its page. */
    void removeAppWidget(LauncherAppWidgetInfo info) {
        if (info.hostView != null && info.hostView.getParent() != null) {
            ((ViewGroup) info.hostView.getParent()).removeView(info.hostView);
        }
        // Cleared even when the view had no parent.
        info.hostView = null;
    }

    /** The edit dialog of the item shown in the view; it takes the pictures picked for it. */
    IconEditDialog createEditDialog(View view, ContainerType container) {
        editDialog = new IconEditDialog(this, view, iconCache, container);
        return editDialog;
    }

    void onEditDialogClosed() {
        editDialog = null;
    }

    static void unregisterFolder(FolderInfo folder) {
        LauncherModel.folders.remove(folder.id);
    }

    /** The dock moves between its pages only when it has more than one. */
    public boolean isHotseatScrollEnabled() {
        return LauncherPreferences.getDockPages(this) > 1;
    }

    /**
     * Opens the app drawer over the home screen (fading in when animated), at its first app when
     * resetPage is set; its apps are loaded anew when they changed since it was filled.
     */
    public void showAppList(boolean animated, AppListMode mode, boolean resetPage) {
        appsCustomize.setVisibility(View.VISIBLE);
        if (animated) {
            // Alpha starts at 0 so the fade begins from invisible.
            appsCustomize.setAlpha(0f);
            appsCustomize.animate().alpha(1f);
        }
        if (resetPage && appsCustomize.getPage() != null) {
            appsCustomize.getPage().setSelectedPosition(0);
        }
        // Posted, so the refresh runs on a later pass of the UI thread, after this method returns.
        appsCustomize.post(new AppsRefreshRunnable(appsCustomize));
    }

    /**
     * Back closes an open folder, else the side menu, else the app drawer; on the bare home screen
     * it does nothing.
     */
    @Override
    public void onBackPressed() {
        // An open folder is the topmost child of the drag layer; with no children, getChildAt(-1)
        // gives null and the check fails.
        if (dragLayer.getChildAt(dragLayer.getChildCount() - 1) instanceof Folder) {
            workspace.collapseFolder(true, -1, true);
        } else if (sideMenu.getVisibility() == View.VISIBLE) {
            sideMenu.setVisibility(View.GONE);
        } else if (appsCustomize.getVisibility() == View.VISIBLE) {
            // super is never called, so Back never finishes the launcher.
            appsCustomize.setVisibility(View.GONE);
        }
    }

    /** The Menu key is followed to its release, or to a long press. */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            // Tracking is needed for onKeyLongPress to be called and for isTracking in onKeyUp.
            event.startTracking();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /** A long press on Menu runs gesture slot 8 ("Long press on the menu button"). */
    @Override
    public boolean onKeyLongPress(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            GestureActions.performGestureAction(8, this, this, workspace);
            return true;
        }
        return super.onKeyLongPress(keyCode, event);
    }

    /** A press of Menu shows the drawer's sort styles when the drawer is open, else the settings (action 3). */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_MENU && event.isTracking() && !event.isCanceled()) {
            if (appsCustomize.getVisibility() == View.VISIBLE) {
                showSortDialog();
            } else {
                GestureActions.performGestureActionWithExtras(9, this, this, workspace, 3, null, null);
            }
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    /** The drawer's sort styles, the stored one checked; the one picked is stored and the drawer sorts anew. */
    private void showSortDialog() {
        SingleSelectDialog dialog = new SingleSelectDialog(this);
        dialog.applyTitle();
        dialog.setItems(Arrays.asList(getString(R.string.sort_style_char), getString(R.string.sort_style_install_lastest),
                getString(R.string.sort_style_install_earliest)), LauncherPreferences.getAppsSortStyle(this));
        dialog.setOnSelectListener(new SelectListener() {
            public void onSelect(int selected) {
                LauncherPreferences.setAppsSortStyle(Launcher.this, selected);
                refreshAppsCustomize();
            }
        });
        dialog.show();
    }

    public AppsCustomizePagedView getAppsCustomizeContent() {
        return appsCustomize;
    }

    /** Shows the drawer's apps again as they are now (after an icon or title was edited). */
    public void refreshAppsCustomize() {
        appsCustomize.showPage();
    }

    LauncherState getAppsState() {
        return LauncherState.getInstance();
    }

    void onAppsReloaded() {
        // Cleared once the drawer has its apps, until the next change marks it again.
        LauncherState.getInstance().dirty = false;
    }

    /** A hidden status bar leaves fullscreen so that it can be pulled down. */
    public void prepareStatusBarExpand() {
        if (LauncherPreferences.isNotificationBarHidden(this)) {
            GestureActions.setFullscreen(this, false);
        }
    }

    /** The status bar was asked to open; fullscreen comes back when the launcher has focus. */
    public void onStatusBarExpandRequested() {
        // This is the state that onWindowFocusChanged waits for.
        statusBarState = 1008;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // statusBarState is not reset here, so later focus gains restore fullscreen too.
        if (hasFocus && statusBarState == 1008 && LauncherPreferences.isNotificationBarHidden(this)) {
            GestureActions.setFullscreen(this, true);
        }
    }
}
