/*
 * Runs the dock as a paged view whose pages are CellLayouts in hotseat mode, each one row of
 * numHotseatIcons cells, or one column when the transposed landscape layout applies. Pages carry
 * screenIds of 1000 + 100 × page, which getCellLayoutById, the index helpers and
 * normalizeCellPosition decode. Touches go to PagedView for paging, except that with gestures on a
 * mostly vertical drag is taken over as touch state 5 and fed to a FlingDetector, whose onFling
 * looks up the touched item in the dock gesture preference and runs its action. setLauncher must
 * be called before setNumScreens, which builds each page with the launcher.
 */
package com.miveren.launcher;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.miveren.launcher.gesture.FlingDetector;
import com.miveren.launcher.gesture.FlingListener;
import com.miveren.launcher.setting.preferences.LauncherPreferences;
import com.miveren.launcher.util.DebugLog;
import com.miveren.launcher.util.GestureActions;

import java.util.ArrayList;
import java.util.List;

public class Hotseat extends PagedView implements FlingListener {

    private Launcher launcher;
    private CellLayout          cellLayout;

    private boolean landscape;
    private boolean transposeLayout;
    private int hotseatSize;

    /**
     * Where the last gesture went down, recorded in onInterceptTouchEvent and measured against by
     * both the swipe check and determineScrollingStart.
     */
    private float downX, downY;

    private final FlingDetector touchHandler;

    public Hotseat(Context context) {
        this(context, null);
    }

