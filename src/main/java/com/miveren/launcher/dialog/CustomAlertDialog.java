/*
 * A centred dialog in the custom alert style. applyTitle and addCustomView make the title bar and
 * the content frame visible, and the dialog dismisses itself whenever its window loses focus.
 */
package com.miveren.launcher.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.miveren.launcher.R;

public class CustomAlertDialog extends Dialog {
	
	private View customView;
	
	Context context;
	
	public CustomAlertDialog(Context context) {
		super(context, R.style.CustomAlertDialog);
		
		this.context = context;
		
		setContentView(R.layout.custom_alert_dialog);
		
		getWindow().getAttributes().gravity = Gravity.CENTER;
	}
	
	/**
	 * Always sets the apps-sort menu text as the title, and returns this so calls can chain.
	 */
	public final CustomAlertDialog applyTitle() {
		View titleView = findViewById(R.id.title_layout);
        titleView.setVisibility(View.VISIBLE);	
	
        TextView title = (TextView) titleView.findViewById(R.id.custom_title);
		if (title != null) {
			title.setText(context.getResources().getString(
					R.string.menu_apps_sort));
        }
		
		return this;
    }
	
	/**
	 * Each call appends another child to the frame rather than replacing earlier ones.
	 */
	public final void addCustomView(View customView) {
		FrameLayout customHolder = (FrameLayout) findViewById(R.id.custom);
        customHolder.setVisibility(View.VISIBLE);	
		
		customHolder.addView(customView);
		this.customView = customView;	
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		if (!hasFocus) {
			dismiss();
		}
	}

}
