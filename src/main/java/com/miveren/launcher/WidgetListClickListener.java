package com.miveren.launcher;

import android.app.AlertDialog;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Collections;

/**
 * The widget list: the installed widgets by label. The one picked goes to the first free area of
 * the current page that fits its size.
 */
final class WidgetListClickListener implements DialogInterface.OnClickListener {
    private final Workspace workspace;
    private final ArrayList<AppWidgetProviderInfo> providers;

    WidgetListClickListener(Workspace workspace) {
        this.workspace = workspace;
        Context context = workspace.getContext();
        providers = new ArrayList<AppWidgetProviderInfo>(
                AppWidgetManager.getInstance(context.getApplicationContext()).getInstalledProviders());
        Collections.sort(providers, new LabelComparator(context.getPackageManager()));
    }

    void show() {
        String[] labels = new String[providers.size()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = providers.get(i).label;
        }
        new AlertDialog.Builder(workspace.getContext(), R.style.HoloLightAlertDialog)
                .setTitle(R.string.widget_list_title).setItems(labels, this).show();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        AppWidgetProviderInfo provider = providers.get(which);
        CellLayout layout = workspace.getCurrentDropLayout();
        WidgetItemInfo item = new WidgetItemInfo();
        item.componentName = provider.provider;
        item.spanX = span(provider.minWidth, layout.getCountX());
        item.spanY = span(provider.minHeight, layout.getCountY());
        if (findVacantArea(layout, item.spanX, item.spanY, workspace.targetCell)) {
            new AddItemRunnable(workspace, item, item, ItemInfo.CONTAINER_DESKTOP, layout.screenId).run();
        } else {
            Toast.makeText(workspace.getContext(), R.string.widget_no_room, Toast.LENGTH_SHORT).show();
        }
    }

    /** Cells for a widget's minimum size: n cells hold 70 * n - 30 dp. */
    private int span(int px, int count) {
        int dp = Math.round(px / workspace.getResources().getDisplayMetrics().density);
        return Math.max(1, Math.min(count, (dp + 30) / 70));
    }

    private static boolean findVacantArea(CellLayout layout, int spanX, int spanY, int[] cell) {
        for (int y = 0; y + spanY <= layout.getCountY(); y++) {
            for (int x = 0; x + spanX <= layout.getCountX(); x++) {
                boolean free = true;
                for (int i = 0; i < spanX * spanY && free; i++) {
                    free = layout.isCellEmpty(x + i % spanX, y + i / spanX);
                }
                if (free) {
                    cell[0] = x;
                    cell[1] = y;
                    return true;
                }
            }
        }
        return false;
    }
}
