/*
 * Shows a folder as an icon made of a preview background image, a name label and a preview of the
 * contents that a PreviewStyleProvider, picked by preference, draws over its children. fromLayout
 * inflates and sizes the view, creates and binds the Folder view, and registers the icon as a
 * listener on its FolderInfo, so content, item and name changes redraw and relayout it. Drops pass
 * through acceptDrop and onDrop, which show the accept state through FolderPreviewDrawer, and
 * items added by drag animate into place through the preview style. Touches post and cancel a
 * long-press check through FolderLongPressHelper.
 */
package com.miveren.launcher;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.miveren.launcher.setting.preferences.LauncherPreferences;
import com.miveren.launcher.util.WallpaperUtils;

import java.util.ArrayList;

public class FolderIcon extends LinearLayout implements FolderCallbacks {
    public static Drawable sDefaultDrawable = null;
    public static boolean sDebugPreview = false;
    static boolean sRedrawPending = true;
    ImageView previewBackground;
    Folder folder;
    FolderPreviewDrawer previewDrawer = null;
    boolean isAnimating = false;
    /**
     * Items dropped with an animation, added by addItemAnimated while their entries in the folder
     * are hidden.
     */
    ArrayList pendingItems = new ArrayList();
    Drawable previewInnerDrawable = null;
    private Launcher launcher;
    private FolderInfo info;
    private BubbleTextView folderName;
    private FolderLongPressHelper longPressHelper;
    /**
     * Cached by getPreviewStyle, which rebuilds it whenever the preference's style id differs from
     * the cached one's.
     */
    private PreviewStyleProvider previewStyle;
    private int pendingStyle = -1;
    private HoverTracker primaryHoverTracker = new HoverTracker(this);
    private HoverTracker secondaryHoverTracker = new HoverTracker(this);

    public FolderIcon(Context context) {
        super(context);
        initLongPressHelper();
    }

