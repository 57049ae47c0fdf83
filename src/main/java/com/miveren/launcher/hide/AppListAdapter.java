/*
 * Binds a list of AppEntry items to rows that show an icon, a radio mark, a name and an optional
 * summary. Icons come from the package manager and are cached per package name behind soft
 * references. The garbage collector can reclaim them under memory pressure, and getView then
 * reloads and re-caches them. The adapter reads the same list it was given, so callers add to that
 * list and then notify the adapter.
 */
package com.miveren.launcher.hide;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.miveren.launcher.R;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;

public final class AppListAdapter extends BaseAdapter {
    protected LayoutInflater inflater;
    private Context context;
    private ArrayList items;
    /**
     * Maps a package name to a SoftReference wrapping its icon Drawable, filled lazily by getView.
     */
    HashMap iconCache;
    public AppListAdapter(Context context, ArrayList items)
    {
    	this.context = context;
    	this.items = items;
    	inflater = ((LayoutInflater)context.getSystemService("layout_inflater"));
    	iconCache = new HashMap();
    }

    public final int getCount() {
        return items.size();
    }

    public final Object getItem(int position){
        return items.get(position);
    }

    public final long getItemId(int position) {
        return position;
    }

    public final View getView(int position, View convertView,ViewGroup parent) {
    	View view = convertView;
    	if (view == null) {
    		// A row is inflated only when no recycled view is supplied.
    		view = inflater.inflate(R.layout.notification_app_list_item, parent, false);
    	}
        AppEntry entry = (AppEntry)items.get(position);
        ImageView icon = (ImageView)view.findViewById(R.id.iconNotification);
        RadioButton markNotification = (RadioButton)view.findViewById(R.id.markNotification);
        TextView appNameNotification = (TextView)view.findViewById(R.id.appNameNotification);
        TextView appCategoryNotification = (TextView)view.findViewById(R.id.appCategoryNotification);
        String packageName = entry.packageName;
        // This placeholder package name has no installed package behind it, so its row borrows the
        // phone app's icon.
        if (TextUtils.equals(packageName, "incomeing_call_package_name")) {
        	packageName = "com.android.phone";
        }
        
        try {
        	SoftReference reference = (SoftReference) iconCache.get(packageName);
        	Drawable iconDrawable;
        	// The icon is loaded in two cases: when there is no cache entry yet, or when the
        	// cached entry's drawable has already been reclaimed.
        	if (reference == null) {
        		iconDrawable = context.getPackageManager().getApplicationIcon(packageName);
        		iconCache.put(packageName, new SoftReference(iconDrawable));
        	} else {
	            iconDrawable = (Drawable) reference.get();
	            if (iconDrawable == null) {
	            	iconDrawable = context.getPackageManager().getApplicationIcon(packageName);
	            	iconCache.put(packageName, new SoftReference(iconDrawable));
	            }
        	}
        	icon.setImageDrawable(iconDrawable);
        } catch (Exception e) {
            e.printStackTrace();
            icon.setImageDrawable(null);
        } catch (OutOfMemoryError e) {
        	e.printStackTrace();
        }
        
        markNotification.setChecked(entry.checked);
        appNameNotification.setText(entry.label);
        if (entry.summary != null) {
            appCategoryNotification.setVisibility(View.VISIBLE);
            appCategoryNotification.setText(entry.summary);
        }
        // The entry is stored as the row's tag so it can be read back from the view.
        view.setTag(entry);
        return view;
    }
}
