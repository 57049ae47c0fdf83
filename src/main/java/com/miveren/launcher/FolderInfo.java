package com.miveren.launcher;

import java.util.ArrayList;

/**
 * A folder and the apps in it; its listeners hear of each change.
 */
public class FolderInfo extends ItemInfo {
    public boolean opened;
    public ArrayList<AppInfo> contents = new ArrayList<AppInfo>();
    private final ArrayList<FolderCallbacks> listeners = new ArrayList<FolderCallbacks>();

    public FolderInfo() {
        // Type 2 is a folder among ItemInfo's item types.
        itemType = 2;
    }

    public void add(AppInfo item) {
        contents.add(item);
        // Listeners are told after the item is in the list, so they see the new contents.
        for (FolderCallbacks l : listeners) {
            l.onFolderChanged();
        }
    }

    public void remove(AppInfo item) {
        // Listeners are told of the item whether or not the list held it.
        contents.remove(item);
        for (FolderCallbacks l : listeners) {
            l.onItemRemoved(item);
        }
    }

    /** Renames the folder; its listeners show the new name. */
    public void setTitle(CharSequence name) {
        title = name;
        for (FolderCallbacks l : listeners) {
            l.setFolderName(name);
        }
    }

    public void addListener(FolderCallbacks listener) {
        listeners.add(listener);
    }
}
