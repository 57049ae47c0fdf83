/*
 * Keeps titles and sections as parallel lists of equal length, index for index; configure flattens
 * them into rows, which the ListView reads through getCount, getItem and getView.
 */
package com.miveren.launcher;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * The drawer list's rows: each section's title, then its items, controller.columns to a row.
 * Sections keep the order they were added in; addItem makes a missing section in title order.
 * A section with no items shows nothing.
 */
final class SectionedListAdapter extends BaseAdapter {
    private final Launcher launcher;
    private final ArrayList<String> titles = new ArrayList<String>();
    /**
     * Holds the items of the section at the same index in titles.
     */
    private final ArrayList<ArrayList> sections = new ArrayList<ArrayList>();
    /** A title (String) or the items of one row (ArrayList). */
    private final ArrayList<Object> rows = new ArrayList<Object>();
    private int cellWidth;
    private int cellHeight;
    private ListController controller;

    SectionedListAdapter(Launcher launcher, ListView listView) {
        this.launcher = launcher;
    }

    void addSection(String title, ArrayList items) {
        titles.add(title);
        sections.add(items);
    }

    /**
     * The new title goes before the first existing title that is not smaller by String.compareTo,
     * which is case-sensitive: with titles [B, D], adding C puts it at index 1.
     */
    void addItem(String title, ShortcutInfo info) {
        int index = titles.indexOf(title);
        if (index < 0) {
            index = 0;
            while (index < titles.size() && titles.get(index).compareTo(title) < 0) {
                index++;
            }
            titles.add(index, title);
            sections.add(index, new ArrayList());
        }
        sections.get(index).add(info);
    }

    /**
     * rows is rebuilt from scratch, so additions show only after the next call; with 7 items and 3
     * columns a section gives a title row, then rows of 3, 3 and 1 items.
     */
    void configure(int cellWidth, int cellHeight, ListController controller) {
        this.cellWidth = cellWidth;
        this.cellHeight = cellHeight;
        this.controller = controller;
        rows.clear();
        for (int s = 0; s < sections.size(); s++) {
            ArrayList items = sections.get(s);
            if (items.isEmpty()) {
                continue;
            }
            rows.add(titles.get(s));
            for (int i = 0; i < items.size(); i += controller.columns) {
                rows.add(new ArrayList(items.subList(i, Math.min(items.size(), i + controller.columns))));
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return rows.size();
    }

    @Override
    public Object getItem(int position) {
        return rows.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it changes when rows shift.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is ignored, so a new view is built on every call.
        Object row = rows.get(position);
        if (row instanceof String) {
            TextView title = new TextView(launcher);
            title.setText((String) row);
            return title;
        }
        // Rows exist only after configure, so controller is always set by the time this runs.
        LinearLayout line = new LinearLayout(launcher);
        for (Object item : (ArrayList) row) {
            View cell = AppsAdapter.createItemView(launcher, line, item);
            // Only ShortcutInfo cells react to taps and long presses.
            if (item instanceof ShortcutInfo) {
                cell.setOnClickListener(controller);
                cell.setOnLongClickListener(controller);
            }
            line.addView(cell, new LinearLayout.LayoutParams(cellWidth, cellHeight));
        }
        return line;
    }
}
