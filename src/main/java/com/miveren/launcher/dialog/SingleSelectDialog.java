/*
 * A dialog holding a list of strings with single choice by one tap: setItems supplies the strings
 * and the initially checked index, and a SelectListener hears the chosen index.
 */
package com.miveren.launcher.dialog;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.miveren.launcher.R;

import java.util.ArrayList;
import java.util.List;

public final class SingleSelectDialog extends CustomAlertDialog {
	
	List items = new ArrayList();
	
	int selected;
	
	public SelectListener listener;
	
	SelectAdapter adapter;
	
	View.OnClickListener itemClickListener = new SelectClickListener(this);
	
	private ListView listView;
	
	public SingleSelectDialog(Context context) {
		super(context);
		
        FrameLayout customFrame = (FrameLayout) findViewById(R.id.custom);
        // Zero padding lets the list fill the frame from edge to edge.
        customFrame.setPadding(0, 0, 0, 0);
		
		listView = new ListView(this.context);
		listView.setDivider(context.getResources().getDrawable(R.drawable.list_divider_default));
		
		addCustomView(listView);
	}
	
	/**
	 * Call this before the dialog shows, since the list has no adapter until then; an index
	 * outside the list leaves every radio unchecked.
	 */
	public final void setItems(List items, int selected) {
		this.items = items;
		this.selected = selected;
		
		adapter = new SelectAdapter(this);
		listView.setAdapter(adapter);
	}	
	
	public final void setOnSelectListener(SelectListener listener) {
		this.listener = listener;
	}
	
}
