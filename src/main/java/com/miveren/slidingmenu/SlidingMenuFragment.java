/*
 * Builds the sliding menu as a list in which each row holds one container view. onCreate makes the
 * empty container list and stores the activity as context. onActivityCreated fills the list and
 * sets a SlidingMenuAdapter, which reads both fields directly. Containers are resumed when
 * resumeContainers is called and destroyed in onDestroy.
 */
package com.miveren.slidingmenu;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.miveren.launcher.R;

import java.util.ArrayList;
import java.util.List;

/**
 * List fragment holding the sliding menu containers.
 */
public final class SlidingMenuFragment extends ListFragment {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.containers = new ArrayList();
        this.context = getActivity();
    }

    @Override
    public final View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle bundle) {
        return layoutinflater.inflate(R.layout.list, null);
    }

    @Override
    public final void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        // Added in display order, because the adapter shows them in list order, one per row.
        containers.add(new ShortcutContainerView(context));
        containers.add(new MenuContainerView(context));
        containers.add(new RecentAppsContainerView(context));
        containers.add(new FavoriteAppContainerView(context));
        containers.add(new CleanupToolView(context));
        setListAdapter(new SlidingMenuAdapter(this));
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // containers is null only if onCreate never ran.
        if (containers != null) {
            for (BaseContainer container : (List<BaseContainer>) containers) {
                container.destroy();
            }
        }
    }

    public final void resumeContainers() {
        if (containers != null) {
            for (BaseContainer container : (List<BaseContainer>) containers) {
                container.resume();
            }
        }
    }

    /**
     * Package-private so that SlidingMenuAdapter can inflate rows with it; set in onCreate.
     */
    Context context;
    /**
     * BaseContainer views, read by position by the adapter.
     */
    List containers;
}
