package com.miveren.launcher.hide;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.List;

final class LoadAppsTask extends AsyncTask
{
	final ChoseNotificationAppActivity activity;
	
	protected final Object doInBackground(Object[] paramArrayOfObject)
	{
		return loadApps();
	}
	
	protected final void onPostExecute(Object o)
	{
		super.onPostExecute((Integer)o);
		ChoseNotificationAppActivity.onAppsLoaded(activity);
		ArrayList list = activity.appList;
		list.addAll(ChoseNotificationAppActivity.getEntries(activity.appMap));
		activity.adapter.notifyDataSetChanged();
	}
	
	private LoadAppsTask(ChoseNotificationAppActivity paramChoseAppActivity)
	{
		activity = paramChoseAppActivity;
	}

	LoadAppsTask(ChoseNotificationAppActivity paramChoseAppActivity, byte unused)
	{
		this(paramChoseAppActivity);
	}

    private Integer loadApps()
    {
        Intent localIntent = new Intent("android.intent.action.MAIN", null);
        localIntent.addCategory("android.intent.category.LAUNCHER");
        PackageManager localPackageManager = null;
        List<ResolveInfo> localList;
        try
        {
            localPackageManager = this.activity.getPackageManager();
            localList = localPackageManager.queryIntentActivities(localIntent, 0);
        }
        catch (Exception localException)
        {
            localList = null;
        }
        if ((localPackageManager != null) && (localList != null))
        {
            int i = localList.size();
            for (int j = 0; j < i; j++)
            {
                publishProgress(new Integer[]{Integer.valueOf(j)});
                ResolveInfo localResolveInfo = localList.get(j);
                Boolean localBoolean = false;
                AppEntry localAppEntry = new AppEntry(localResolveInfo.activityInfo.loadLabel(localPackageManager).toString(),localResolveInfo.activityInfo.name, localResolveInfo.activityInfo.packageName, localBoolean);
                this.activity.appMap.put(localAppEntry.className, localAppEntry);
            }
        }
        return Integer.valueOf(0);
    }
}
