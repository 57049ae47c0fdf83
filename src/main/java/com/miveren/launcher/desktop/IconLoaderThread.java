package com.miveren.launcher.desktop;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Message;

import com.miveren.launcher.IconUtils;

/**
 * Loads the icons off the UI thread and posts each drawable that loads to the UI thread, which
 * adds it to the adapter's list and refreshes the grid.
 */
final class IconLoaderThread extends Thread {
	
	final ChangeIconSelectActivity activity;
	
	IconLoaderThread(ChangeIconSelectActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void run() {	
		if (activity.iconNames != null) {
			
			// Stops once the picker is closed.
			for (int i = 0; i < activity.iconNames.size() && !activity.isFinishing(); i++) {
				String iconName = (String) activity.iconNames.get(i);
	            Drawable drawable = activity.loadDrawable(activity.packageName, iconName);
	            
	            if (drawable != null) {
	                Bitmap icon = IconUtils.createIconBitmap(drawable, activity.getApplicationContext());
	                
	                // Sent even when createIconBitmap returns null, which just triggers a
	                // redundant refresh.
	                Message message = new Message();           
	                message.obj = icon;
	                activity.handler.sendMessage(message);
	            }
			}
		}
	}
	
}
