/*
 * Parcelable creator for GustureLockPatternView.SavedState. It rebuilds a state through its Parcel
 * constructor and allocates typed arrays of the requested size.
 */
package com.jaldania.screen.lockpattern;

import android.os.Parcel;
import android.os.Parcelable;

final class SavedStateCreator implements Parcelable.Creator<GustureLockPatternView.SavedState> {
	@Override
	public GustureLockPatternView.SavedState createFromParcel(Parcel in) {
        return new GustureLockPatternView.SavedState(in);
    }

    @Override
    public GustureLockPatternView.SavedState[] newArray(int size) {
        return new GustureLockPatternView.SavedState[size];
    }
}
