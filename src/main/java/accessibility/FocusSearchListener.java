/*
 * Callback for a focus search, given the focused view and a result holder.
 */
package accessibility;

import android.view.View;

public interface FocusSearchListener {

   boolean onFocusSearch(View focused, FocusSearchResult result);

   abstract class FocusSearchResult {
   }
}
