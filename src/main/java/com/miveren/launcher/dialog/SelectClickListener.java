/*
 * Records the tapped row's position as the selection, redraws the radio buttons, reports the index
 * to any listener, then dismisses the dialog.
 */
package com.miveren.launcher.dialog;

import android.view.View;

final class SelectClickListener implements View.OnClickListener {
	
	final SingleSelectDialog dialog;
	
	SelectClickListener(SingleSelectDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public final void onClick(View view) {
		dialog.selected = (Integer) view.getTag();
		dialog.adapter.notifyDataSetChanged();
		
		if (dialog.listener != null) {
			dialog.listener.onSelect(dialog.selected);
		}
		
		dialog.dismiss();
	}
	
}
