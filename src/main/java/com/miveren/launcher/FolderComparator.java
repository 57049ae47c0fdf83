/*
 * Hands every comparison straight to a FolderTitleComparator built with null, so ordering depends
 * on titles alone.
 */
package com.miveren.launcher;

import java.util.Comparator;

/**
 * Compares folders by title, as FolderTitleComparator does.
 */
final class FolderComparator implements Comparator {
    final AppListPage owner;
    private final FolderTitleComparator titles = new FolderTitleComparator(null);

    FolderComparator(AppListPage owner) {
        this.owner = owner;
    }

    @Override
    public final int compare(Object object1, Object object2) {
        return titles.compare(object1, object2);
    }
}
