/*
 * Retry handler shaped for RxJava retryWhen: each incoming error becomes a timer of delaySeconds,
 * which signals a retry, until maxRetries is used up, and after that the error itself is passed
 * on.
 */
package app.ui;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.util.concurrent.TimeUnit;

public class RetryWithDelay implements Function<Observable<? extends Throwable>, Observable<?>> {
    private static final String TAG = "";
    private final int delaySeconds;
    private final int maxRetries;
    private int retryCount;

    public RetryWithDelay(int maxRetries, int delaySeconds) {
        this.maxRetries = maxRetries;
        this.delaySeconds = delaySeconds;
    }

    private ObservableSource delayOrFail(Throwable throwable) throws Exception {
        // The count lives on the instance and is never reset. Example: with maxRetries 3, errors
        // one to three each get a timer, and the fourth ends the stream with that error.
        int i = this.retryCount + 1;
        this.retryCount = i;
        if (i <= this.maxRetries) {
            return AsyncStream.timer(this.delaySeconds, TimeUnit.SECONDS);
        }
        return AsyncStream.error(throwable);
    }

    @Override
    public Observable<?> apply(Observable<? extends Throwable> asyncStream) throws Exception {
        return asyncStream.flatMap(throwable -> delayOrFail(throwable));
    }
}
