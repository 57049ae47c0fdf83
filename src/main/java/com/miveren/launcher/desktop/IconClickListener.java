/*
 * Returns the tapped icon to the caller: the grid cell's bitmap is encoded as PNG at quality 100
 * and sent back with RESULT_OK before the picker finishes.
 */
package com.miveren.launcher.desktop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;

final class IconClickListener implements AdapterView.OnItemClickListener {
	
	final ChangeIconSelectActivity activity;
	
	IconClickListener(ChangeIconSelectActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		ImageView v = (ImageView) view;
		BitmapDrawable drawable = (BitmapDrawable) v.getDrawable();
		Bitmap bmp = drawable.getBitmap();
		
		ByteArrayOutputStream out = null;
		// The cast above holds because IconGridAdapter fills each cell with setImageBitmap; if
		// encoding throws, the picker stays open with no result.
		try {
			out = new ByteArrayOutputStream();
			
			bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
			byte[] png = out.toByteArray();
			
			Intent intent = new Intent();
			intent.putExtra("package_icon", png);

			activity.setResult(Activity.RESULT_OK, intent);
			activity.finish();
		} catch (Exception e) {
		} finally {
			try {
				if (out != null) {
					out.close();
				}
			} catch (Exception e) {
			}
		}
	}
	
}