    public Hotseat(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Hotseat(Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        final Resources r = context.getResources();
        transposeLayout = r.getBoolean(R.bool.hotseat_transpose_layout_with_orientation);
        landscape = context.getResources().getConfiguration().orientation ==
                Configuration.ORIENTATION_LANDSCAPE;

        // Must come after landscape and transposeLayout are read, since isTransposed combines
        // them.
        verticalLayout = isTransposed(); // indicates whether this Hotseat is transposed or not
        allowOverScroll = false;

        setWillNotDraw(false);
        contentIsRefreshable = false;
        initPagedView();

        touchHandler = new FlingDetector();
        touchHandler.setListener(this);
    }

    public final void setLauncher(Launcher l) {
        launcher = l;
        setOnKeyListener(new HotseatKeyListener());
    }

    final CellLayout getCurrentCellLayout() {
        return getCurrentLayout();
    }

    /**
     * Rebuilds the page order setNumScreens inserts pages in, so list.get(index) is the page
     * number of the child at the current position. With 3 pages the list is 1, 0, 2, so current
     * page 0 finds the layout with screenId 1100. With no pages list.get throws
     * IndexOutOfBoundsException.
     */
    private CellLayout getCurrentLayout() {
        final int index = getCurrentPage();
        final int count = getChildCount();
        final List<Integer> list = new ArrayList<Integer>();
        for (int i = 0; i < count; i++) {
            list.add(i % 2 == 1 ? 0 : i, i);
        }
        return getCellLayoutById(list.get(index));
    }

    /**
     * Matches the page number encoded in screenId, e.g. 1200 gives 2; returns null when no page
     * has it.
     */
    final CellLayout getCellLayoutById(int id) {
        final int count = getChildCount();
        for (int i = 0; i < count; i++) {
            CellLayout cl = (CellLayout) getChildAt(i);
            if ((cl.screenId - 1000L) / 100L == id) {
                return cl;
            }
        }
        return null;
    }

    final CellLayout getCellLayoutAt(int index) {
        return (CellLayout) getChildAt(index);
    }

    /**
     * The listener goes to the current page's layout, not to the Hotseat itself, so only that page
     * receives it.
     */
    @Override
    public void setOnLongClickListener(OnLongClickListener l) {
        getCurrentLayout().setOnLongClickListener(l);
    }

    final boolean isTransposed() {
        return landscape && transposeLayout;
    }

    /**
     * Also stores the current layout in cellLayout. When transposed the result ignores cellXY,
     * e.g. 5 rows and cellsXY 1 give 5 - 1 - 1 = 3.
     */
    final int mapIndex(int cellXY, int cellsXY) {
        int index = cellXY;
        cellLayout = getCurrentLayout();
        if (isTransposed()) {
            // When transposed, we expect the parent to invert the cellY
            index = cellLayout.getCountY() - cellsXY - 1;
        }
        return index;
    }

    /**
     * Ids of 1000 and above keep only their last digit, e.g. 1203 gives 3. A transposed dock
     * always returns 0.
     */
    final int getHotseatIndex(int screenId) {
        if (screenId >= 1000) {
            screenId = screenId % 1000 % 100 % 10;
        }
        int index = screenId;
        if (isTransposed()) {
            index = 0;
        }
        return index;
    }

    /**
     * Reduces the id as getHotseatIndex does; transposed, the index counts from the bottom, e.g. 5
     * rows and 1101 give 5 - (1 + 1) = 3, and otherwise the result is 0.
     */
    final int getReverseIndex(int screenId) {
        if (screenId >= 1000) {
            screenId = screenId % 1000 % 100 % 10;
        }
        int index = screenId;
        cellLayout = getCurrentLayout();
        if (isTransposed()) {
            index = cellLayout.getCountY() - (index + 1);
        } else {
            index = 0;
        }
        return index;
    }

    public static boolean isLegacy() {
        if (AppsCustomizePagedView.sLegacyMode) {
        }
        return false;
    }

    @Override
    protected void onFinishInflate() {
        DebugLog.checkVerboseFlag();
        super.onFinishInflate();
    }

    /**
     * Rebuilds all pages; pageCount is the page count. Odd pages are inserted at the front and
     * even pages appended, the order getCurrentLayout expects. The long axis gets
     * edgeMarginPx*2*iconScale of padding, e.g. 8*2*1.0 = 16 px. Vertical pages also get
     * hotseatTopPaddingPx on top.
     */
    public final void setNumScreens(int pageCount) {
        // Every call discards the existing pages and builds all pageCount pages anew.
        removeAllViews();

        final PageLayoutParams cl_lp = new PageLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        final DeviceProfile grid = LauncherAppState.getInstance().getDynamicGrid().getDeviceProfile();
        hotseatSize = grid.hotseatBarHeightPx;

        int cellXCount, cellYCount;
        // A vertical dock gets one column of numHotseatIcons rows, a horizontal one a single row.
        if (verticalLayout) {
            cellXCount = 1;
            cellYCount = grid.numHotseatIcons;
        } else {
            cellXCount = grid.numHotseatIcons;
            cellYCount = 1;
        }
        if (pageCount > 0) {
            for (int i = 0; i < pageCount; i++) {
                final CellLayout cl = new CellLayout(launcher);
                int index = i;
                if (i % 2 == 1) {
                    index = 0;
                } else {
                    index = i;
                }
                cl.enableHotseatMode();
                if (verticalLayout) {
                    cl.setPadding(
                            0,
                            (int) (grid.hotseatTopPaddingPx + grid.edgeMarginPx * 2 * grid.iconScale),
                            0,
                            (int) (grid.edgeMarginPx * 2 * grid.iconScale));
                } else {
                    cl.setPadding((int) (grid.edgeMarginPx * 2 * grid.iconScale), 0,
                            (int) (grid.edgeMarginPx * 2 * grid.iconScale), 0);
                }
                // Encodes the page number, e.g. page 2 gets 1200, which getCellLayoutById and
                // normalizeCellPosition decode.
                cl.screenId = 1000 + i * 100;
                cl.setGridSize(cellXCount, cellYCount);
                addView(cl, index, cl_lp);
                DebugLog.checkVerboseFlag();
            }
            requestLayout();
        }

        // Pulls the current page back inside the new count, e.g. page 3 with 2 pages becomes page
        // 1.
        if (currentPage >= pageCount) {
            currentPage = pageCount-1;
            setCurrentPage(currentPage);
        }
    }

    /**
     * removeAllViewsInLayout removes the page's views without requesting a layout pass.
     */
    final void clearCellLayout(int index) {
        final CellLayout cl = (CellLayout) getChildAt(index);
        cl.removeAllViewsInLayout();
    }

    /**
     * Long presses are switched off while a page moves, so a swipe does not trigger an icon's long
     * press, and are restored in onPageEndMoving.
     */
    @Override
    protected final void onPageBeginMoving() {
        super.onPageBeginMoving();
        setChildrenLongClickable(false);
        setLongClickable(false);
    }

    @Override
    protected final void onPageEndMoving() {
        super.onPageEndMoving();
        setChildrenLongClickable(true);
        setLongClickable(true);
    }

    @Override
    public final void clearPage(int index) {
            clearCellLayout(index);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With gestures off every event goes straight to PagedView and downX and downY are not
        // updated.
        if(Launcher.sGesturesEnabled){
            switch (ev.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    downX = ev.getX();
                    downY = ev.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    // A mostly vertical move past the slop on a dock item is a dock swipe: the
                    // rest of the gesture goes to the fling detector (touch state 5).
                    final float dy = Math.abs(ev.getY() - downY);
                    // The swipe is only taken from rest, so a page scroll already under way keeps
                    // the gesture.
                    if (Launcher.dockGesturesEnabled && touchState == TOUCH_STATE_REST
                            && dy > touchSlop && dy > Math.abs(ev.getX() - downX)) {
                        touchState = 5;
                        touchHandler.onTouchEvent(ev);
                        return true;
                    }
                    break;
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        DebugLog.checkVerboseFlag();
        boolean handled = false;
        // In touch state 5 every event goes to the fling detector until up or cancel returns the
        // state to rest; other states use the PagedView handling.
        switch (touchState) {
            case 5:
                DebugLog.checkVerboseFlag();
                touchHandler.onTouchEvent(ev);
                if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
                    touchState = TOUCH_STATE_REST;
                }
                handled = true;
                break;
            default:
                handled = super.onTouchEvent(ev);
        }
        return handled;
    }

    @Override
    protected final void determineScrollingStart(MotionEvent ev) {
        // Nothing starts scrolling unless gestures and hotseat scrolling are both on.
        if(Launcher.sGesturesEnabled && (Launcher.sInstance.isHotseatScrollEnabled())){
            final float currentX = ev.getX();
            final float currentY = ev.getY();
            final float dx = currentX - downX;
            final float dy = currentY - downY;
            final float fdx = Math.abs(dx);
            final float fdy = Math.abs(dy);

            // A move with no vertical component never starts scrolling here.
            if(Float.compare(fdy, 0.0f)!=0) {
                // tan holds the movement's angle from vertical in radians.
                float tan=(float) Math.atan(fdx/fdy);
                // Any move past the slop on either axis cancels the current page's long press.
                if(fdx>touchSlop || fdy>touchSlop)cancelCurrentPageLongPress();

                if (tan>(float)(Math.PI/3)) {
                    // mostly horizontal movement does not start scrolling here
                }else if(tan>(float)(Math.PI/6)) {
                    // Between 30 and 60 degrees from vertical the value passed rises from 0.1 to
                    // 0.5; at 45 degrees stan is 0.5 and the value is (√0.5 × 4 + 1) × 0.1 ≈ 0.38.
                    final float  stan=(tan-(float)(Math.PI/6))/(float)(Math.PI/6);
                    float speedX=((float) Math.sqrt(stan)*4+1)*0.1f;
                    super.determineScrollingStart(ev, speedX);
                } else {
                    super.determineScrollingStart(ev, 0.1f);
                }
            }
        }
    }

    /**
     * Acts only in touch state 5; any exception inside, such as a missing touch target, is
     * swallowed and nothing happens.
     */
    @Override
    public final void onFling(int type) {
        DebugLog.checkVerboseFlag();
        switch (touchState) {
            case 5:
                try {
                    final CellLayout currentLayout = getCurrentLayout();
                    final CellTarget target = currentLayout.getTouchTarget();

                    // The tag is tried as AppInfo, FolderInfo, then WidgetItemInfo; if none fits
                    // the id is -1.
                    long itemID;
                    try{
                        itemID = ((AppInfo) target.view.getTag()).id;
                    }catch (Exception e){
                        try{
                            itemID = ((FolderInfo) target.view.getTag()).id;
                        }catch (Exception e2){
                            try{
                                itemID = ((WidgetItemInfo) target.view.getTag()).id;
                            }catch (Exception e3){
                                itemID = -1;
                            }
                        }
                    }

                    final String actions = LauncherPreferences.getDockAppUpAndDown(launcher);

                    // The preference is read in records of five fields: item id, gesture type,
                    // action, and two extras; every record matching this id and type runs, and an
                    // action of "0" does nothing.
                    final String[] gestArray = GestureActions.splitActionsList(actions);
                    if (gestArray != null) {
                        for(int i= 0; i < gestArray.length; i+=5)
                            if (gestArray[i].equals(itemID+"") && gestArray[i+1].equals(type+""))
                            {
                                if (!gestArray[i + 2].equals("0")) {

                                    Animation anim = null;

                                    // Only types 3 and 4 get an animation; other types still run
                                    // their action.
                                    switch (type) {
                                        // Down
                                        case 4:
                                            anim = AnimationUtils.loadAnimation(launcher, R.anim.guestures_dock_down);
                                            break;
                                        // Up
                                        case 3:
                                            anim = AnimationUtils.loadAnimation(launcher, R.anim.guestures_dock_up);
                                            break;
                                    }
                                    if (anim != null) {
                                        target.view.startAnimation(anim);
                                    }

                                    int action = GestureActions.gestureTypeFromString(gestArray[i + 2]);
                                    GestureActions.performGestureActionWithExtras(9, getContext(), launcher, Launcher.getWorkspace(), action, gestArray[i + 3], gestArray[i + 4]);

                                }
                            }

                    }
                } catch (Exception e) {}
                break;
        }
    }

    /**
     * Only FolderIcons inside a ShortcutsContainer on a page are refreshed; each reloads its
     * preview background and requests layout.
     */
    final void refreshFolderIcons() {
        final int count = getChildCount();
        for (int i = 0; i < count; i++) {
            final CellLayout layout = (CellLayout) getChildAt(i);
            final int cellChildCount = layout.getChildCount();
            for (int j = 0; j < cellChildCount; j++) {
                final View v = layout.getChildAt(j);
                if (v instanceof ShortcutsContainer) {
                    final ShortcutsContainer scContainer = (ShortcutsContainer) v;
                    final int scCount = scContainer.getChildCount();
                    for (int k = 0; k < scCount; k++) {
                        final View scView = scContainer.getChildAt(k);
                        if (scView instanceof FolderIcon) {
                            final FolderIcon fi = (FolderIcon)scView;
                            fi.refreshPreview();
                            fi.requestLayout();
                        }
                    }
                }
            }
        }
    }

    /**
     * Splits a dock screenId into its page and slot, e.g. 1203 gives hotseatPage 2 and screenId 3;
     * ids below 1000 are left unchanged. Only the last digit survives as the slot, so 1215 gives
     * slot 5.
     */
    public static void normalizeCellPosition(ItemInfo item) {
        if (item.screenId >= 1000L) {
            final int screenId = (int) item.screenId;
            int hotseatPage = screenId % 1000 / 100;
            item.screenId = screenId % 1000 % 100 % 10;
            item.hotseatPage = hotseatPage;
        }
    }
}
