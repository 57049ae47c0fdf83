/*
 * Shows the app drawer as one scrolling list of labelled sections instead of a paged grid. The
 * constructor replaces the page's children with a single ListView that has no dividers.
 * refreshApps builds a new SectionedListAdapter from the paged view's app list and the sorted
 * drawer folders, and the sort-style preference decides between first-letter sections and
 * install-age sections. Each rebuild first calls releaseViews, which turns off the hardware layer
 * or the child drawing cache. After the adapter is set, refreshApps turns that layer or cache back
 * on.
 */
package com.miveren.launcher;

import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import com.miveren.launcher.setting.preferences.LauncherPreferences;
import com.miveren.launcher.util.DebugLog;
import com.miveren.launcher.util.LocalizedStrings;
import com.miveren.launcher.util.SystemHelper;

import java.util.ArrayList;
import java.util.Collections;

public final class AppListPage extends AppsPage
{
	public AppListPage(Launcher context, AppsCustomizePagedView pagedView)
	{
		super(context, pagedView);
		launcher = context;
		// Clears any children the page already holds, so that the ListView added below is its only
		// child.
		removeAllViews();
		DebugLog.checkVerboseFlag();
		// Taken from the shared LauncherState once, then passed to the adapter's configure call on
		// every refresh.
		listController = LauncherState.getInstance().getLayoutInfo().getListController();
		listView = new ListView(launcher);
		listView.setDivider(null);
		addView(listView);
	}
	
	@Override
	public final void setPageSize(int width, int height)
	{
		// Both dimensions are given the width, so the superclass always sees a square page. For
		// example, a call with 720 by 1280 becomes 720 by 720.
		super.setPageSize(width, width);
	}

	@Override
	public final void releaseViews()
	{
		// Undoes whichever of the two branches at the end of refreshApps ran. A
		// hardware-accelerated list drops its layer; otherwise the software
		// children-drawn-with-cache flag is cleared.
		if (listView.isHardwareAccelerated()) {
			listView.setLayerType(View.LAYER_TYPE_NONE, null);
		} else {
			setChildrenDrawnWithCacheEnabled(false);
		}
		// Detaches the list's current rows without requesting a layout pass, before a new adapter
		// replaces them.
		listView.removeAllViewsInLayout();
		setLayerType(View.LAYER_TYPE_NONE, null);
	}
	
	@Override
	public final int getViewType()
	{
		return 1;
	}

	@Override
	public final void onStop()
	{
	}
	
	@Override
	public final void refreshApps()
	{
		if (listView != null) {
			releaseViews();
			System.gc();
			// The paged view's own list is used, not a copy. Both section builders below only
			// iterate over it.
			ArrayList<ShortcutInfo> sortedAppsList = pagedView.apps;

			// The drawer's folders, in a new list so sorting cannot reorder the model's own collection.
			ArrayList<FolderInfo> sortedFolderList = LauncherModel.getDrawerFolders(launcher);
			Collections.sort(sortedFolderList, new FolderComparator(this));

			SectionedListAdapter adapter = new SectionedListAdapter(launcher, listView);
			// Styles 1 and 2 both group apps by install age and differ only in section order: 1
			// puts the newest first and 2 the oldest first. Any other value gives first-letter
			// sections.
			switch (LauncherPreferences.getAppsSortStyle(launcher)) {
			case 1:
				addCategorizedSections(adapter, sortedAppsList,
						sortedFolderList, 1);
				break;
			case 2:
				addCategorizedSections(adapter, sortedAppsList,
						sortedFolderList, 2);
				break;
			default:
				addAlphabeticSections(adapter, sortedAppsList, sortedFolderList);
				break;
			}

			// Cell size and controller are given to the adapter before it is attached, so the
			// first rows it builds already use them.
			adapter.configure(getCellWidth(), getCellHeight(), listController);
			listView.setAdapter(adapter);
			if (listView.isHardwareAccelerated()) {
				listView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
			} else {
				setChildrenDrawnWithCacheEnabled(true);
				setChildrenDrawingCacheEnabled(true);
			}
		}
	}
	
