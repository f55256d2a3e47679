package app.handler;

import android.os.Handler;

import android.content.pm.IPackageDataObserver;

public final class HandlerCallback extends IPackageDataObserver.Stub {
  public final Handler handler;

  public HandlerCallback(Handler handler) {
    this.handler = handler;
  }

  @Override
  public void onRemoveCompleted(String packageName, boolean succeeded) {
    // packageName and succeeded are ignored; every change posts the same message, 4353, to handler.
    handler.obtainMessage(4353).sendToTarget();
  }

}
