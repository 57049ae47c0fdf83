/*
 * Lists the dialog's string items, each row a label with a radio button checked only at the
 * dialog's selected index.
 */
package com.miveren.launcher.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import com.miveren.launcher.R;

final class SelectAdapter extends BaseAdapter {
	
	final SingleSelectDialog dialog;
	
	SelectAdapter(SingleSelectDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public final int getCount() {
		return dialog.items.size();
	}

	@Override
	public final Object getItem(int position) {
		return dialog.items.get(position);
	}
	
	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View itemView, ViewGroup parent) {
        // Rows are inflated once and then reused, so every field set below is reset on each call.
        if (itemView == null) {
            LayoutInflater inflater = (LayoutInflater) dialog.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            itemView = inflater.inflate(R.layout.single_select_list_item, null);
        }
        
        String item = (String) dialog.items.get(position);
        TextView text = (TextView) itemView.findViewById(R.id.text);
        RadioButton radio = (RadioButton) itemView.findViewById(R.id.radio_button);
        
		text.setText(item);
		radio.setChecked(position == dialog.selected);
		
		// Every row shares the dialog's one click listener; the position tag tells it which row
		// was tapped, and it must be an Integer because SelectClickListener casts it.
		itemView.setOnClickListener(dialog.itemClickListener);
		itemView.setTag(position);
        
        return itemView;
	}
	
}
