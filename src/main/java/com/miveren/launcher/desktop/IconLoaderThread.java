package com.miveren.launcher.desktop;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Message;

import com.miveren.launcher.IconUtils;

/**
 * Appends icons to the adapter's list off the UI thread and posts a refresh after each drawable
 * that loads.
 */
final class IconLoaderThread extends Thread {
	
	final ChangeIconSelectActivity activity;
	
	IconLoaderThread(ChangeIconSelectActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void run() {	
		if (activity.iconNames != null) {
			
			for (int i = 0; i < activity.iconNames.size(); i++) {
				String iconName = (String) activity.iconNames.get(i);
	            Drawable bmp = activity.loadDrawable(activity.packageName, iconName);
	            
	            if (bmp != null) {
	                Bitmap icon = IconUtils.createIconBitmap(bmp, activity.getApplicationContext());
	                if (icon != null){
	                	activity.icons.add(icon);
	                }
	                
	                // Sent even when createIconBitmap returns null, which just triggers a
	                // redundant refresh.
	                Message message = new Message();           
	                activity.handler.sendMessage(message);
	            }
			}
		}
	}
	
}
