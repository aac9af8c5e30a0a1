package app.ui;

/**
 * Error helpers of the Rx-like classes; b() is the short name of throwIfFatal().
 */
public final class Exceptions {

    private Exceptions() {
    }

    public static void throwIfFatal(Throwable t) {
        io.reactivex.exceptions.Exceptions.throwIfFatal(t);
    }

    public static void b(Throwable t) {
        throwIfFatal(t);
    }
}
