package app.ui;

import java.util.concurrent.TimeUnit;

public class RetryWithDelay implements Function2<AsyncStream<? extends Throwable>, AsyncStream<?>> {
    private static final String TAG = "";
    private final int delaySeconds;
    private final int maxRetries;
    private int retryCount;

    public RetryWithDelay(int maxRetries, int delaySeconds) {
        this.maxRetries = maxRetries;
        this.delaySeconds = delaySeconds;
    }

    private ObservableSource delayOrFail(Throwable throwable) throws Exception {
        int i = this.retryCount + 1;
        this.retryCount = i;
        if (i <= this.maxRetries) {
            return AsyncStream.timer(this.delaySeconds, TimeUnit.SECONDS);
        }
        return AsyncStream.error(throwable);
    }

    @Override
    public AsyncStream<?> apply(AsyncStream<? extends Throwable> asyncStream) throws Exception {
        return asyncStream.flatMap(throwable -> delayOrFail(throwable));
    }
}
