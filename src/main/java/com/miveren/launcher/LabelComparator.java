/*
 * Orders widget providers and ResolveInfo entries by display label with the default-locale
 * Collator. Each object's label is cached in a HashMap on first use, so the PackageManager label
 * lookup runs at most once per object for the life of this comparator.
 */
package com.miveren.launcher;

import android.appwidget.AppWidgetProviderInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.text.Collator;
import java.util.Comparator;
import java.util.HashMap;

/**
 * Compares by label.
 *
 */

public final class LabelComparator implements Comparator {

    private PackageManager packageManager;
    /**
     * Keys are the compared objects themselves, so the cache follows their equals and hashCode,
     * and label changes made after an object's first lookup are not seen by this comparator.
     */
    private HashMap labelCache;
    private Collator collator;

    LabelComparator(final PackageManager packageManager) {
        this.packageManager = packageManager;
        labelCache = new HashMap<>();
        collator = Collator.getInstance();
    }

    @Override
    public final int compare(final Object obj1,
            final Object obj2) {
        String label1 = null;

        if (labelCache.containsKey(obj1)) {
            label1 = (String) labelCache.get(obj1);
        } else {
            // Anything that is not an AppWidgetProviderInfo is cast to ResolveInfo; any other type
            // throws.
            if (obj1 instanceof AppWidgetProviderInfo) {
                // Widget labels are used as stored, without the trim applied to app labels, so
                // leading spaces affect widget order.
                label1 = ((AppWidgetProviderInfo) obj1).label;
            } else {
                label1 = ((ResolveInfo) obj1).loadLabel(packageManager)
                        .toString().trim();
            }
            labelCache.put(obj1, label1);
        }

        String label2 = null;

        if (labelCache.containsKey(obj2)) {
            label2 = (String) labelCache.get(obj2);
        } else {
            if (obj2 instanceof AppWidgetProviderInfo) {
                label2 = ((AppWidgetProviderInfo) obj2).label;
            } else {
                label2 = ((ResolveInfo) obj2).loadLabel(packageManager)
                        .toString().trim();
            }
            labelCache.put(obj2, label2);
        }
        return collator.compare(label1, label2);
    }
}
