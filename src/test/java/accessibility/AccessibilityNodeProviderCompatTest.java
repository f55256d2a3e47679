/*
 * Subclasses AccessibilityNodeProviderCompat with three overrides that answer only for virtual
 * view 7, input focus and click. It then calls the platform provider the compat object exposes and
 * checks that each call reaches the matching override. Nodes returned through the platform side
 * must be the exact object the compat node wraps, and non-matching arguments must give null or
 * false.
 */
package accessibility;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.accessibility.AccessibilityNodeProvider;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AccessibilityNodeProviderCompatTest {

    @Test
    public void platformCallsReachTheOverrides() {
        final AccessibilityNodeInfoCompat node = AccessibilityNodeInfoCompat.obtain();
        AccessibilityNodeProviderCompat compat = new AccessibilityNodeProviderCompat() {
            @Override
            public AccessibilityNodeInfoCompat createNode(int virtualViewId) {
                return virtualViewId == 7 ? node : null;
            }

            @Override
            public AccessibilityNodeInfoCompat findFocusNode(int focus) {
                return focus == AccessibilityNodeInfo.FOCUS_INPUT ? node : null;
            }

            @Override
            public boolean performAction(int virtualViewId, int action, Bundle arguments) {
                return virtualViewId == 7 && action == AccessibilityNodeInfo.ACTION_CLICK;
            }
        };
        // Casting compat.android checks that the compat object holds a platform provider, and the
        // instanceof check pins it to the Api19Impl class.
        AccessibilityNodeProvider provider = (AccessibilityNodeProvider) compat.android;
        assertTrue(provider instanceof AccessibilityNodeProviderCompat.Api19Impl);

        // assertSame, not assertEquals: createAccessibilityNodeInfo must hand back the very info
        // object that node wraps. Id 8 must pass the override's null through unchanged.
        assertSame(node.unwrap(), provider.createAccessibilityNodeInfo(7));
        assertNull(provider.createAccessibilityNodeInfo(8));
        assertSame(node.unwrap(), provider.findFocus(AccessibilityNodeInfo.FOCUS_INPUT));
        assertNull(provider.findFocus(AccessibilityNodeInfo.FOCUS_ACCESSIBILITY));
        // Only the pair (7, ACTION_CLICK) returns true. ACTION_FOCUS on the same id shows that the
        // action is forwarded as well, not just the id.
        assertTrue(provider.performAction(7, AccessibilityNodeInfo.ACTION_CLICK, null));
        assertFalse(provider.performAction(7, AccessibilityNodeInfo.ACTION_FOCUS, null));
    }
}
