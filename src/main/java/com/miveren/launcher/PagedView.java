/*
 * Lays every child out one page size apart along the paging axis, scrolls the view to show a page,
 * and drives that scroll from touch: onInterceptTouchEvent and determineScrollingStart move
 * touchState from rest to scrolling once the finger passes the slop, onTouchEvent drags the scroll
 * and on release picks a page, and snapToPage animates there through the Scroller while
 * computeScroll commits the new currentPage. initPagedView creates the Scroller, so it has to run
 * before setCurrentPage, snapToPage or any touch event, which use it without a null check. Each
 * scroll change may reapply a transition effect chosen in the preferences.
 */
package com.miveren.launcher;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import com.android.pageeffects.PageTransformer;
import com.android.pageeffects.TransformerFactory;
import com.miveren.launcher.setting.preferences.LauncherPreferences;

/**
 * A row of full-size pages (a column when verticalLayout is set) that the finger drags and that
 * snaps to the nearest page, or to the next one after a fling. Page i is child i.
 */
public class PagedView extends ViewGroup {
    protected static final int TOUCH_STATE_REST = 0;
    protected static final int TOUCH_STATE_SCROLLING = 1;
    /**
     * Pixels per second, because onTouchEvent computes velocity with units of 1000 ms.
     */
    private static final int FLING_VELOCITY = 500;

    /**
     * Picks the axis for layout, scrolling, the slop test and the fling direction alike.
     */
    protected boolean verticalLayout;
    /**
     * When false, a drag is clamped to the range from 0 to (pages - 1) * page size.
     */
    protected boolean allowOverScroll = true;
    protected boolean contentIsRefreshable = true;
    protected boolean fadeEnabled;
    protected int currentPage;
    /**
     * While this is SCROLLING, onInterceptTouchEvent returns true, so the pages' own views stop
     * getting the gesture.
     */
    protected int touchState = TOUCH_STATE_REST;
    protected int touchSlop;

    private Scroller scroller;
    private VelocityTracker velocityTracker;
    private float lastMotionX, lastMotionY;
    /**
     * -1 means no snap is pending; otherwise it is the page that computeScroll makes current once
     * the Scroller finishes.
     */
    private int nextPage = -1;
    /**
     * The effect applied last; it is compared by identity, so resetPages runs only when the
     * factory hands back a different object.
     */
    private PageTransformer transformer;

    public PagedView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    protected void initPagedView() {
        scroller = new Scroller(getContext());
        // Uses the platform's paging slop, scaled for screen density, rather than the ordinary
        // touch slop.
        touchSlop = ViewConfiguration.get(getContext()).getScaledPagingTouchSlop();
    }

    /**
     * This is the full display width, not this view's width.
     */
    public static int getScreenWidth() {
        return LauncherApplication.getContext().getResources().getDisplayMetrics().widthPixels;
    }

    public View getPageAt(int index) {
        return getChildAt(index);
    }

    public int getCurrentPage() {
        return currentPage;
    }

    /**
     * Jumps without animation and leaves nothing to commit; with no pages it does nothing at all.
     */
    public void setCurrentPage(int page) {
        if (getChildCount() == 0) {
            return;
        }
        // Stopping a running snap keeps it from moving the scroll away again after the jump.
        if (!scroller.isFinished()) {
            scroller.abortAnimation();
        }
        // Clamped into range: with 3 pages, setCurrentPage(5) shows page 2.
        currentPage = Math.max(0, Math.min(page, getChildCount() - 1));
        scrollToPage(currentPage);
    }

    public boolean isFadeEnabled() {
        return fadeEnabled;
    }

    public float getCameraDistanceScale() {
        return 1.0f;
    }

    /**
     * How far page is from the centre of the screen, from -1 (one page to the left) to 1.
     */
    public float getScrollProgress(int screenCenter, View v, int page) {
        int size = verticalLayout ? getMeasuredHeight() : getMeasuredWidth();
        // Before measuring the size is 0, so this avoids dividing by zero.
        if (size == 0) {
            return 0f;
        }
        // With width 1080 and page 1, whose centre lies at 1620, screenCenter 2160 gives 540 /
        // 1080 = 0.5.
        float delta = screenCenter - (page * size + size / 2);
        return Math.max(-1f, Math.min(1f, delta / size));
    }

