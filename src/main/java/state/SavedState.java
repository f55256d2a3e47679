/*
 * A parcelable saved state that carries a map from string keys to Bundles next to the parent's
 * super state. writeToParcel writes the super state, the entry count, all keys and then all
 * bundles. The Parcel constructor reads them back in that same order and pairs keys with bundles
 * by index. The two methods must therefore change together.
 */
package state;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.collection.SimpleArrayMap;
import androidx.customview.view.AbsSavedState;

public class SavedState extends AbsSavedState {
	/**
	 * A ClassLoaderCreator lets the platform pass the loader used for the super state; the
	 * one-argument form passes null.
	 */
	public static final Parcelable.Creator<SavedState> CREATOR =
			new ClassLoaderCreator<SavedState>() {
				@Override
				public SavedState createFromParcel(Parcel in) {
					return new SavedState(in,  null);
				}

				@Override
				public SavedState createFromParcel(Parcel in, ClassLoader loader) {
					return new SavedState(in, loader);
				}

				@Override
				public SavedState[] newArray(int size) {
					return new SavedState[size];
				}
			};

	public final SimpleArrayMap<String, Bundle> states;

	public SavedState(Parcel source, ClassLoader loader) {
		super(source, loader);
		int n = source.readInt();
		// Sized to the count written earlier, which readStringArray needs; a count of 0 gives an
		// empty map.
		String[] keys = new String[n];
		source.readStringArray(keys);
		Bundle[] states = new Bundle[n];
		source.readTypedArray(states, Bundle.CREATOR);
		this.states = new SimpleArrayMap<String,Bundle>(n);
		for (int i = 0; i < n; i++) {
			this.states.put(keys[i], states[i]);
		}
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeParcelable(getSuperState(), flags);

		final int n = states.size();
		out.writeInt(n);
		String[] keys = new String[n];
		Bundle[] states = new Bundle[n];
		// Keys and bundles go into parallel arrays at the same index, which is what lets the
		// reader pair them again.
		for (int i = 0; i < n; i++) {
			keys[i] = this.states.keyAt(i);
			states[i] = this.states.valueAt(i);
		}
		out.writeStringArray(keys);
		out.writeTypedArray(states, 0);
	}

	public SavedState(Parcelable superState) {
		super(superState);
		states = new SimpleArrayMap<String, Bundle>();
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder("ExtendableSavedState{");
		sb.append(Integer.toHexString(System.identityHashCode(this)));
		sb.append(" states=").append(states).append("}");
		return sb.toString();
	}
}
