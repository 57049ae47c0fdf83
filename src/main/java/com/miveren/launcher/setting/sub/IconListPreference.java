/*
 * Shows a ListPreference dialog through IconListAdapter and IconListClickListener, both of which
 * are given this preference. The constructor loads the icon drawables once. onPrepareDialogBuilder
 * refreshes entryTitles and selectedIndex each time the dialog opens. onDialogClosed turns
 * selectedIndex back into an entry value and stores it if the change listener accepts it.
 * SavedState carries the current value across a saved and restored instance state.
 */
package com.miveren.launcher.setting.sub;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;
import android.preference.ListPreference;
import android.util.AttributeSet;

import com.miveren.launcher.R;

/**
 * A list preference whose dialog shows each entry with its icon (the entryIcons attribute, an
 * array of drawables with @null for none) and a check mark. Picking an entry saves it at once.
 */
public class IconListPreference extends ListPreference {

	/**
	 * Null when the entryIcons attribute is absent; otherwise one drawable per item of that array,
	 * in array order.
	 */
	Drawable[] entryIcons;
	CharSequence[] entrySummaries;
	CharSequence[] entryTitles;
	int selectedIndex;

	public IconListPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.IconListPreference);
		int iconsId = a.getResourceId(R.styleable.IconListPreference_entryIcons, 0);
		// Recycling here is fine because only the resource id is kept past this point.
		a.recycle();
		if (iconsId != 0) {
			TypedArray icons = context.getResources().obtainTypedArray(iconsId);
			entryIcons = new Drawable[icons.length()];
			for (int i = 0; i < entryIcons.length; i++) {
				entryIcons[i] = icons.getDrawable(i);
			}
			icons.recycle();
		}
	}

	@Override
	protected void onPrepareDialogBuilder(AlertDialog.Builder builder) {
		entryTitles = getEntries();
		// findIndexOfValue gives -1 when the current value is null or matches no entry value, so
		// no row starts checked.
		selectedIndex = findIndexOfValue(getValue());
		builder.setSingleChoiceItems(new IconListAdapter(this), selectedIndex, new IconListClickListener(this));
		// Leaves the dialog without an OK button, so a choice comes only through the item click
		// listener.
		builder.setPositiveButton(null, null);
	}

	@Override
	protected void onDialogClosed(boolean positiveResult) {
		// The index check keeps -1 from reaching getEntryValues, where it would throw.
		if (positiveResult && selectedIndex >= 0) {
			String value = getEntryValues()[selectedIndex].toString();
			if (callChangeListener(value)) {
				setValue(value);
			}
		}
	}

	@Override
	protected Parcelable onSaveInstanceState() {
		SavedState state = new SavedState(super.onSaveInstanceState());
		state.value = getValue();
		return state;
	}

	@Override
	protected void onRestoreInstanceState(Parcelable state) {
		if (!(state instanceof SavedState)) {
			super.onRestoreInstanceState(state);
			return;
		}
		SavedState saved = (SavedState) state;
		setValue(saved.value);
		super.onRestoreInstanceState(saved.getSuperState());
	}

	static class SavedState extends BaseSavedState {
		public static final Parcelable.Creator CREATOR = new IconListSavedStateCreator();
		String value;

		SavedState(Parcel source) {
			super(source);
			value = source.readString();
		}

		SavedState(Parcelable superState) {
			super(superState);
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			super.writeToParcel(dest, flags);
			dest.writeString(value);
		}
	}
}
