/*
 * Carries no data through a parcel: writeToParcel writes nothing and the creator builds a fresh
 * item, so only the item's type survives the trip.
 */
package com.mivorio.dev706158.app794870;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The item the audio service reports as paused.
 */
final class AudioItem implements Parcelable {

    public static final Creator<AudioItem> CREATOR = new Creator<AudioItem>() {
        @Override
        public AudioItem createFromParcel(final Parcel source) {
            // Reads nothing from the parcel, matching writeToParcel.
            return new AudioItem();
        }

        @Override
        public AudioItem[] newArray(final int size) {
            return new AudioItem[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
    }
}
