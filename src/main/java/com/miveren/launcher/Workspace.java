package com.miveren.launcher;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewParent;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.miveren.launcher.gesture.FlingDetector;
import com.miveren.launcher.gesture.FlingListener;
import com.miveren.launcher.setting.preferences.LauncherPreferences;
import com.miveren.launcher.util.GestureActions;

import java.util.ArrayList;
import java.util.List;

/**
 * The desktop: pages of CellLayouts holding the home screen's icons.
 */
public class Workspace extends PagedView implements FlingListener {
    static Launcher launcher;

    /** The dock gesture dialog's pending app ("package;class") and shortcut intent URI, up and down. */
    static String upGestureApp;
    static String downGestureApp;
    static String upGestureExtra;
    static String downGestureExtra;
    static int pendingGestureType;
    static boolean extraGestureEnabled;
    static boolean pinchGestureEnabled;
    static boolean swipeGestureEnabled;
    static boolean hideWithGone;

    /** The dock gesture dialog's pending actions (0-8), up and down. */
    int upGestureAction;
    int downGestureAction;
    /** The pinch's span at the last event, that a pinch in is measured against. */
    float scaleReference;
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector doubleTapDetector;
    private final FlingDetector swipeDetector = new FlingDetector();
    private float downX, downY;
    /** A settings change came while the pages moved; it is applied when they stop. */
    boolean updatePending;
    /** The cell where an added item goes. */
    int[] targetCell = new int[2];

    public Workspace(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        initPagedView();
        scaleDetector = new ScaleGestureDetector(context, new WorkspaceScaleListener(this));
        doubleTapDetector = new GestureDetector(context, new DoubleTapListener(this));
        swipeDetector.setListener(this);
    }

    /** Joins the launcher and starts loading the items. */
    void setup(Launcher l) {
        launcher = l;
        swipeGestureEnabled = LauncherPreferences.hasSwipeGesture(l);
        pinchGestureEnabled = LauncherPreferences.hasPinchGesture(l);
        extraGestureEnabled = LauncherPreferences.getDesktopDoubleTapGesture(l) != 0;
        setOnClickListener(new WorkspaceClickListener(this));
        post(new LoaderRunnable(this));
    }

    /** Rebuilds the desktop as that many empty pages of the desktop grid. */
    void setPageCount(int pages) {
        removeAllViews();
        for (int i = 0; i < pages; i++) {
            CellLayout cl = new CellLayout(launcher);
            cl.screenId = i;
            addView(cl, new PageLayoutParams(-1, -1));
        }
        applyGrid();
        if (currentPage >= pages) {
            setCurrentPage(pages - 1);
        }
    }

    /** The grid size from the settings, on every page. */
    void applyGrid() {
        int columns = LauncherPreferences.getDesktopGridColumnSize(getContext());
        int rows = LauncherPreferences.getDesktopGridRowSize(getContext());
        for (int i = 0; i < getChildCount(); i++) {
            ((CellLayout) getChildAt(i)).setGridSize(columns, rows);
        }
    }

    CellLayout getCellLayout(int page) {
        return (CellLayout) getPageAt(page);
    }

    /** Applies the settings now, or once the pages stop moving. */
    void scheduleUpdate() {
        if (touchState != TOUCH_STATE_REST) {
            updatePending = true;
        } else {
            post(new LauncherUpdateRunnable(this));
        }
    }

    void applyUpdate() {
        updatePending = false;
        launcher.updateWorkspace();
    }

    /** Apps were installed, changed or removed: the items are loaded again. */
    void onPackagesChanged() {
        post(new RefreshRunnable(this));
    }

    @Override
    protected void onPageEndMoving() {
        super.onPageEndMoving();
        if (updatePending) {
            post(new ReapplyRunnable(this));
        }
    }

    /** A tap on the desktop's empty space closes an open folder. */
    void handleClick() {
        collapseFolder(true, -1, true);
    }

    /** Closes the folders open over the home screen. */
    public void collapseFolder(boolean animate, int delay, boolean notify) {
        DragLayer dragLayer = launcher.getDragLayer();
        for (int i = dragLayer.getChildCount() - 1; i >= 0; i--) {
            View v = dragLayer.getChildAt(i);
            if (v instanceof Folder) {
                ((Folder) v).close();
            }
        }
    }

    /** The installed widgets; the one picked is added to the current page. */
    public void showWidgetList() {
        new WidgetListClickListener(this).show();
    }

    CellLayout getCurrentDropLayout() {
        return getCellLayout(currentPage);
    }

    CellLayout getParentCellLayout(View v) {
        ViewParent p = v.getParent();
        while (p != null && !(p instanceof CellLayout)) {
            p = p.getParent();
        }
        return (CellLayout) p;
    }

    /** The desktop and dock icons that launch the intent's component. */
    List<View> getViewsForIntent(Intent intent) {
        ArrayList<View> views = new ArrayList<View>();
        ComponentName cn = intent == null ? null : intent.getComponent();
        ArrayList<CellLayout> layouts = new ArrayList<CellLayout>();
        for (int i = 0; i < getChildCount(); i++) {
            layouts.add(getCellLayout(i));
        }
        Hotseat hotseat = launcher.getHotseat();
        for (int i = 0; i < hotseat.getChildCount(); i++) {
            layouts.add(hotseat.getCellLayoutAt(i));
        }
        for (CellLayout layout : layouts) {
            ShortcutsContainer sc = layout.getShortcutsContainer();
            for (int j = 0; j < sc.getChildCount(); j++) {
                Object tag = sc.getChildAt(j).getTag();
                if (cn != null && tag instanceof AppInfo && ((AppInfo) tag).intent != null
                        && cn.equals(((AppInfo) tag).intent.getComponent())) {
                    views.add(sc.getChildAt(j));
                }
            }
        }
        return views;
    }

