/*
 * Orders FolderInfo objects by title with the default-locale Collator, comparing trimmed title
 * strings so that surrounding spaces don't change the order. AppsGridPage uses it to sort drawer
 * folders.
 */
package com.miveren.launcher;

import java.text.Collator;
import java.util.Comparator;

/**
 * Compares folders by title.
 *
 */

final class FolderTitleComparator implements Comparator {

    final AppsGridPage owner;

    FolderTitleComparator(final AppsGridPage owner) {
        this.owner = owner;
    }

    @Override
    public final int compare(final Object object1, final Object object2) {
        // As a raw Comparator it accepts any objects, but each must be a FolderInfo or the cast
        // throws.
        final FolderInfo folderInfo1 = (FolderInfo) object1;
        final FolderInfo folderInfo2 = (FolderInfo) object2;
        // Both titles must be non-null, because toString is called on each.
        return Collator.getInstance().compare(folderInfo1.title.toString().trim(),
                folderInfo2.title.toString().trim());
    }
}