	/**
	 * Adds a folders section only when folders exist. Apps are then split into four install-age
	 * buckets, each with an inclusive upper bound: 24 hours, 7 days, 30 days, and older. Empty
	 * buckets add no section. An app installed 3 days ago has an age of 259,200,000 ms, which is
	 * over 86,400,000 but within 604,800,000, so it goes in the one-week bucket.
	 */
	private void addCategorizedSections(SectionedListAdapter adapter,
			ArrayList<ShortcutInfo> apps, ArrayList<FolderInfo> folders,
			int pref) {
		// put the groups into buckets
		Resources resources = launcher.getResources();
		if (folders.size() > 0) {
			adapter.addSection(
					resources.getString(R.string.category_installed_folder),
					new ArrayList<FolderInfo> (folders));
		}

		ArrayList<ShortcutInfo> todayApps = new ArrayList<ShortcutInfo>();
		ArrayList<ShortcutInfo> weekApps = new ArrayList<ShortcutInfo>();
		ArrayList<ShortcutInfo> monthApps = new ArrayList<ShortcutInfo>();
		ArrayList<ShortcutInfo> longagoApps = new ArrayList<ShortcutInfo>();

		for (ShortcutInfo info : apps) {
			// Null entries in the app list are skipped and appear in no bucket.
			if (info != null) {
				final long installTime = info.installTime;
				// The current time is read again for each app, so each app's age is measured at
				// its own instant.
				final long nowTime = System.currentTimeMillis();
				if (nowTime - installTime <= 24 * 3600 * 1000) {
					todayApps.add(info);
				} else if (nowTime - installTime <= 7 * 24 * 3600 * 1000) {
					weekApps.add(info);
				} else if (nowTime - installTime <= 30L * 24 * 3600 * 1000) {
					monthApps.add(info);
				} else {
					longagoApps.add(info);
				}
			}
		}

		// The callers pass only 1 or 2, so this branch is the newest-first order of style 1.
		if (pref != 2) {
			if (todayApps.size() > 0) {
				adapter.addSection(
						resources
								.getString(R.string.category_installed_today),
						todayApps);
			}
			if (weekApps.size() > 0) {
				adapter.addSection(
						resources
								.getString(R.string.category_installed_one_week),
						weekApps);
			}
			if (monthApps.size() > 0) {
				adapter.addSection(
						resources
								.getString(R.string.category_installed_one_month),
						monthApps);
			}
			if (longagoApps.size() > 0) {
				adapter.addSection(
						resources
								.getString(R.string.category_installed_long_ago),
						longagoApps);
			}

		} else {
			if (longagoApps.size() > 0) {
				adapter.addSection(
						resources
								.getString(R.string.category_installed_long_ago),
						longagoApps);
			}
			if (monthApps.size() > 0) {
				adapter.addSection(
						resources
								.getString(R.string.category_installed_one_month),
						monthApps);
			}
			if (weekApps.size() > 0) {
				adapter.addSection(
						resources
								.getString(R.string.category_installed_one_week),
						weekApps);
			}
			if (todayApps.size() > 0) {
				adapter.addSection(
						resources
								.getString(R.string.category_installed_today),
						todayApps);
			}
		}
	}
	
	/**
	 * Adds the "#" folder section unconditionally, even with no folders, unlike the categorized
	 * path. Each app is then filed under the upper-cased first character of its translated title,
	 * with a leading digit mapped to "#". For example, "maps" goes under "M" and "2048" goes under
	 * "#". Apps whose title or translation is null or empty are left out.
	 */
	private static void addAlphabeticSections(SectionedListAdapter adapter,
			ArrayList<ShortcutInfo> apps, ArrayList<FolderInfo> folders) {

		// All folders go into a single section.
		adapter.addSection("#",
				new ArrayList<FolderInfo>(folders));

		final LocalizedStrings localized = LocalizedStrings.getInstance();
		// Put the groups into buckets
		for (ShortcutInfo info : apps) {
			if (info != null) {
				final CharSequence name = info.title;
				if (!TextUtils.isEmpty(name)) {
					String label = localized.translate(name.toString());
					// Section by the first character; numeric ones go under "#"
					if (!TextUtils.isEmpty(label)) {
						label = label.substring(0, 1);
						
						if(SystemHelper.isNumeric(label))
						{
							label = "#";
						}
						
						// Apps sharing a first character get the same label. Apps that start with
						// a digit get "#", the same label as the folder section.
						adapter.addItem(label.toUpperCase(), info);
						
					}
				}
			}
		}
	}
	
	public final ListView getListView()
	{
		return listView;
	}
	
	/**
	 * The Launcher activity given to the constructor. It supplies resources, preferences and the
	 * adapter's context.
	 */
	private Launcher launcher;
    /**
     * Enables or prevents the rendering cache on the list's children.
     */
    @Override
    protected final void setChildrenDrawingCacheEnabled(boolean enabled) {
    	// Only the rows attached right now are touched; rows the adapter creates later do not get
    	// this setting. When enabling, each row's cache is built straight away.
    	int N=listView.getChildCount();
    	for (int i = 0; i < N; i++)
        {
    		View child = listView.getChildAt(i);
            child.setDrawingCacheEnabled(enabled);
            // Update the drawing caches
            if (enabled)
                child.buildDrawingCache(true);
        }
    }

	@Override
	public final void setSelectedPosition(int i) {
		// Forwards to ListView.setSelection, so i is a position in the list's adapter.
		listView.setSelection(i);
	}
	
	private ListView listView;
	private ListController listController;
}
