/*
 * Recreates TwoNumberPickerPreference.SavedState objects from a Parcel and allocates typed arrays
 * of them, as Parcelable.Creator requires.
 */
package com.miveren.launcher.setting.sub;

import android.os.Parcel;
import android.os.Parcelable;

final class TwoNumberPickerSavedStateCreator implements Parcelable.Creator{
	public final Object createFromParcel(Parcel parcel) {
		return new TwoNumberPickerPreference.SavedState(parcel);
	}
	
	public final Object[] newArray(int i){
		return new TwoNumberPickerPreference.SavedState[i];
	}
}
