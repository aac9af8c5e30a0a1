/*
 * Declares the Handler operations the media code uses: obtaining Messages by what code, ints and
 * object; sending them now or at an uptime; removing them by what code or token; and posting
 * Runnables now or after a delay.
 */
package app.ui;

import android.os.Looper;
import android.os.Message;

import androidx.annotation.Nullable;

/**
 * The Handler calls the media code makes, behind an interface (ExoPlayer's HandlerWrapper).
 */
public interface HandlerFacade {

    Looper getLooper();

    Message obtainMessage(int what);

    Message obtainMessageWithInts(int what, int arg1, int arg2);

    Message obtainFullMessage(int what, int arg1, int arg2, @Nullable Object obj);

    Message obtainMessageWithObject(int what, @Nullable Object obj);

    boolean sendEmptyMessage(int what);

    boolean sendEmptyMessageAtTime(int what, long uptimeMs);

    void removeMessages(int what);

    void removeCallbacksAndMessages(@Nullable Object token);

    boolean post(Runnable runnable);

    boolean postDelayed(Runnable runnable, long delayMs);
}
