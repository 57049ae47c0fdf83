/*
 * Loads every launcher activity into the activity's appMap on a background thread. Then, on the UI
 * thread, it tells the activity that loading is done, appends the map's entries to its list and
 * refreshes its adapter. appMap is only read after the loop has finished filling it.
 */
package com.miveren.launcher.hide;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.AsyncTask;

import java.util.List;

final class LoadAppsTask extends AsyncTask
{
	final ChoseNotificationAppActivity activity;
	
	protected final Object doInBackground(Object[] params)
	{
		return loadApps();
	}
	
	protected final void onPostExecute(Object o)
	{
		super.onPostExecute(o);
		ChoseNotificationAppActivity.onAppsLoaded(activity);
		activity.appList.addAll(ChoseNotificationAppActivity.getEntries(activity.appMap));
		activity.adapter.notifyDataSetChanged();
	}
	
	private LoadAppsTask(ChoseNotificationAppActivity activity)
	{
		this.activity = activity;
	}

	LoadAppsTask(ChoseNotificationAppActivity activity, byte unused)
	{
		this(activity);
	}

    private Integer loadApps()
    {
        // Matches activities that declare the MAIN action with the LAUNCHER category, which are
        // the ones a home screen lists.
        Intent intent = new Intent("android.intent.action.MAIN", null);
        intent.addCategory("android.intent.category.LAUNCHER");
        PackageManager pm = null;
        List<ResolveInfo> apps;
        try
        {
            pm = this.activity.getPackageManager();
            apps = pm.queryIntentActivities(intent, 0);
        }
        catch (Exception e)
        {
            apps = null;
        }
        // If getting the package manager or running the query throws, no entries are added and the
        // result is still 0.
        if ((pm != null) && (apps != null))
        {
            int count = apps.size();
            for (int j = 0; j < count; j++)
            {
                // Reports the zero-based index of each activity as progress before it is
                // converted.
                publishProgress(new Integer[]{Integer.valueOf(j)});
                ResolveInfo info = apps.get(j);
                AppEntry entry = new AppEntry(info.activityInfo.loadLabel(pm).toString(),info.activityInfo.name, info.activityInfo.packageName, false);
                // Entries are keyed by activity class name, so a later match with the same class
                // name replaces the earlier one.
                this.activity.appMap.put(entry.className, entry);
            }
        }
        return Integer.valueOf(0);
    }
}