    /** A pinch goes to the scale detector before the pages and icons see it. */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
        }
        if (pinchGestureEnabled) {
            scaleDetector.onTouchEvent(ev);
            scaleReference = scaleDetector.getCurrentSpan();
        }
        return super.dispatchTouchEvent(ev);
    }

    /** A mostly vertical move past the slop is a swipe (touch state 5) when swipes are on. */
    @Override
    protected void determineScrollingStart(MotionEvent ev) {
        if (touchState != TOUCH_STATE_REST) {
            return;
        }
        float dy = Math.abs(ev.getY() - downY);
        if (swipeGestureEnabled && dy > touchSlop && dy > Math.abs(ev.getX() - downX)) {
            touchState = 5;
            swipeDetector.onTouchEvent(ev);
        } else {
            super.determineScrollingStart(ev);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (touchState == 5) {
            swipeDetector.onTouchEvent(ev);
            if (ev.getActionMasked() == MotionEvent.ACTION_UP || ev.getActionMasked() == MotionEvent.ACTION_CANCEL) {
                touchState = TOUCH_STATE_REST;
            }
            return true;
        }
        // Pulling the first page a quarter of the screen on past its edge opens the side menu.
        if (ev.getAction() == MotionEvent.ACTION_UP && touchState == TOUCH_STATE_SCROLLING
                && (verticalLayout ? getScrollY() * 4 < -getHeight() : getScrollX() * 4 < -getWidth())) {
            launcher.openSideMenu();
        }
        doubleTapDetector.onTouchEvent(ev);
        return super.onTouchEvent(ev);
    }

    /** The end of a swipe: 3 up, 4 down, the gesture slots of the same numbers. */
    @Override
    public void onFling(int type) {
        GestureActions.performGestureAction(type, launcher, launcher, this);
    }

    void onPinchIn() {
        GestureActions.performGestureAction(5, launcher, launcher, this);
    }

    void onPinchOut() {
        GestureActions.performGestureAction(6, launcher, launcher, this);
    }

    void handleDoubleTap() {
        GestureActions.performGestureAction(7, launcher, launcher, this);
    }

    /**
     * The dock item's gesture dialog: an action for swipe up and one for swipe down, read from the
     * item's saved records; OK saves them.
     */
    public void showGestureSettings(ItemInfo item) {
        String[] records = GestureActions.splitActionsList(LauncherPreferences.getDockAppUpAndDown(launcher));
        upGestureAction = downGestureAction = 0;
        upGestureApp = downGestureApp = upGestureExtra = downGestureExtra = null;
        for (int i = 0; records != null && i + 4 < records.length; i += 5) {
            if (records[i].equals(String.valueOf(item.id))) {
                int action = GestureActions.gestureTypeFromString(records[i + 2]);
                if (records[i + 1].equals("3")) {
                    upGestureAction = action;
                    upGestureApp = records[i + 3];
                    upGestureExtra = records[i + 4];
                } else if (records[i + 1].equals("4")) {
                    downGestureAction = action;
                    downGestureApp = records[i + 3];
                    downGestureExtra = records[i + 4];
                }
            }
        }
        View view = LayoutInflater.from(launcher).inflate(R.layout.dock_gesture_settings, null);
        Spinner up = (Spinner) view.findViewById(R.id.gesture_up_spinner);
        Spinner down = (Spinner) view.findViewById(R.id.gesture_down_spinner);
        up.setAdapter(ArrayAdapter.createFromResource(launcher, R.array.pref_guesture_action_entries, android.R.layout.simple_spinner_dropdown_item));
        down.setAdapter(ArrayAdapter.createFromResource(launcher, R.array.pref_guesture_action_entries, android.R.layout.simple_spinner_dropdown_item));
        // The saved choices are shown before the listeners are set, so showing them starts no picker.
        up.setSelection(Math.max(0, upGestureAction), false);
        down.setSelection(Math.max(0, downGestureAction), false);
        up.setOnItemSelectedListener(new DockSpinnerListener(this));
        down.setOnItemSelectedListener(new AltDockSpinnerListener(this));
        new AlertDialog.Builder(launcher).setTitle(item.title).setView(view)
                .setPositiveButton(android.R.string.ok, new NotificationSettingsClickListener(this, item, records))
                .setNegativeButton(android.R.string.cancel, null).show();
    }

    /**
     * A result of the shortcut picker (request 2013) for the pending dock gesture: a shortcut
     * creator is asked for its shortcut, the picker's own Applications entry picks an app, and the
     * shortcut or app becomes the gesture's intent.
     */
    void onGestureShortcutPicked(Intent data) {
        Intent shortcut = data.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
        if (shortcut == null && Intent.ACTION_CREATE_SHORTCUT.equals(data.getAction())) {
            Intent next = data;
            if (data.getComponent() == null) {
                next = new Intent(Intent.ACTION_PICK_ACTIVITY).putExtra(Intent.EXTRA_INTENT,
                        new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
            }
            IconUtils.startActivityForResultSafely(launcher, next, 2013);
            return;
        }
        String uri = (shortcut != null ? shortcut : data).toUri(0);
        if (pendingGestureType == 3) {
            upGestureExtra = uri;
        } else if (pendingGestureType == 4) {
            downGestureExtra = uri;
        }
    }
}
