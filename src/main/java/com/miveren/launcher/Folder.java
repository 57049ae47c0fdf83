package com.miveren.launcher;

import android.content.ContentValues;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.miveren.launcher.setting.preferences.LauncherPreferences;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

/**
 * The open view of a folder, shown over the home screen: its name, which can be edited in place,
 * over a grid of its apps. A tap on an app starts it through the launcher. An app dropped on the
 * folder's icon is saved into the folder.
 */
public class Folder extends LinearLayout implements FolderCallbacks, TextView.OnEditorActionListener {
    private final Launcher launcher;
    FolderInfo info;
    FolderIcon folderIcon;
    DragController dragController;
    private final FolderEditText nameEdit;
    private final GridLayout grid;
    /**
     * Rebuilt on every bindItems, so views of removed items drop out.
     */
    private final HashMap<AppInfo, View> itemViews = new HashMap<AppInfo, View>();
    /**
     * Set by notifyDrop and cleared by the next onFolderChanged, which is the only place a dropped
     * item is saved.
     */
    private boolean dropPending;

    public Folder(Context context) {
        super(context);
        launcher = (Launcher) context;
        setOrientation(VERTICAL);
        int pad = getResources().getDimensionPixelSize(R.dimen.edge_margin);
        setPadding(pad, pad, pad, pad);
        setBackgroundColor(0xF0E8E8E8);
        nameEdit = new FolderEditText(context);
        nameEdit.setFolder(this);
        nameEdit.setSingleLine(true);
        nameEdit.setImeOptions(EditorInfo.IME_ACTION_DONE);
        nameEdit.setOnEditorActionListener(this);
        addView(nameEdit, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        grid = new GridLayout(context);
        addView(grid);
    }

    static Folder create(Launcher launcher) {
        return new Folder(launcher);
    }

    void setDragController(DragController controller) {
        dragController = controller;
    }

    void setFolderIcon(FolderIcon icon) {
        folderIcon = icon;
    }

    void bind(FolderInfo info) {
        this.info = info;
        nameEdit.setText(info.title);
        // This folder is registered as the info's listener, so changes to the info rebind the
        // grid.
        info.addListener(this);
        bindItems();
    }

    /** Full when its grid (the folder grid setting) has no free cell. */
    boolean isFull() {
        // For example, a 3 × 4 folder grid is full at 12 apps.
        return info.contents.size() >= LauncherPreferences.getMaxFolderGridRowSize(getContext())
                * LauncherPreferences.getMaxFolderGridColumnSize(getContext());
    }

    /** A folder that is no longer registered in LauncherModel.folders has been removed. */
    boolean isDestroyed() {
        // Compared by identity, so a registered entry that is a different object also counts as
        // removed.
        return LauncherModel.folders.get(info.id) != info;
    }

    void hideItem(AppInfo item) {
        View v = itemViews.get(item);
        if (v != null) {
            v.setVisibility(INVISIBLE);
        }
    }

    void showItem(AppInfo item) {
        View v = itemViews.get(item);
        if (v != null) {
            v.setVisibility(VISIBLE);
        }
    }

    /** An item is being dropped on the folder's icon: the item it adds is saved into the folder. */
    void notifyDrop() {
        dropPending = true;
    }

    /** Shows the folder over the home screen, in place of any other open folder. */
    void open() {
        // Any open folder is collapsed first, so at most one is shown.
        Launcher.getWorkspace().collapseFolder(false, -1, false);
        info.opened = true;
        launcher.getDragLayer().addView(this, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    void close() {
        finishEditingName();
        info.opened = false;
        // Removal is skipped when the folder is not attached, so close can run twice.
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    /**
     * Keeps the edited name: the folder's item and its icon take it, and so does launcher.db. A
     * cleared name gives the folder the name a new folder gets.
     */
    void finishEditingName() {
        String name = nameEdit.getText().toString();
        if (name.length() == 0) {
            name = getContext().getString(R.string.folder_default_name);
            nameEdit.setText(name);
        }
        // The database is written only when the name changed. A null title compares as "null".
        if (!name.equals(String.valueOf(info.title))) {
            info.setTitle(name);
            ContentValues values = new ContentValues();
            values.put(ContractColumns.TITLE, name);
            LauncherModel.updateItemInDatabase(getContext(), values, info);
        }
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is hidden even when the name did not change.
        imm.hideSoftInputFromWindow(nameEdit.getWindowToken(), 0);
        nameEdit.clearFocus();
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            finishEditingName();
            return true;
        }
        return false;
    }

    /**
     * The apps in order of their cells, or of their titles when pref_sort_folder_apps is set,
     * one to a cell of the folder grid across the screen, with the folder's label colour, text size
     * and icon size.
     */
    private void bindItems() {
        grid.removeAllViews();
        itemViews.clear();
        int columns = LauncherPreferences.getMaxFolderGridColumnSize(getContext());
        grid.setColumnCount(columns);
        ArrayList<AppInfo> items = new ArrayList<AppInfo>(info.contents);
        // The Collator orders titles by the current locale's rules rather than by char code.
        Collections.sort(items, LauncherPreferences.isSortFolderApps(getContext()) ? new Comparator<AppInfo>() {
            private final Collator collator = Collator.getInstance();

            public int compare(AppInfo a, AppInfo b) {
                return collator.compare(String.valueOf(a.title), String.valueOf(b.title));
            }
        } : new Comparator<AppInfo>() {
            public int compare(AppInfo a, AppInfo b) {
                // Row first, then column. For example, cell (2, 0) comes before cell (0, 1).
                return a.cellY != b.cellY ? a.cellY - b.cellY : a.cellX - b.cellX;
            }
        });
        // Integer division. For example, (1080 − 2 × 24) / 4 = 258 px per cell.
        int width = (getResources().getDisplayMetrics().widthPixels - getPaddingLeft() - getPaddingRight()) / columns;
        for (AppInfo item : items) {
            BubbleTextView v = new BubbleTextView(getContext());
            v.updateIconAndTitle(item.getIcon(launcher.getIconCache()), String.valueOf(item.title));
            v.setTag(item);
            v.setTextColor(LauncherPreferences.getFolderIconLabelColor(getContext()));
            // Removes any text shadow.
            v.setShadowLayer(0f, 0f, 0f, 0);
            // Both text-size settings multiply the view's current size. For example, 14 px × 1.2 ×
            // 1.0 = 16.8 px.
            v.setTextSize(TypedValue.COMPLEX_UNIT_PX, v.getTextSize() * LauncherPreferences.getFolderTextSize(getContext())
                    * LauncherPreferences.getAllTextSize(getContext()));
            v.setIconScale(LauncherPreferences.getIconScale(getContext()) * LauncherPreferences.getFolderIconScale(getContext()));
            v.setOnClickListener(launcher);
            // Pending items are laid out but hidden, so their cells are kept.
            if (folderIcon != null && folderIcon.pendingItems.contains(item)) {
                v.setVisibility(INVISIBLE);
            }
            grid.addView(v, new GridLayout.LayoutParams(new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT)));
            itemViews.put(item, v);
        }
    }

    /** An item saved after a drop takes the folder's next cell. */
    @Override
    public void onFolderChanged() {
        if (dropPending) {
            dropPending = false;
            int columns = LauncherPreferences.getMaxFolderGridColumnSize(getContext());
            for (int i = 0; i < info.contents.size(); i++) {
                AppInfo item = info.contents.get(i);
                // An item not yet in this folder is the one just dropped in.
                if (item.container != info.id) {
                    item.container = info.id;
                    item.screenId = 0;
                    // The cell comes from the list index. For example, index 5 with 4 columns
                    // gives cell (1, 1).
                    item.cellX = i % columns;
                    item.cellY = i / columns;
                    // A negative id means the item has no row yet, so it is inserted. Otherwise
                    // its row is moved.
                    if (item.id < 0) {
                        LauncherModel.addItemToDatabase(getContext(), item);
                    } else {
                        LauncherModel.moveItemInDatabase(getContext(), item);
                    }
                }
            }
        }
        bindItems();
    }

    @Override
    public void onItemChanged(AppInfo item) {
        bindItems();
    }

    @Override
    public void onItemRemoved(AppInfo item) {
        bindItems();
    }

    @Override
    public void setFolderName(CharSequence name) {
        // The text is set only when it differs, since setText resets the cursor during editing.
        if (!name.toString().equals(nameEdit.getText().toString())) {
            nameEdit.setText(name);
        }
    }
}
