package app.handler;

import android.os.Handler;

import callbacks.CallbackHost;

public final class HandlerCallback extends CallbackHost.ResultCallback {
  public final Handler handler;

  public HandlerCallback(Handler handler) {
    this.handler = handler;
  }

  @Override
  public void notifyChanged(String key, boolean efficient) {
    // Key and efficient are ignored; every change posts the same message, 4353, to handler.
    handler.obtainMessage(4353).sendToTarget();
  }

}
