package com.miveren.slidingmenu;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.miveren.launcher.R;

/**
 * Adapter for the sliding menu list.
 */
public final class SlidingMenuAdapter extends BaseAdapter {
	
    /**
     * Count and items are read live from fragment.containers, so the adapter reflects whatever the
     * list holds when asked.
     */
    public SlidingMenuAdapter(final SlidingMenuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final int getCount() {
        return fragment.containers.size();
    }

    @Override
    public final Object getItem(int i) {
        return fragment.containers.get(i);
    }

    @Override
    public final long getItemId(int i) {
        return i;
    }

    /**
     * A View can have only one parent, so the container is detached from its previous row before
     * being added here; otherwise addView throws. A recycled row gives up the container it held.
     * Any exception leaves the row as it was.
     */
    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View row;
        if (convertView == null)
            row = LayoutInflater.from(fragment.context).inflate(R.layout.slidingmenu_list_item, null);
        else
            row = convertView;
        try {
            BaseContainer container = (BaseContainer) fragment.containers.get(position);
            if (container.getParent() != null)
                ((ViewGroup) container.getParent()).removeAllViews();
            ((ViewGroup) row).removeAllViews();
            ((ViewGroup) row).addView(container);
        }
        catch (Exception e) {
        }
        return row;
    }

    final SlidingMenuFragment fragment;
}
