/*
 * Round-trips SavedState through a Parcel, once with the plain creator and once with a class
 * loader. The tests check that its string-keyed Bundles come back in insertion order, that a
 * nested SavedState super state survives, and that an empty map stays empty.
 */
package state;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.customview.view.AbsSavedState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SavedStateTest {

    private static SavedState roundTrip(SavedState state, ClassLoader loader) {
        Parcel parcel = Parcel.obtain();
        state.writeToParcel(parcel, 0);
        // Writing leaves the position at the end, so without rewinding to 0 the read would find no
        // data.
        parcel.setDataPosition(0);
        // A null loader uses the plain createFromParcel; otherwise the creator is cast to
        // ClassLoaderCreator so the loader can be passed in.
        return loader == null ? SavedState.CREATOR.createFromParcel(parcel)
                : ((Parcelable.ClassLoaderCreator<SavedState>) SavedState.CREATOR).createFromParcel(parcel, loader);
    }

    @Test
    public void keysAndBundlesSurviveAParcelInOrder() {
        SavedState inner = new SavedState(AbsSavedState.EMPTY_STATE);
        inner.states.put("inner", new Bundle());
        // inner is itself a SavedState, so its own map must survive as the outer state's super
        // state.
        SavedState state = new SavedState(inner);
        Bundle first = new Bundle();
        first.putInt("a", 1);
        Bundle second = new Bundle();
        second.putString("b", "two");
        state.states.put("first", first);
        state.states.put("second", second);

        for (ClassLoader loader : new ClassLoader[]{null, SavedState.class.getClassLoader()}) {
            SavedState read = roundTrip(state, loader);
            assertEquals(2, read.states.size());
            for (int i = 0; i < 2; i++) {
                // keyAt reads by index, so this checks the order of "first" and "second" as well
                // as the keys.
                assertEquals(state.states.keyAt(i), read.states.keyAt(i));
            }
            assertEquals(1, read.states.get("first").getInt("a"));
            assertEquals("two", read.states.get("second").getString("b"));
            assertEquals("inner", ((SavedState) read.getSuperState()).states.keyAt(0));
        }
        assertTrue(state.toString().startsWith("ExtendableSavedState{"));
        assertTrue(state.toString().contains("first=Bundle"));
    }

    @Test
    public void anEmptyMapRoundTripsAsEmpty() {
        SavedState read = roundTrip(new SavedState(AbsSavedState.EMPTY_STATE), null);
        assertEquals(0, read.states.size());
        // The super state comes back as the EMPTY_STATE marker itself.
        assertEquals(AbsSavedState.EMPTY_STATE, read.getSuperState());
    }
}
