package app.ui;

import java.util.concurrent.atomic.AtomicLong;

/**
 * Request counting; a() is the short name of add().
 */
public final class BackpressureHelper {

    private BackpressureHelper() {
    }

    public static long add(AtomicLong requested, long n) {
        return io.reactivex.internal.util.BackpressureHelper.add(requested, n);
    }

    public static long a(AtomicLong requested, long n) {
        return add(requested, n);
    }

    public static long produced(AtomicLong requested, long n) {
        return io.reactivex.internal.util.BackpressureHelper.produced(requested, n);
    }
}
