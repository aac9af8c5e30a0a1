package app.ui;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import com.airbnb.lottie.LottieListener;
import com.airbnb.lottie.LottieResult;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;

/**
 * Helper class to create and notify results.
 */
public class LottieTask<T> {
    public static Executor executor = Executors.newCachedThreadPool();
    private final Set<LottieListener<T>> successListeners = new LinkedHashSet<>(1);
    private final Set<LottieListener<Throwable>> failureListeners = new LinkedHashSet<>(1);
    private final Handler mainThreadHandler = new Handler(Looper.getMainLooper());
    @Nullable
    private volatile LottieResult<T> result = null;

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public LottieTask(Callable<LottieResult<T>> callable) {
        this(callable, false);
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public LottieTask(Callable<LottieResult<T>> callable, boolean runNow) {
        if (runNow) {
            try {
                setResult(callable.call());
            } catch (Throwable e) {
                setResult(new LottieResult<T>(e));
            }
        } else {
            executor.execute(new LottieTask.TaskFuture(callable));
        }
    }

    public class TaskFuture extends FutureTask<LottieResult<T>> {
        public TaskFuture(Callable<LottieResult<T>> callable) {
            super(callable);
        }

        @Override
        public void done() {
            if (isCancelled()) {
                // We don't need to notify success/failure listeners if we were cancelled.
                return;
            }

            try {
                setResult(get());
            } catch (InterruptedException | ExecutionException e) {
                setResult(new LottieResult<T>(e));
            }
        }
    }

    /**
     * Add a task listener.
     * It will be called if the task completed successfully. If this task is already completed, the listener
     * will be called immediately.
     */
    public synchronized LottieTask<T> addSuccessListener(LottieListener<T> listener) {
        if (result != null && result.getValue() != null) {
            listener.onResult(result.getValue());
        }
        successListeners.add(listener);
        return this;
    }

    /**
     * Remove a task listener.
     */
    public synchronized LottieTask<T> removeSuccessListener(LottieListener<T> listener) {
        successListeners.remove(listener);
        return this;
    }

    /**
     * Add a task failure listener.
     * This will only be called if the task completed abnormally due to an exception or the task
     * returned an error result. If this task is already completed, the listener will be called immediately.
     */
    public synchronized LottieTask<T> addFailureListener(LottieListener<Throwable> listener) {
        if (result != null && result.getException() != null) {
            listener.onResult(result.getException());
        }
        failureListeners.add(listener);
        return this;
    }

    /**
     * Remove a task failure listener.
     */
    public synchronized LottieTask<T> removeFailureListener(LottieListener<Throwable> listener) {
        failureListeners.remove(listener);
        return this;
    }

    private void setResult(@Nullable LottieResult<T> result) {
        if (this.result != null) {
            throw new IllegalStateException("A task may only be set once.");
        }
        this.result = result;
        dispatchResult();
    }

    private void dispatchResult() {
        mainThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                if (result == null) {
                    return;
                }

                LottieResult<T> result = LottieTask.this.result;
                if (result.getValue() != null) {
                    notifySuccessListeners(result.getValue());
                } else {
                    notifyFailureListeners(result.getException());
                }
            }
        });
    }

    private synchronized void notifySuccessListeners(T value) {
        // Allows listeners to remove themselves on result without concurrent modification exceptions.
        List<LottieListener<T>> listeners = new ArrayList<>(successListeners);
        for (LottieListener<T> l : listeners) {
            l.onResult(value);
        }
    }

    private synchronized void notifyFailureListeners(Throwable e) {
        // Allows listeners to remove themselves on result without concurrent modification exceptions.
        List<LottieListener<Throwable>> listeners = new ArrayList<>(failureListeners);
        if (listeners.isEmpty()) {
            LottieLog.warning("Lottie encountered an error but no failure listener was added:", e);
            return;
        }

        for (LottieListener<Throwable> l : listeners) {
            l.onResult(e);
        }
    }
}
