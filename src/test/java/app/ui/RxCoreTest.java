/*
 * Checks the app's threading helpers. runOnIoThenMain runs work off the main thread and delivers
 * the result on it. HandlerScheduler posts delayed tasks to a Handler and drops disposed ones.
 * RetryWithDelay resubscribes a failing source a fixed number of times before passing the error
 * on. Robolectric runs main-looper tasks only when the test idles the looper, so the tests idle it
 * to let posted work run.
 */
package app.ui;

import android.os.Handler;
import android.os.Looper;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.TestObserver;
import io.reactivex.Scheduler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.time.Duration;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RxCoreTest {

    @Test
    public void backgroundWorkDeliversItsResultOnTheMainLooper() throws Exception {
        Thread main = Thread.currentThread();
        AtomicReference<Thread> worker = new AtomicReference<>();
        AtomicReference<Thread> delivered = new AtomicReference<>();
        ThreadUtils.runOnIoThenMain(() -> worker.set(Thread.currentThread()), () -> delivered.set(Thread.currentThread()));
        // Polls up to 500 × 10 ms, about 5 seconds, idling the main looper each time so the
        // delivery step posted there can run.
        for (int i = 0; i < 500 && delivered.get() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The test thread is the main looper's thread, so the worker must differ from it and the
        // delivery must be on it.
        assertNotSame(main, worker.get());
        assertSame(main, delivered.get());
    }

    @Test
    public void handlerSchedulerRunsAfterItsDelayAndNotOnceDisposed() {
        Scheduler scheduler = new HandlerScheduler(new Handler(Looper.getMainLooper()), false);
        AtomicInteger runs = new AtomicInteger();
        // Both tasks are due after 2 seconds, and the second is disposed before the looper runs.
        scheduler.scheduleDirect(runs::incrementAndGet, 2, TimeUnit.SECONDS);
        Disposable cancelled = scheduler.scheduleDirect(runs::incrementAndGet, 2, TimeUnit.SECONDS);
        cancelled.dispose();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // After 1 second neither task is due; after 2 seconds only the task that was not disposed
        // has run.
        assertEquals(0, runs.get());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1, runs.get());
        assertTrue(cancelled.isDisposed());
    }

    @Test
    public void retryWithDelayRetriesThenHandsTheErrorToOnError() {
        AtomicInteger subscriptions = new AtomicInteger();
        IOException failure = new IOException();
        TestObserver<Object> observer = Observable.error(failure)
                .doOnSubscribe(d -> subscriptions.incrementAndGet())
                .retryWhen(new RetryWithDelay(2, 0))
                .test();
        // Blocks until the error arrives or 5 seconds pass.
        observer.awaitTerminalEvent(5, TimeUnit.SECONDS);
        observer.assertError(failure);
        // One first subscription plus two retries gives 3; once the retries run out, the original
        // IOException reaches the observer.
        assertEquals(3, subscriptions.get());
        assertFalse(observer.values().size() > 0);
    }
}
