package com.miveren.launcher;

/**
 * Told by a FolderInfo when its contents or name change.
 */
public interface FolderCallbacks {
    /**
     * FolderInfo.add calls this; FolderInfo.remove calls onItemRemoved with the removed item.
     */
    void onFolderChanged();

    void onItemChanged(AppInfo item);

    void onItemRemoved(AppInfo item);

    void setFolderName(CharSequence name);
}
