/*
 * Connects the platform accessibility provider to overridable compat methods. The no-argument
 * constructor wraps this instance in one of the nested adapters and keeps it in android. The
 * platform calls that adapter, which forwards node creation, focus lookup and actions to
 * createNode, findFocusNode and performAction, then unwraps any compat node it gets back. The base
 * versions return null or false, so a subclass overrides them. The one-argument constructor stores
 * a given object as is, with no adapter.
 */
package accessibility;

import android.os.Build;
import android.os.Bundle;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.accessibility.AccessibilityNodeProvider;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import java.util.List;

public class AccessibilityNodeProviderCompat {
   public final Object android;

   public static class Api16Impl extends AccessibilityNodeProvider {
      /**
       * Back-reference that every forwarded call goes through.
       */
      public final AccessibilityNodeProviderCompat compat;

      public Api16Impl(AccessibilityNodeProviderCompat compat) {
         this.compat = compat;
      }

      @Override
      public AccessibilityNodeInfo createAccessibilityNodeInfo(int virtualViewId) {
         AccessibilityNodeInfoCompat node = this.compat.createNode(virtualViewId);
         // A null from createNode is passed on as null, so unwrap is only called on a real node.
         return node == null ? null:node.unwrap();
      }

      @Override
      public List<AccessibilityNodeInfo> findAccessibilityNodeInfosByText(String text, int virtualViewId) {
         // fails with a NullPointerException when no compat provider is attached
         if (compat == null) {
            throw null;
         }
         return null;
      }

      @Override
      public boolean performAction(int virtualViewId, int action, Bundle arguments) {
         return this.compat.performAction(virtualViewId, action, arguments);
      }
   }

   public static class Api19Impl extends Api16Impl {
      public Api19Impl(AccessibilityNodeProviderCompat compat) {
         super(compat);
      }

      @Override
      public AccessibilityNodeInfo findFocus(int focus) {
         AccessibilityNodeInfoCompat node = this.compat.findFocusNode(focus);
         return node == null ? null : node.unwrap();
      }
   }

   public AccessibilityNodeProviderCompat() {
      // From API 19 the adapter also answers findFocus; below that only the Api16Impl forwarding
      // is installed.
      this.android = Build.VERSION.SDK_INT >= 19 ? new Api19Impl(this) : new Api16Impl(this);
   }

   public AccessibilityNodeProviderCompat(Object provider) {
      // The object is kept as given; nothing here checks that it is a platform provider.
      this.android = provider;
   }

   public AccessibilityNodeInfoCompat createNode(int virtualViewId) {
      return null;
   }

   public AccessibilityNodeInfoCompat findFocusNode(int focus) {
      return null;
   }

   public boolean performAction(int virtualViewId, int action, Bundle arguments) {
      return false;
   }
}