    public FolderIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLongPressHelper();
    }

    private void initLongPressHelper() {
        longPressHelper = new FolderLongPressHelper(this);
    }

    /**
     * Inflates the icon without attaching it to group and wires it to a new Folder bound to the
     * same FolderInfo.
     */
    static FolderIcon fromLayout(Launcher activity, ViewGroup group, FolderInfo folderInfo) {
        FolderIcon icon = (FolderIcon) LayoutInflater.from(activity).inflate(R.layout.folder_icon, group, false);
        icon.setClipToPadding(false);
        icon.folderName = (BubbleTextView) icon.findViewById(R.id.folder_icon_name);
        icon.folderName.setText(folderInfo.title);
        // The label size is scaled by the launcher's text scale for the folder's container, e.g.
        // 14 px × 1.2 = 16.8 px.
        icon.folderName.setTextSize(TypedValue.COMPLEX_UNIT_PX, icon.folderName.getTextSize() * activity.getTextScale(folderInfo.container));
        icon.previewBackground = (ImageView) icon.findViewById(R.id.preview_background);
        DeviceProfile grid = LauncherAppState.getInstance().getDynamicGrid().getDeviceProfile();
        LayoutParams lp = (LinearLayout.LayoutParams) icon.previewBackground.getLayoutParams();
        lp.topMargin = grid.folderBackgroundOffset;
        // The preview is scaled only when icon scaling is on, and the size is truncated, e.g. 48
        // px × 0.9 = 43.2 gives 43 px.
        float scaleForIcon = activity.iconScalingEnabled ? getScaleFor(activity, folderInfo) : 1.0f;
        lp.width = (int) (grid.folderIconSizePx * scaleForIcon);
        lp.height = (int) (scaleForIcon * grid.folderIconSizePx);
        icon.setTag(folderInfo);
        icon.setOnClickListener(activity);
        icon.info = folderInfo;
        icon.launcher = activity;
        icon.setContentDescription(String.format(activity.getString(R.string.folder_name_format), folderInfo.title));
        // Runs only after launcher is assigned, because refreshPreview reads preferences through
        // it.
        icon.refreshPreview();
        Folder folder = Folder.create(activity);
        int folderBackgroundColor = LauncherPreferences.getFolderBackgroundColor(activity);
        // A value of -1 leaves the folder's own background; any other value replaces it.
        if (folderBackgroundColor != -1) {
            folder.setBackgroundColor(folderBackgroundColor);
        }
        folder.setDragController(activity.getDragController());
        folder.setFolderIcon(icon);
        folder.bind(folderInfo);
        icon.folder = folder;
        icon.previewDrawer = new FolderPreviewDrawer(activity, icon);
        // From here, content, item and name changes on folderInfo call back into this icon.
        folderInfo.addListener(icon);
        return icon;
    }

    public static void warmUp() {
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        sRedrawPending = true;
        return super.onSaveInstanceState();
    }

    final Folder getFolder() {
        return folder;
    }

    final FolderInfo getInfo() {
        return info;
    }

    /**
     * Accepts only item types 0 and 1, and only while the folder is not full, the item is not this
     * folder's own info, and the folder is closed.
     */
    private boolean isValidDropTarget(ItemInfo item) {
        if ((item.itemType == 0 || item.itemType == 1) && (!folder.isFull() && item != info && !info.opened)) {
            return true;
        }
        return false;
    }

    /**
     * Casts dragInfo to ItemInfo, so any other object throws ClassCastException; a destroyed
     * folder refuses every drop.
     */
    public final boolean acceptDrop(Object dragInfo) {
        ItemInfo item = (ItemInfo) dragInfo;
        return !folder.isDestroyed() && isValidDropTarget(item);
    }

    /**
     * Adds appInfo to the folder contents.
     */
    public final void addItem(AppInfo appInfo) {
        info.add(appInfo);
    }

    /**
     * Repeats the acceptDrop checks, then hands the icon's cell and its CellLayout to the preview
     * drawer so the layout can show the accept state. The icon's parent sits inside a CellLayout,
     * so the grandparent is cast.
     */
    public final void onDrop(Object dragInfo) {
        if (!folder.isDestroyed() && isValidDropTarget((ItemInfo) dragInfo)) {
            CellLayout.LayoutParams lp = (CellLayout.LayoutParams) getLayoutParams();
            CellLayout parent = (CellLayout) getParent().getParent();
            previewDrawer.setCell(lp.cellX, lp.cellY);
            previewDrawer.setCellLayout(parent);
            previewDrawer.animateToAcceptState();
            parent.showFolderAccept(previewDrawer);
        }
    }

    /**
     * The target's top compound drawable (index 1 of left, top, right, bottom) sizes the preview
     * and animates as the first item for 350 ms; item is added at once, while droppedItem animates
     * in from view. folderIcon must be a TextView with a top drawable.
     */
    public final void animateToFolder(AppInfo item, View folderIcon, AppInfo droppedItem, AnimatedIconView view,
            Rect finalRect, float scaleRelativeToDragLayer, Runnable r) {
        Drawable d = ((TextView) folderIcon).getCompoundDrawables()[1];
        setPreviewSize(d.getIntrinsicWidth(), folderIcon.getMeasuredWidth());
        animateDrawable(d, 350, null);
        addItem(item);
        addItemAnimated(droppedItem, view, finalRect, scaleRelativeToDragLayer, 1, r);
    }

    /**
     * Same preview animation as animateToFolder but for 200 ms, with onFinish wrapped in a
     * FolderAnimEndRunnable.
     */
    public final void animateIcon(View icon, Runnable onFinish) {
        Drawable d = ((TextView) icon).getCompoundDrawables()[1];
        setPreviewSize(d.getIntrinsicWidth(), icon.getMeasuredWidth());
        animateDrawable(d, 200, onFinish);
    }

    public final void hidePreview() {
        previewDrawer.animateToNaturalState();
    }

    /**
     * cellX and cellY are set to -1 so the folder picks the position. With no view, the item is
     * added without animation. With no target rect, the rect and scale come from this icon's place
     * in the drag layer. The item stays hidden and in pendingItems until ShowDroppedItemRunnable runs
     * 400 ms later.
     */
    private void addItemAnimated(AppInfo appInfo, AnimatedIconView view, Rect animateTo,
            float scale, int newItemsScaleDuration, Runnable finishRunnable) {
        appInfo.cellX = -1;
        appInfo.cellY = -1;
        if (view != null) {
            DragLayer dragLayer = launcher.getDragLayer();
            Rect from = new Rect();
            // The start rect is the dragged view's bounds in drag-layer coordinates.
            dragLayer.getViewRectRelativeToSelf(view, from);
            if (animateTo == null) {
                animateTo = new Rect();
                scale = dragLayer.getDescendantRectRelativeToSelf(this, animateTo);
            }
            getPreviewStyle().animateDrop(dragLayer, view, from, animateTo, scale, newItemsScaleDuration, finishRunnable);
            addItem(appInfo);
            pendingItems.add(appInfo);
            folder.hideItem(appInfo);
            postDelayed(new ShowDroppedItemRunnable(this, appInfo), 400L);
            return;
        }
        addItem(appInfo);
    }

    /**
     * A dragged ShortcutInfo is converted to an AppInfo; any other drag info must already be an
     * AppInfo. notifyDrop runs before the item is added, and the content count passed is taken
     * before the add, e.g. 3 for a folder holding 3 items.
     */
    public final void addItemFromDrag(DragView dragView) {
        AppInfo info;
        Object sourceInfo = dragView.dragInfo;
        if (sourceInfo instanceof ShortcutInfo) {
            info = ((ShortcutInfo) sourceInfo).toAppInfo();
        } else {
            info = (AppInfo) sourceInfo;
        }
        folder.notifyDrop();
        addItemAnimated(info, dragView.dragView, null, 1.0f, this.info.contents.size(), dragView.postAnimationRunnable);
    }

    private void setPreviewSize(int imageWidth, int cellWidth) {
        getPreviewStyle().computePreviewParams(imageWidth, cellWidth);
    }

    /**
     * The preview is drawn after the children, so it lies over the background image and the label.
     */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        getPreviewStyle().drawPreview(canvas);
    }

    private void animateDrawable(Drawable d, int animDuration, Runnable onFinish) {
        getPreviewStyle().animateFirstItem(d, animDuration, new FolderAnimEndRunnable(this, onFinish));
    }

    /**
     * INVISIBLE keeps the label's space, so hiding the name does not shift the icon.
     */
    public final void setNameVisible(boolean visible) {
        if (visible) {
            folderName.setVisibility(VISIBLE);
        } else {
            folderName.setVisibility(INVISIBLE);
        }
    }

    public final boolean isNameVisible() {
        return folderName.getVisibility() == VISIBLE;
    }

    @Override
    public final void onFolderChanged() {
        invalidate();
        requestLayout();
    }

    /**
     * Like onFolderChanged and onItemRemoved, the argument is not used; any change just redraws
     * and relayouts the icon.
     */
    @Override
    public final void onItemChanged(AppInfo item) {
        invalidate();
        requestLayout();
    }

    @Override
    public final void onItemRemoved(AppInfo item) {
        invalidate();
        requestLayout();
    }

    /**
     * Updates both the label and the accessibility description, which uses the folder_name_format
     * string.
     */
    @Override
    public final void setFolderName(CharSequence folderName) {
        this.folderName.setText(folderName.toString());
        setContentDescription(String.format(getContext().getString(R.string.folder_name_format),
                folderName));
    }

    /**
     * Down posts a long-press check, up or cancel withdraws it, and moves leave it pending. The
     * result is whatever the LinearLayout handling returned.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean result = super.onTouchEvent(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                longPressHelper.cancelLongPress();
                break;
            case MotionEvent.ACTION_DOWN:
                longPressHelper.postCheckForLongPress();
                break;
        }
        return result;
    }

    /**
     * Also withdraws the helper's own pending check, which the framework call alone would leave
     * posted.
     */
    @Override
    public void cancelLongPress() {
        super.cancelLongPress();
        longPressHelper.cancelLongPress();
    }

    /**
     * Style ids 1 to 5 pick an inner drawable. Any other id clears the image. Padding defaults to
     * 5 px, which style 3 keeps. An exception from setImageDrawable is swallowed, leaving the
     * previous image. The image is as transparent as the icon background setting.
     */
    public final void refreshPreview() {

        int padding = 5;
        int styleId = LauncherPreferences.getFolderPreviewBackground(launcher);
        previewInnerDrawable = null;

        switch (styleId) {
            case 1:
                Resources resources = getResources();
                getPreviewStyle();
                previewInnerDrawable = resources.getDrawable(
                        R.drawable.portal_ring_inner_holo);
                padding = 5;
                break;
            case 2:
                previewInnerDrawable = getResources().getDrawable(
                        R.drawable.portal_square_inner_holo);
                padding = 8;
                break;
            case 3:
                previewInnerDrawable = getResources().getDrawable(
                        R.drawable.portal_disc_inner_holo);
                break;
            case 4:
                previewInnerDrawable = getResources().getDrawable(
                        R.drawable.portal_ring_inner_holo_dark);
                padding = 5;
                break;
            // Style 5 uses the default wallpaper as the inner image instead of one of the portal
            // drawables.
            case 5:
                padding = 10;
                previewInnerDrawable = WallpaperUtils.getDefaultWallpaperDrawable(getResources());
                break;
            default:
                break;
        }
        previewBackground.setPadding(padding, padding, padding, padding);
        // pref_iconbg_transparent is the background's transparency, 0 to 255.
        previewBackground.setImageAlpha(255 - LauncherPreferences.getIconBgTransparent(launcher));
        try {
            previewBackground.setImageDrawable(previewInnerDrawable);
        } catch (Exception e) {
        }
    }

    /**
     * Reads the preference on every call, including each draw, and builds a new provider only when
     * the id changed; style 0 and any id other than 1 to 3 give DefaultPreviewStyle.
     */
    private PreviewStyleProvider getPreviewStyle() {

        int pref = LauncherPreferences.getFolderPreviewStyle(launcher);

        if (previewStyle == null
                || previewStyle.getStyleId() != pref) {
            switch (pref) {
                case 0:
                    previewStyle = new DefaultPreviewStyle(this);
                    break;
                case 1:
                    previewStyle = new FanPreviewStyle(this);
                    break;
                case 2:
                    previewStyle = new Grid2PreviewStyle(this);
                    break;
                case 3:
                    previewStyle = new Grid3PreviewStyle(this);
                    break;
                default:
                    previewStyle = new DefaultPreviewStyle(this);
                    break;
            }
        }
        if (previewStyle != null)
            return previewStyle;
        else
            throw new RuntimeException("FolderPreviewStyleProvider is null");
    }

    /**
     * The container is a long narrowed to int before the switch.
     */
    public static float getScaleFor(Context context, FolderInfo info) {
        return getScaleForContainer(context, (int) info.container);
    }

    /**
     * CONTAINER_DRAWER uses the drawer scale, optionally multiplied by defaultScale;
     * CONTAINER_DESKTOP uses the desktop scale. Any other container gives 1. For example, a drawer
     * scale of 0.9 gives 0.9 × defaultScale.
     */
    public static float getScaleForContainer(Context context, int container) {
        float scale = 1f;
        switch (container) {
            case ItemInfo.CONTAINER_DRAWER:
                scale = LauncherPreferences.getDrawerIconScale(context);
                if (LauncherPreferences.useDefaultScale(context)) {
                    scale *= LauncherPreferences.defaultScale;
                }
                break;
            case ItemInfo.CONTAINER_DESKTOP:
                scale = LauncherPreferences.getDesktopIconScale(context);
                break;
            default:
                break;
        }
        return scale;
    }
}
