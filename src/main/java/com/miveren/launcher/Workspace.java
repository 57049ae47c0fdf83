package com.miveren.launcher;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewParent;
import android.widget.ArrayAdapter;
import android.widget.PopupMenu;
import android.widget.Spinner;

import com.miveren.launcher.gesture.FlingDetector;
import com.miveren.launcher.gesture.FlingListener;
import com.miveren.launcher.setting.preferences.LauncherPreferences;
import com.miveren.launcher.util.GestureActions;
import com.miveren.launcher.widget.QuickMenu;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

/**
 * The desktop: pages of CellLayouts holding the home screen's icons. It takes the drags of the
 * desktop's and the dock's icons: a dragged icon lands in the free cell under it, moves the icons
 * aside when it hovers at the edge of a taken cell, and makes a folder with (or goes into) the icon
 * whose centre it is dropped on. A drawer's app dragged here is added to a free cell only.
 */
public class Workspace extends PagedView implements DragListener, FlingListener {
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

    static final int DRAG_MODE_NONE = 0;
    static final int DRAG_MODE_CREATE_FOLDER = 1;
    static final int DRAG_MODE_ADD_TO_FOLDER = 2;
    static final int DRAG_MODE_REORDER = 3;
    /** How long a dragged item hovers before the icons move aside, or the page turns. */
    private static final int REORDER_DELAY = 250;
    private static final int PAGE_TURN_DELAY = 500;
    private static final int STATE_DURATION = 200;

    DragController dragController;
    /** The item menu opened by the long press, and where the item was picked up on the drag layer. */
    private PopupMenu itemMenu;
    private float menuX, menuY;
    /** The ring over an icon that a drop would make a folder of. */
    FolderPreviewDrawer folderPreview;
    boolean dropAnimating;
    /** The cell a drop would take, or -1, -1. */
    int[] targetCell = new int[] { -1, -1 };
    /** The dragged icon's centre in the icons' container of dragTargetLayout. */
    float[] dragCenter = new float[2];
    CellLayout dragTargetLayout;
    int lastReorderX = -1;
    int lastReorderY = -1;
    Bitmap dragOutline;
    float[] startBackgroundAlphas;
    float[] endBackgroundAlphas;
    private int dragMode = DRAG_MODE_NONE;
    private View dragSource;
    private CellLayout dragSourceLayout;
    private FolderIcon dragOverFolder;
    /** The cell under the dragged icon and what a drop there would do (a DRAG_MODE). */
    private final int[] overCell = new int[] { -1, -1 };
    private int overMode = -1;
    private PendingTask pendingTask;
    private final Runnable pendingRunner = new Runnable() {
        public void run() {
            PendingTask task = pendingTask;
            pendingTask = null;
            task.execute();
        }
    };
    private int turnDirection;
    private final Runnable pageTurner = new Runnable() {
        public void run() {
            snapToPage(currentPage + turnDirection);
            turnDirection = 0;
        }
    };
    private WorkspaceState state = WorkspaceState.NORMAL;
    private ValueAnimator stateAnimator;
    private float backgroundAlpha;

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
        dragController = l.getDragController();
        dragController.addDragListener(this);
        setBackground(new ColorDrawable(0x66000000));
        setBackgroundAlpha(0f);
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
            cl.setBackground(new ColorDrawable(0x33FFFFFF));
            cl.setBackgroundAlpha(state == WorkspaceState.NORMAL ? 0f : 1f);
            addView(cl, new PageLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        applyGrid();
        if (currentPage >= pages) {
            setCurrentPage(pages - 1);
        }
    }

