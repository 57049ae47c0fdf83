/*
 * Shows each bitmap of the list it is given as one grid cell, reusing a recycled cell view when
 * the grid passes one in.
 */
package com.miveren.launcher.desktop;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.miveren.launcher.R;

import java.util.ArrayList;

/**
 * Wraps the activity's icons list directly, so items that the loader thread hands to the UI
 * thread show after notifyDataSetChanged.
 */
public final class IconGridAdapter extends ArrayAdapter {
	
	final ChangeIconSelectActivity activity;
	
	protected LayoutInflater inflater;
	
	public IconGridAdapter(ChangeIconSelectActivity activity, Context context, ArrayList images) {
		// getView below inflates its own item layout instead of using the -1 layout id.
		super(context, -1, images);
		
		this.activity = activity;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public final View getView(int position, View view, ViewGroup parent) {
		if (view == null) {
			view = inflater.inflate(R.layout.image_view_item, null);
		}

		// A reused cell always has its image replaced, so no stale icon remains at a new position.
		ImageView imageView = (ImageView) view.findViewById(R.id.image_view);
		Bitmap bmp = (Bitmap)getItem(position);	
		imageView.setImageBitmap(bmp);
		
		return view;
	}
	
}
