package com.miveren.launcher;

import android.content.Context;
import android.widget.LinearLayout;

import com.miveren.launcher.setting.preferences.LauncherPreferences;

/**
 * The open view of a folder, shown over the home screen.
 */
public class Folder extends LinearLayout {
    FolderInfo info;
    FolderIcon folderIcon;
    DragController dragController;
    boolean destroyed;

    public Folder(Context context) {
        super(context);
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
    }

    /** Full when its grid (the folder grid setting) has no free cell. */
    boolean isFull() {
        return info.contents.size() >= LauncherPreferences.getMaxFolderGridRowSize(getContext())
                * LauncherPreferences.getMaxFolderGridColumnSize(getContext());
    }

    boolean isDestroyed() {
        return destroyed;
    }

    /** The folder shows no item views of its own yet, so there is nothing to hide. */
    void hideItem(AppInfo item) {
    }

    /** The folder shows no item views of its own yet, so a drop changes nothing here. */
    void notifyDrop() {
    }
}