    /**
     * The grid size from the settings, on every page, and the margins round the grid: none, small,
     * medium or large (0-3) edge margins at the sides and at the top and bottom.
     */
    void applyGrid() {
        int columns = LauncherPreferences.getDesktopGridColumnSize(getContext());
        int rows = LauncherPreferences.getDesktopGridRowSize(getContext());
        int margin = getResources().getDimensionPixelSize(R.dimen.edge_margin);
        int x = margin * LauncherPreferences.getDesktopHorizontalMargin(getContext());
        int y = margin * LauncherPreferences.getDesktopVerticalMargin(getContext());
        for (int i = 0; i < getChildCount(); i++) {
            ((CellLayout) getChildAt(i)).setGridSize(columns, rows);
            getChildAt(i).setPadding(x, y, x, y);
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

    CellLayout getParentCellLayout(View v) {
        ViewParent p = v.getParent();
        while (p != null && !(p instanceof CellLayout)) {
            p = p.getParent();
        }
        return (CellLayout) p;
    }

    /** The desktop pages and the dock pages. */
    private ArrayList<CellLayout> getAllLayouts() {
        ArrayList<CellLayout> layouts = new ArrayList<CellLayout>();
        for (int i = 0; i < getChildCount(); i++) {
            layouts.add(getCellLayout(i));
        }
        Hotseat hotseat = launcher.getHotseat();
        for (int i = 0; i < hotseat.getChildCount(); i++) {
            layouts.add(hotseat.getCellLayoutAt(i));
        }
        return layouts;
    }

    public CellLayout getCurrentDropLayout() {
        return getCellLayout(currentPage);
    }

    /**
     * Picks up the item of a desktop or dock icon: it follows the finger until it is dropped. A
     * drawer's app is picked up as a new item of its app, and its view stays as it is.
     */
    DragView startDrag(View child) {
        Object info = child.getTag();
        dragSource = info instanceof ShortcutInfo ? null : child;
        dragSourceLayout = getParentCellLayout(child);
        Bitmap b = Bitmap.createBitmap(Math.max(1, child.getWidth()), Math.max(1, child.getHeight()),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(b);
        canvas.translate(-child.getScrollX(), -child.getScrollY());
        child.draw(canvas);
        dragOutline = Bitmap.createBitmap(b.getWidth(), b.getHeight(), Bitmap.Config.ARGB_8888);
        Paint white = new Paint();
        white.setColor(Color.WHITE);
        new Canvas(dragOutline).drawBitmap(b.extractAlpha(), 0, 0, white);
        if (dragSource == null) {
            AppItemInfo app = new AppItemInfo();
            app.itemType = 1;
            app.componentName = ((ShortcutInfo) info).componentName;
            info = app;
        } else {
            child.setVisibility(INVISIBLE);
        }
        return dragController.startDrag(child, b, info, this);
    }

    /**
     * The menu of the picked-up item in v; it closes when the item is dragged away. Apps: app
     * info, remove, uninstall, edit, share, and in the dock its swipe actions (the pro key's);
     * the drawer's apps: all but remove; folders: remove; widgets: resize, remove.
     */
    void showItemMenu(View v, DragView d) {
        ItemInfo item = (ItemInfo) v.getTag();
        int[] actions;
        if (item instanceof LauncherAppWidgetInfo) {
            actions = new int[] { 104, 102 };
        } else if (item instanceof FolderInfo) {
            actions = new int[] { 102 };
        } else if (item.container == ItemInfo.CONTAINER_HOTSEAT) {
            actions = new int[] { 101, 102, 103, 105, 106, 107 };
        } else if (item.container == ItemInfo.CONTAINER_DRAWER) {
            actions = new int[] { 101, 103, 105, 106 };
        } else {
            actions = new int[] { 101, 102, 103, 105, 106 };
        }
        Rect region = d.dragView.getRegion();
        menuX = d.dragView.getTranslationX() + region.exactCenterX();
        menuY = d.dragView.getTranslationY() + region.exactCenterY();
        itemMenu = new QuickMenu(v, d, new ItemMenuListener(this, item, v)).show(actions);
    }

    /** Drags go nowhere while the desktop is locked. */
    public boolean isDragEnabled() {
        return !LauncherPreferences.isDesktopLocked(getContext());
    }

    /** The desktop and the dock. */
    public void setDragBounds(Rect r) {
        launcher.getDragLayer().getViewRectRelativeToSelf((View) getParent(), r);
    }

    public void onDragStart(DragView d) {
        changeState(WorkspaceState.SPRING_LOADED);
    }

    public void onDragEnter(DragView d) {
        // The page under the item is found as it moves.
    }

    public void onDragLeave(DragView d) {
        removeCallbacks(pageTurner);
        turnDirection = 0;
        leaveDragTarget();
    }

    public boolean acceptDrop(DragView d) {
        return dragTargetLayout != null;
    }

    /** Reverts what hovering over dragTargetLayout showed or moved. */
    private void leaveDragTarget() {
        setPendingTask(null, 0);
        setDragMode(DRAG_MODE_NONE);
        overMode = -1;
        if (dragTargetLayout != null) {
            dragTargetLayout.revertTempState();
            dragTargetLayout.clearDragOutlines();
        }
        dragTargetLayout = null;
    }

    private void setPendingTask(PendingTask task, long delay) {
        removeCallbacks(pendingRunner);
        pendingTask = task;
        if (task != null) {
            postDelayed(pendingRunner, delay);
        }
    }

    /** p is the dragged icon's centre on the drag layer. */
    public void onDragMove(DragView d, PointF p) {
        if (itemMenu != null && Math.hypot(p.x - menuX, p.y - menuY) > touchSlop) {
            itemMenu.dismiss();
            itemMenu = null;
        }
        DragLayer dragLayer = launcher.getDragLayer();
        Rect r = new Rect();
        CellLayout layout = null;
        for (CellLayout cl : getAllLayouts()) {
            dragLayer.getViewRectRelativeToSelf(cl, r);
            // Of the desktop's pages only the one in sight takes the drop: an effect may leave the
            // others' rects on the screen.
            if ((cl.hotseatMode || cl == getCurrentDropLayout()) && r.contains((int) p.x, (int) p.y)) {
                layout = cl;
                dragLayer.getViewRectRelativeToSelf(cl.getShortcutsContainer(), r);
                dragCenter[0] = p.x - r.left;
                dragCenter[1] = p.y - r.top;
                break;
            }
        }
        if (layout != dragTargetLayout) {
            leaveDragTarget();
            dragTargetLayout = layout;
        }
        // Held at the desktop's left or right edge, the item turns the page.
        dragLayer.getViewRectRelativeToSelf(this, r);
        int direction = 0;
        if (layout != null && !layout.hotseatMode && p.x < r.left + r.width() / 10 && currentPage > 0) {
            direction = -1;
        } else if (layout != null && !layout.hotseatMode && p.x > r.right - r.width() / 10
                && currentPage < getChildCount() - 1) {
            direction = 1;
        }
        if (direction != turnDirection) {
            removeCallbacks(pageTurner);
            turnDirection = direction;
            if (direction != 0) {
                postDelayed(pageTurner, PAGE_TURN_DELAY);
            }
        }
        if (layout == null) {
            return;
        }

        ItemInfo item = (ItemInfo) d.dragInfo;
        int[] cell = findNearestArea((int) dragCenter[0], (int) dragCenter[1], item.spanX, item.spanY, layout, null);
        View over = layout.getChildAt(cell[0], cell[1], dragSource);
        layout.cellToRect(cell[0], cell[1], 1, 1, r);
        boolean nearCentre = Math.abs(dragCenter[0] - r.exactCenterX()) < r.width() / 4f
                && Math.abs(dragCenter[1] - r.exactCenterY()) < r.height() / 4f;
        int mode = DRAG_MODE_NONE;
        if (over != null && nearCentre && over.getTag() instanceof AppInfo && item instanceof AppInfo) {
            mode = DRAG_MODE_CREATE_FOLDER;
        } else if (over instanceof FolderIcon && nearCentre && dragSource != null && ((FolderIcon) over).acceptDrop(item)) {
            mode = DRAG_MODE_ADD_TO_FOLDER;
        } else if (over != null && dragSource != null) {
            // A drawer's app takes only a free cell: the icons do not move aside for it.
            mode = DRAG_MODE_REORDER;
        }
        if (mode == overMode && cell[0] == overCell[0] && cell[1] == overCell[1]) {
            return;
        }
        overMode = mode;
        overCell[0] = cell[0];
        overCell[1] = cell[1];
        setPendingTask(null, 0);
        setDragMode(DRAG_MODE_NONE);
        layout.clearDragOutlines();
        switch (mode) {
            case DRAG_MODE_CREATE_FOLDER:
                setPendingTask(new PendingDragTask(this, layout, cell[0], cell[1]), 0);
                break;
            case DRAG_MODE_ADD_TO_FOLDER:
                dragOverFolder = (FolderIcon) over;
                dragOverFolder.onDrop(item);
                setDragMode(DRAG_MODE_ADD_TO_FOLDER);
                break;
            case DRAG_MODE_REORDER:
                setPendingTask(new ReorderTask(this, dragCenter, item.spanX, item.spanY, item.spanX,
                        item.spanY, d.dragView, dragSource), REORDER_DELAY);
                break;
            default:
                targetCell = cell;
                if (over == null) {
                    layout.visualizeDropLocation(dragSource, dragOutline, cell[0], cell[1], item.spanX, item.spanY,
                            false, d.dragView.getOffset(), d.dragView.getRegion());
                }
        }
    }

    /** Ends the folder states: the ring over an icon, or a folder icon's accept state. */
    void setDragMode(int mode) {
        if (mode == dragMode) {
            return;
        }
        if (dragMode == DRAG_MODE_CREATE_FOLDER && folderPreview != null) {
            folderPreview.cancel();
            folderPreview = null;
        } else if (dragMode == DRAG_MODE_ADD_TO_FOLDER && dragOverFolder != null) {
            dragOverFolder.hidePreview();
            dragOverFolder = null;
        }
        if ((dragMode == DRAG_MODE_CREATE_FOLDER || dragMode == DRAG_MODE_ADD_TO_FOLDER) && dragTargetLayout != null) {
            dragTargetLayout.showFolderAccept(null);
        }
        dragMode = mode;
    }

    /**
     * The item lands where hovering showed: in a new folder with the icon under it, in the folder
     * under it, or in the free cell; the icons moved aside stay there. With no room, it goes back.
     */
    public void onDrop(DragView d) {
        removeCallbacks(pageTurner);
        turnDirection = 0;
        if (pendingTask != null) {
            PendingTask task = pendingTask;
            setPendingTask(null, 0);
            task.execute();
        }
        CellLayout layout = dragTargetLayout;
        ItemInfo item = (ItemInfo) d.dragInfo;
        int mode = dragMode;
        FolderIcon folder = dragOverFolder;
        View over = layout == null ? null : layout.getChildAt(overCell[0], overCell[1], dragSource);
        // A drawer's app let go where its menu opened is not added.
        boolean free = layout != null && targetCell[0] >= 0 && (dragSource != null || itemMenu == null)
                && layout.getChildAt(targetCell[0], targetCell[1], dragSource) == null;
        setDragMode(DRAG_MODE_NONE);
        if (layout != null) {
            layout.clearDragOutlines();
        }
        if ((mode == DRAG_MODE_CREATE_FOLDER && over != null) || mode == DRAG_MODE_ADD_TO_FOLDER || free) {
            for (View v : layout.commitTempState()) {
                CellLayout.LayoutParams lp = (CellLayout.LayoutParams) v.getLayoutParams();
                saveItem((ItemInfo) v.getTag(), layout, lp.cellX, lp.cellY);
            }
        } else if (layout != null) {
            layout.revertTempState();
        }
        if (mode == DRAG_MODE_CREATE_FOLDER && over != null) {
            dropAnimating = true;
            dragSourceLayout.getShortcutsContainer().removeView(dragSource);
            AppInfo target = (AppInfo) over.getTag();
            layout.getShortcutsContainer().removeView(over);
            FolderIcon icon = launcher.addFolder(target.container, target.container == ItemInfo.CONTAINER_HOTSEAT
                    ? 1000 + target.hotseatPage * 100 + target.screenId : target.screenId,
                    new int[] { target.cellX, target.cellY });
            icon.animateToFolder(target, over, (AppInfo) item, d.dragView, null, 1f,
                    new WorkspaceResetRunnable(this, d.postAnimationRunnable));
            saveFolderContents(icon.getInfo());
            onDroppedViewAnimated();
        } else if (mode == DRAG_MODE_ADD_TO_FOLDER) {
            dropAnimating = true;
            dragSourceLayout.getShortcutsContainer().removeView(dragSource);
            d.postAnimationRunnable = new WorkspaceResetRunnable(this, d.postAnimationRunnable);
            // The folder saves the item it takes.
            folder.addItemFromDrag(d);
            onDroppedViewAnimated();
        } else if (free && dragSource == null) {
            // A drawer's app is added to the cell, in the container and screen a moved item is saved with.
            placeItem(item, layout, targetCell[0], targetCell[1]);
            new AddItemRunnable(this, (AppItemInfo) item, item, item.container,
                    layout.hotseatMode ? layout.screenId + item.screenId : item.screenId).run();
            post(new PlaceViewRunnable(this, layout.getChildAt(targetCell[0], targetCell[1], null), d, false, false));
        } else if (free) {
            if (layout != dragSourceLayout) {
                dragSourceLayout.getShortcutsContainer().removeView(dragSource);
                layout.addViewToCell(dragSource, targetCell[0], targetCell[1], item.spanX, item.spanY);
            } else {
                CellLayout.LayoutParams lp = (CellLayout.LayoutParams) dragSource.getLayoutParams();
                lp.cellX = targetCell[0];
                lp.cellY = targetCell[1];
                dragSource.requestLayout();
            }
            saveItem(item, layout, targetCell[0], targetCell[1]);
            post(new PlaceViewRunnable(this, dragSource, d, false, false));
        } else if (dragSource == null) {
            // A drawer's app that nothing took has no place to go back to: its picture goes.
            new WorkspaceResetRunnable(this, d.postAnimationRunnable).run();
            onDroppedViewAnimated();
        } else {
            post(new PlaceViewRunnable(this, dragSource, d, false, true));
        }
    }

    /** Writes the item's new cell (on the desktop page or in the dock) to the database. */
    private void saveItem(ItemInfo item, CellLayout layout, int x, int y) {
        placeItem(item, layout, x, y);
        LauncherModel.moveItemInDatabase(launcher, item);
    }

    /** The item's container, screen and cell for the cell of the desktop page or the dock. */
    private void placeItem(ItemInfo item, CellLayout layout, int x, int y) {
        item.cellX = x;
        item.cellY = y;
        if (layout.hotseatMode) {
            item.container = ItemInfo.CONTAINER_HOTSEAT;
            item.hotseatPage = (int) ((layout.screenId - 1000) / 100);
            item.screenId = launcher.getHotseat().isTransposed() ? layout.getCountY() - 1 - y : x;
        } else {
            item.container = ItemInfo.CONTAINER_DESKTOP;
            item.screenId = layout.screenId;
        }
    }

    /** Writes the folder's apps, in order over the folder's grid, to the database. */
    private void saveFolderContents(FolderInfo folder) {
        int columns = Math.max(1, LauncherPreferences.getMaxFolderGridColumnSize(getContext()));
        for (int i = 0; i < folder.contents.size(); i++) {
            AppInfo app = folder.contents.get(i);
            app.container = folder.id;
            app.screenId = 0;
            app.cellX = i % columns;
            app.cellY = i / columns;
            LauncherModel.moveItemInDatabase(launcher, app);
        }
    }

    /**
     * Flies the dragged icon to the view's cell (back, when reverse is set); the view shows when it
     * arrives, or at once under it when overlay is set.
     */
    void animateDroppedView(View view, DragView d, boolean overlay, boolean reverse) {
        dropAnimating = true;
        CellLayout layout = getParentCellLayout(view);
        CellLayout.LayoutParams lp = (CellLayout.LayoutParams) view.getLayoutParams();
        Rect to = new Rect();
        Rect container = new Rect();
        layout.cellToRect(lp.cellX, lp.cellY, lp.cellHSpan, lp.cellVSpan, to);
        launcher.getDragLayer().getViewRectRelativeToSelf(layout.getShortcutsContainer(), container);
        if (overlay) {
            view.setVisibility(VISIBLE);
        }
        d.dragView.animateTo(container.left + to.left, container.top + to.top, reverse,
                new ShowViewRunnable(this, view, new WorkspaceResetRunnable(this, d.postAnimationRunnable)));
    }

    /** The pages go back to normal while the item lands. */
    void onDroppedViewAnimated() {
        changeState(WorkspaceState.NORMAL);
    }

    void resetDropState() {
        setDragMode(DRAG_MODE_NONE);
        dragTargetLayout = null;
        dragSource = null;
        dragSourceLayout = null;
        dragOutline = null;
        targetCell = new int[] { -1, -1 };
        overMode = -1;
        lastReorderX = -1;
        lastReorderY = -1;
    }

    void notifyDropFinished() {
        dragController.onDropFinished();
    }

    /** The cell nearest to the pixel (in the layout's icons' container) for an item of that span. */
    static int[] findNearestArea(int pixelX, int pixelY, int spanX, int spanY, CellLayout layout, int[] result) {
        if (result == null) {
            result = new int[2];
        }
        ShortcutsContainer sc = layout.getShortcutsContainer();
        int cellW = Math.max(1, sc.getWidth() / layout.getCountX());
        int cellH = Math.max(1, sc.getHeight() / layout.getCountY());
        result[0] = Math.max(0, Math.min((pixelX - (spanX - 1) * cellW / 2) / cellW, layout.getCountX() - spanX));
        result[1] = Math.max(0, Math.min((pixelY - (spanY - 1) * cellH / 2) / cellH, layout.getCountY() - spanY));
        return result;
    }

    /**
     * Shows the pages' backgrounds and dims the wallpaper while an item is dragged (any state but
     * NORMAL), and hides them again.
     */
    void changeState(WorkspaceState newState) {
        state = newState;
        if (stateAnimator != null) {
            stateAnimator.cancel();
        }
        float alpha = newState == WorkspaceState.NORMAL ? 0f : 1f;
        int count = getChildCount();
        startBackgroundAlphas = new float[count];
        endBackgroundAlphas = new float[count];
        ValueAnimator animator = ValueAnimator.ofFloat(backgroundAlpha, alpha);
        animator.setDuration(STATE_DURATION);
        for (int i = 0; i < count; i++) {
            startBackgroundAlphas[i] = getCellLayout(i).getBackgroundAlpha();
            endBackgroundAlphas[i] = alpha;
            animator.addUpdateListener(new CellAlphaUpdate(this, getCellLayout(i), i));
        }
        animator.addUpdateListener(new BackgroundAlphaUpdateListener(this));
        animator.addListener(new AnimationEndListener(this));
        stateAnimator = animator;
        animator.start();
    }

    void onStateAnimationEnd() {
        stateAnimator = null;
    }

    void setBackgroundAlpha(float alpha) {
        backgroundAlpha = alpha;
        getBackground().setAlpha((int) (alpha * 255));
        invalidate();
    }

    /** Takes off the desktop, the dock and their folders every app of the packages (removed from the phone). */
    void removeItemsByPackageName(HashSet<String> packageNames) {
        HashSet<ComponentName> components = new HashSet<ComponentName>();
        ItemFilter filter = new PackageNameFilter(this, packageNames, components);
        for (CellLayout layout : getAllLayouts()) {
            mapOverItems(layout, filter);
        }
        removeItemsByComponentName(components);
    }

    void removeItemsByComponentName(HashSet<ComponentName> components) {
        for (CellLayout layout : getAllLayouts()) {
            ShortcutsContainer sc = layout.getShortcutsContainer();
            HashMap<ItemInfo, View> viewsById = new HashMap<ItemInfo, View>();
            for (int i = 0; i < sc.getChildCount(); i++) {
                viewsById.put((ItemInfo) sc.getChildAt(i).getTag(), sc.getChildAt(i));
            }
            HashMap<FolderInfo, ArrayList<AppInfo>> folded = new HashMap<FolderInfo, ArrayList<AppInfo>>();
            ArrayList<View> views = new ArrayList<View>();
            mapOverItems(layout, new ComponentCollector(this, components, folded, views, viewsById));
            for (View v : views) {
                sc.removeView(v);
                LauncherModel.deleteItem(launcher, (ItemInfo) v.getTag());
            }
            for (FolderInfo folder : folded.keySet()) {
                for (AppInfo app : folded.get(folder)) {
                    folder.remove(app);
                    LauncherModel.deleteItem(launcher, app);
                }
            }
        }
    }

    /** Asks the filter about each app on the layout and in its folders. */
    private void mapOverItems(CellLayout layout, ItemFilter filter) {
        ShortcutsContainer sc = layout.getShortcutsContainer();
        for (int i = 0; i < sc.getChildCount(); i++) {
            Object tag = sc.getChildAt(i).getTag();
            if (tag instanceof FolderInfo) {
                for (AppInfo app : new ArrayList<AppInfo>(((FolderInfo) tag).contents)) {
                    if (app.intent != null && app.intent.getComponent() != null) {
                        filter.matches((FolderInfo) tag, app, app.intent.getComponent());
                    }
                }
            } else if (tag instanceof AppInfo && ((AppInfo) tag).intent != null
                    && ((AppInfo) tag).intent.getComponent() != null) {
                filter.matches(null, (AppInfo) tag, ((AppInfo) tag).intent.getComponent());
            }
        }
    }

    /** The desktop and dock icons that launch the intent's component. */
    List<View> getViewsForIntent(Intent intent) {
        ArrayList<View> views = new ArrayList<View>();
        ComponentName cn = intent == null ? null : intent.getComponent();
        for (CellLayout layout : getAllLayouts()) {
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
        up.setOnItemSelectedListener(new UpGestureSpinnerListener(this));
        down.setOnItemSelectedListener(new DownGestureSpinnerListener(this));
        new AlertDialog.Builder(launcher).setTitle(item.title).setView(view)
                .setPositiveButton(android.R.string.ok, new DockGestureSaveListener(this, item, records))
                .setNegativeButton(android.R.string.cancel, null).show();
    }

    /** A result of the shortcut picker (request 2013) for the pending dock gesture. */
    void onGestureShortcutPicked(Intent data) {
        String uri = pickedShortcutUri(launcher, data);
        if (uri == null) {
            return;
        }
        if (pendingGestureType == 3) {
            upGestureExtra = uri;
        } else if (pendingGestureType == 4) {
            downGestureExtra = uri;
        }
    }

    /**
     * A result of the shortcut picker (request 2013): a shortcut creator is asked for its
     * shortcut, the picker's own Applications entry picks an app (both again under 2013, and null
     * is returned), and the shortcut or app is returned as the gesture's intent URI.
     */
    static String pickedShortcutUri(Activity activity, Intent data) {
        Intent shortcut = data.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
        if (shortcut == null && Intent.ACTION_CREATE_SHORTCUT.equals(data.getAction())) {
            Intent next = data;
            if (data.getComponent() == null) {
                next = new Intent(Intent.ACTION_PICK_ACTIVITY).putExtra(Intent.EXTRA_INTENT,
                        new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
            }
            IconUtils.startActivityForResultSafely(activity, next, 2013);
            return null;
        }
        return (shortcut != null ? shortcut : data).toUri(0);
    }
}
