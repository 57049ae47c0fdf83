/*
 * Supplies rows for an IconListPreference dialog, reading titles, optional icons, optional
 * summaries and the selected index straight from the preference's fields. The row count equals the
 * number of titles, so the icon and summary arrays, when present, are indexed by the same
 * position.
 */
package com.miveren.launcher.setting.sub;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import com.miveren.launcher.R;

final class IconListAdapter extends BaseAdapter
{
	final IconListPreference preference;
	
	IconListAdapter(IconListPreference iconListPreference)
	{
		preference = iconListPreference;
	}
	
	public final Object getItem(int i)
	{
		return getEntry(i);
	}
	
	public final long getItemId(int i)
	{
		return i;
	}
	
	public final View getView(int position, View convertView, ViewGroup viewGroup)
	{
		CheckedTextView checkBox = null;
		View view = convertView;
		ImageView iconView=null;
		TextView titleView=null,summaryView=null;
		// a recycled CheckedTextView is returned as it is
		if (!(convertView instanceof CheckedTextView))
		{
			// Any other convertView, including null, is replaced by a freshly inflated row, and
			// only such new rows are filled in below.
			view = LayoutInflater.from(preference.getContext()).inflate(R.layout.summary_listview_row, viewGroup, false);
			iconView = (ImageView)view.findViewById(R.id.iconId);
			titleView = (TextView)view.findViewById(R.id.titleId);
			summaryView = (TextView)view.findViewById(R.id.summaryId);
			checkBox = (CheckedTextView)view.findViewById(R.id.checkboxId);
		}
		
		if (titleView != null){
			CharSequence charSequence = getEntry(position);
			// A null icon array hides the icon. A null element inside the array leaves the view's
			// background untouched.
			if (preference.entryIcons == null)
			{
			    iconView.setVisibility(View.GONE);
			}
			else { 
				if (preference.entryIcons[position] != null) {
					iconView.setBackgroundDrawable(preference.entryIcons[position]);
				}
			}

			titleView.setText(charSequence);
			if (preference.entrySummaries == null)
				summaryView.setVisibility(View.GONE);
			else{
				summaryView.setText(preference.entrySummaries[position]);
			}

			// Only the row at selectedIndex is checked; for example, selectedIndex 2 checks the
			// third row.
			checkBox.setChecked(preference.selectedIndex == position);
		}
		return view;
	}
	
	private CharSequence getEntry(int position)
	{
		return preference.entryTitles[position];
	}
	
	public final int getCount() {
		return preference.entryTitles.length;
	}
}
