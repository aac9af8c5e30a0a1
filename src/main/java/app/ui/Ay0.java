package app.ui;

import io.reactivex.internal.util.ExceptionHelper;

/**
 * f() turns an error into a RuntimeException that can be thrown.
 */
public final class Ay0 {

    private Ay0() {
    }

    public static RuntimeException f(Throwable error) {
        return ExceptionHelper.wrapOrThrow(error);
    }
}