    /**
     * Turns the pages as the transition effect chosen for the desktop or the drawer says, for
     * where they have scrolled to. Other paged views keep the plain slide.
     */
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Subclasses choose the setting; any other paged view returns here without touching the
        // transformer.
        String name = this instanceof Workspace ? LauncherPreferences.getDesktopTransitionEffect(getContext())
                : this instanceof AppsCustomizePagedView ? LauncherPreferences.getDrawerTransitionEffect(getContext()) : null;
        if (name == null) {
            return;
        }
        PageTransformer effect = TransformerFactory.getInstance().getPageTransformer(
                LauncherPreferences.getTransitionEffectCode(name));
        if (effect != transformer) {
            transformer = effect;
            resetPages();
        }
        // The second argument is the scroll offset plus half a page, which is the screen centre in
        // content coordinates, the same value getScrollProgress takes.
        effect.transformPage(this, verticalLayout ? t + getMeasuredHeight() / 2 : l + getMeasuredWidth() / 2);
    }

    /** Puts the pages back as they lie untransformed, so no property of an earlier effect stays. */
    private void resetPages() {
        // A view's camera starts 8 inches away.
        float cameraDistance = 8 * getResources().getDisplayMetrics().densityDpi;
        for (int i = 0; i < getChildCount(); i++) {
            View page = getPageAt(i);
            // Each page's pivot goes back to its centre, every transform property to identity, and
            // the page is made visible.
            page.setPivotX(page.getMeasuredWidth() * 0.5f);
            page.setPivotY(page.getMeasuredHeight() * 0.5f);
            page.setTranslationX(0f);
            page.setRotation(0f);
            page.setRotationY(0f);
            page.setScaleX(1f);
            page.setScaleY(1f);
            page.setAlpha(1f);
            page.setCameraDistance(cameraDistance);
            page.setVisibility(VISIBLE);
        }
    }

    /** Removes every view of the page. */
    public void clearPage(int index) {
        View page = getPageAt(index);
        // An index out of range gives null, which fails the instanceof test, so nothing happens.
        if (page instanceof ViewGroup) {
            ((ViewGroup) page).removeAllViews();
        }
    }

    /**
     * Only the pages themselves change, not the views inside them.
     */
    protected void setChildrenLongClickable(boolean enabled) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setLongClickable(enabled);
        }
    }

    protected void cancelCurrentPageLongPress() {
        View page = getPageAt(currentPage);
        // getChildAt returns null when currentPage is out of range, for example when there are no
        // pages.
        if (page != null) {
            page.cancelLongPress();
        }
    }

    /**
     * Called from determineScrollingStart when a drag begins.
     */
    protected void onPageBeginMoving() {
    }

    /**
     * Called from computeScroll only after snapToPage has finished, never after setCurrentPage.
     */
    protected void onPageEndMoving() {
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The spec sizes are taken whatever the spec mode, so this view fills what its parent
        // offers.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        // Each page gets exactly the padded size: 1080 wide with 24 px of padding on each side
        // gives 1032.
        int w = MeasureSpec.makeMeasureSpec(width - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY);
        int h = MeasureSpec.makeMeasureSpec(height - getPaddingTop() - getPaddingBottom(), MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(w, h);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l, height = b - t;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // The step is this view's full width, not the padded page width, so it matches the
            // offsets that scrollToPage uses; with width 1080, page 2 starts at paddingLeft +
            // 2160.
            int x = getPaddingLeft() + (verticalLayout ? 0 : i * width);
            int y = getPaddingTop() + (verticalLayout ? i * height : 0);
            child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
        }
        // After a size change the scroll is realigned to the current page, but only while no snap
        // or drag is running, so one in progress does not jump.
        if (scroller != null && scroller.isFinished() && touchState == TOUCH_STATE_REST) {
            scrollToPage(currentPage);
        }
    }

    private int pageSize() {
        // Uses the laid-out size, whereas getScrollProgress uses the measured size.
        return verticalLayout ? getHeight() : getWidth();
    }

    private void scrollToPage(int page) {
        if (verticalLayout) {
            scrollTo(0, page * getHeight());
        } else {
            scrollTo(page * getWidth(), 0);
        }
    }

    public void snapToPage(int page) {
        // The clamp turns an empty view into page 0.
        page = Math.max(0, Math.min(page, getChildCount() - 1));
        int from = verticalLayout ? getScrollY() : getScrollX();
        // With width 1080, scrollX 1500 and target page 1, delta is -420 and the scroll eases back
        // over 300 ms.
        int delta = page * pageSize() - from;
        nextPage = page;
        if (verticalLayout) {
            scroller.startScroll(0, from, 0, delta, 300);
        } else {
            scroller.startScroll(from, 0, delta, 0, 300);
        }
        // The redraw starts the computeScroll calls that move the scroll.
        invalidate();
    }

    @Override
    public void computeScroll() {
        // On each frame of the animation the scroll moves and another redraw is posted; the first
        // call after the Scroller finishes commits nextPage.
        if (scroller != null && scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidate();
        } else if (nextPage != -1) {
            currentPage = nextPage;
            nextPage = -1;
            onPageEndMoving();
        }
    }

    protected void determineScrollingStart(MotionEvent ev) {
        determineScrollingStart(ev, 1.0f);
    }

    /**
     * Starts dragging the pages once the finger has moved touchSlop * slopScale along the paging
     * axis.
     */
    protected void determineScrollingStart(MotionEvent ev, float slopScale) {
        // Only movement along the paging axis counts, so in a horizontal layout a vertical swipe
        // never starts a drag.
        float diff = verticalLayout ? Math.abs(ev.getY() - lastMotionY) : Math.abs(ev.getX() - lastMotionX);
        if (diff > touchSlop * slopScale) {
            touchState = TOUCH_STATE_SCROLLING;
            // Resetting the last position here makes the drag start from this point rather than
            // jump by the slop distance.
            lastMotionX = ev.getX();
            lastMotionY = ev.getY();
            cancelCurrentPageLongPress();
            onPageBeginMoving();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                lastMotionX = ev.getX();
                lastMotionY = ev.getY();
                // A DOWN during a running snap intercepts at once, so the finger catches the
                // moving pages.
                touchState = scroller.isFinished() ? TOUCH_STATE_REST : TOUCH_STATE_SCROLLING;
                break;
            case MotionEvent.ACTION_MOVE:
                if (touchState == TOUCH_STATE_REST) {
                    determineScrollingStart(ev);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touchState = TOUCH_STATE_REST;
                break;
        }
        return touchState != TOUCH_STATE_REST;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The tracker is obtained on demand and recycled on UP or CANCEL.
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);
        switch (ev.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                }
                lastMotionX = ev.getX();
                lastMotionY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (touchState == TOUCH_STATE_SCROLLING) {
                    // The deltas are reversed because moving the finger left must scroll content
                    // to the right.
                    int dx = (int) (lastMotionX - ev.getX()), dy = (int) (lastMotionY - ev.getY());
                    lastMotionX = ev.getX();
                    lastMotionY = ev.getY();
                    // With 4 pages 1080 wide, the largest clamped scroll is 3240.
                    int max = (getChildCount() - 1) * pageSize();
                    if (verticalLayout) {
                        int y = getScrollY() + dy;
                        scrollTo(0, allowOverScroll ? y : Math.max(0, Math.min(y, max)));
                    } else {
                        int x = getScrollX() + dx;
                        scrollTo(allowOverScroll ? x : Math.max(0, Math.min(x, max)), 0);
                    }
                } else {
                    determineScrollingStart(ev);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (touchState == TOUCH_STATE_SCROLLING) {
                    velocityTracker.computeCurrentVelocity(1000);
                    // The velocity is positive when the finger moves right or down, toward earlier
                    // pages.
                    float velocity = verticalLayout ? velocityTracker.getYVelocity() : velocityTracker.getXVelocity();
                    int scroll = verticalLayout ? getScrollY() : getScrollX();
                    // The nearest page by rounding: scroll 1700 / 1080 = 1.57 gives page 2.
                    int page = Math.round(scroll / (float) Math.max(1, pageSize()));
                    // A fling counts from currentPage, not from the rounded page: 800 px/s to the
                    // right while on page 2 snaps to page 1.
                    if (velocity > FLING_VELOCITY && currentPage > 0) {
                        page = currentPage - 1;
                    } else if (velocity < -FLING_VELOCITY && currentPage < getChildCount() - 1) {
                        page = currentPage + 1;
                    }
                    snapToPage(page);
                } else {
                    // Without a drag, lifting the finger counts as a click on this view.
                    performClick();
                }
                // fall through
            case MotionEvent.ACTION_CANCEL:
                // After a fall-through from UP the action is not CANCEL, so the page is not
                // snapped twice.
                if (touchState == TOUCH_STATE_SCROLLING && ev.getAction() == MotionEvent.ACTION_CANCEL) {
                    snapToPage(currentPage);
                }
                touchState = TOUCH_STATE_REST;
                velocityTracker.recycle();
                velocityTracker = null;
                break;
        }
        // Returns true for every event, so this view keeps receiving the rest of the gesture.
        return true;
    }
}
