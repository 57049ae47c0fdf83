/*
 * Serves a list of folders and apps to a grid by position. Each getView call builds a new view
 * through createItemView. Each item id is its position in the list.
 */
package com.miveren.launcher;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

/**
 * The drawer grid's items: folders as their folder icons, apps as icons with their labels.
 */
final class AppsAdapter extends BaseAdapter {
    private final ArrayList<Object> items;
    private final Launcher launcher;
    private final CustomGridView grid;

    AppsAdapter(ArrayList<Object> items, Launcher launcher, AppsCustomizePagedView model, CustomGridView grid) {
        this.items = items;
        this.launcher = launcher;
        this.grid = grid;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids follow positions, so an item's id changes when items before it are added or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is ignored, so views are never recycled and each call makes a new one.
        return createItemView(launcher, grid, items.get(position));
    }

    /** A folder's icon, or an app's icon and label tagged with the app. */
    static View createItemView(Launcher launcher, ViewGroup parent, Object item) {
        if (item instanceof FolderInfo) {
            return FolderIcon.fromLayout(launcher, parent, (FolderInfo) item);
        }
        // Any item that is not a FolderInfo is cast here, so another type throws
        // ClassCastException, and a null title throws at toString.
        ShortcutInfo info = (ShortcutInfo) item;
        BubbleTextView view = new BubbleTextView(launcher);
        view.setTag(info);
        view.updateIconAndTitle(info.iconBitmap, info.title.toString());
        launcher.applySizes(view, ItemInfo.CONTAINER_DRAWER);
        return view;
    }
}
