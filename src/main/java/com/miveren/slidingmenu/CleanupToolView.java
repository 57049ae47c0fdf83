/*
 * resume() reads total and available memory from MemoryUtil, updates the bar and the two labels,
 * and remembers the used amount in usedShown. A Clean tap kills background processes, calls
 * resume() again and compares the new usedShown with the old one to choose between the two toasts.
 */
package com.miveren.slidingmenu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.miveren.cleanupwidget.MemoryUtil;
import com.miveren.cleanupwidget.SizeFormatter;
import com.miveren.launcher.R;

/**
 * The memory in use and free, as the cleanup widget shows them; Clean kills the background
 * processes and tells how many megabytes came free since the memory was last shown.
 */
public final class CleanupToolView extends BaseContainer implements View.OnClickListener {
    private long usedShown;

    public CleanupToolView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.cleaner_widget_base, this);
        findViewById(R.id.fastclean).setOnClickListener(this);
        // Run here so the views show figures and usedShown is set before the first tap.
        resume();
    }

    @Override
    public void resume() {
        Context context = getContext();
        long total = MemoryUtil.getTotalMemory();
        long free = MemoryUtil.getAvailableMemory(context);
        // The long multiplication avoids int overflow and total > 0 guards the division; used
        // 3,000 of a total of 4,000 shows 75.
        long used = total - free;
        ((ProgressBar) findViewById(R.id.memory_progress)).setProgress(total > 0 ? (int) (used * 100 / total) : 0);
        ((TextView) findViewById(R.id.used_mem)).setText(context.getString(
                R.string.cleaner_widget_memory_used, SizeFormatter.formatSize(used)));
        ((TextView) findViewById(R.id.last_mem)).setText(context.getString(
                R.string.cleaner_widget_memory_free, SizeFormatter.formatSize(free)));
        usedShown = used;
    }

    @Override
    public void onClick(View v) {
        long before = usedShown;
        MemoryUtil.killBackgroundProcesses(getContext());
        resume();
        // Each count drops its low 20 bits before the subtraction, so 1,572,864,000 before and
        // 1,468,006,400 after give 1500 - 1400 = 100.
        int free = (int) ((before >> 20) - (usedShown >> 20));
        // Zero or less covers both a change under one unit and memory use that grew meanwhile.
        if (free <= 0) {
            Toast.makeText(getContext(), R.string.cleaner_widget_toast_have_nothing_to_release,
                    Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(getContext(), getContext().getString(
                    R.string.cleaner_widget_toast_have_release, free), Toast.LENGTH_SHORT).show();
        }
    }
}
