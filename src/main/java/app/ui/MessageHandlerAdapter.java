/*
 * Implements HandlerFacade by forwarding every call, with arguments unchanged, to one wrapped
 * android.os.Handler. Messages obtained or posted here therefore belong to that Handler and run on
 * its Looper.
 */
package app.ui;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.Nullable;

public final class MessageHandlerAdapter implements HandlerFacade {
  private final Handler handler;

  public MessageHandlerAdapter(Handler handler) {
    this.handler = handler;
  }

  @Override
  public Message obtainMessage(int what) {
    return handler.obtainMessage(what);
  }

  @Override
  public Message obtainFullMessage(int what, int arg1, int arg2, @Nullable Object obj) {
    return handler.obtainMessage(what, arg1, arg2, obj);
  }

  @Override
  public Message obtainMessageWithObject(int what, @Nullable Object obj) {
    return handler.obtainMessage(what, obj);
  }

  /**
   * Per the Handler contract, a null token removes every pending callback and message, not just
   * those tagged with a token.
   */
  @Override
  public void removeCallbacksAndMessages(@Nullable Object token) {
    handler.removeCallbacksAndMessages(token);
  }

  @Override
  public Looper getLooper() {
    return handler.getLooper();
  }

  @Override
  public Message obtainMessageWithInts(int what, int arg1, int arg2) {
    return handler.obtainMessage(what, arg1, arg2);
  }

  @Override
  public boolean post(Runnable runnable) {
    return handler.post(runnable);
  }

  /**
   * The delay is relative to now, while sendEmptyMessageAtTime takes an absolute
   * SystemClock.uptimeMillis time.
   */
  @Override
  public boolean postDelayed(Runnable runnable, long delayMs) {
    return handler.postDelayed(runnable, delayMs);
  }

  @Override
  public boolean sendEmptyMessage(int what) {
    return handler.sendEmptyMessage(what);
  }

  @Override
  public boolean sendEmptyMessageAtTime(int what, long uptimeMs) {
    return handler.sendEmptyMessageAtTime(what, uptimeMs);
  }

  @Override
  public void removeMessages(int what) {
    handler.removeMessages(what);
  }
}
