/*
 * Builds a fresh rows x columns pair of pickers each time the dialog opens and hands them to the
 * PickerHost context, whose returned listener becomes the OK button. Picker values are saved only
 * while the dialog is showing. On restore the superclass reopens the dialog first, so the saved
 * values land on the newly built pickers after the host has set them up.
 */
package com.miveren.launcher.setting.sub;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.preference.DialogPreference;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

/**
 * A preference whose dialog holds two number pickers, rows and columns. The screen that shows
 * it (a PickerHost) sets their ranges and values and supplies the OK listener that saves them.
 */
public class TwoNumberPickerPreference extends DialogPreference {

	/** Sets up the pickers each time the dialog is built and returns the listener for OK. */
	public interface PickerHost {
		/**
		 * Called once per dialog build with that dialog's new pickers; the returned listener runs
		 * on OK and does the saving.
		 */
		DialogInterface.OnClickListener onPickersCreated(TwoNumberPickerPreference preference,
				NumberPicker rows, NumberPicker columns);
	}

	private NumberPicker rows;
	private NumberPicker columns;

	public TwoNumberPickerPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected View onCreateDialogView() {
		LinearLayout layout = new LinearLayout(getContext());
		layout.setGravity(Gravity.CENTER);
		rows = new NumberPicker(getContext());
		columns = new NumberPicker(getContext());
		TextView times = new TextView(getContext());
		times.setText(" x ");
		layout.addView(rows);
		layout.addView(times);
		layout.addView(columns);
		return layout;
	}

	@Override
	protected void onPrepareDialogBuilder(AlertDialog.Builder builder) {
		// DialogPreference calls onCreateDialogView before this method, so rows and columns are
		// the current dialog's pickers; a context that is not a PickerHost throws
		// ClassCastException here.
		builder.setPositiveButton(getPositiveButtonText(),
				((PickerHost) getContext()).onPickersCreated(this, rows, columns));
	}

	@Override
	protected Parcelable onSaveInstanceState() {
		Parcelable superState = super.onSaveInstanceState();
		// With no dialog showing, only the superclass state is kept, so a SavedState reaching
		// restore always means the dialog was open and the pickers exist.
		if (getDialog() == null || !getDialog().isShowing()) {
			return superState;
		}
		SavedState state = new SavedState(superState);
		state.rows = rows.getValue();
		state.columns = columns.getValue();
		return state;
	}

	@Override
	protected void onRestoreInstanceState(Parcelable state) {
		if (!(state instanceof SavedState)) {
			super.onRestoreInstanceState(state);
			return;
		}
		SavedState saved = (SavedState) state;
		super.onRestoreInstanceState(saved.getSuperState());
		// Set after the super call, which rebuilt the dialog, so the values reach the pickers now
		// on screen.
		rows.setValue(saved.rows);
		columns.setValue(saved.columns);
	}

	static class SavedState extends BaseSavedState {
		public static final Parcelable.Creator CREATOR = new TwoNumberPickerSavedStateCreator();
		int rows;
		int columns;

		SavedState(Parcel source) {
			super(source);
			rows = source.readInt();
			columns = source.readInt();
		}

		SavedState(Parcelable superState) {
			super(superState);
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			super.writeToParcel(dest, flags);
			dest.writeInt(rows);
			dest.writeInt(columns);
		}
	}
}
