/*
 * A callback that gets a CompletableEmitter and may throw checked exceptions.
 */
package app.ui;

import io.reactivex.CompletableEmitter;

import io.reactivex.annotations.NonNull;

public interface ThrowingAction {
    void run(@NonNull CompletableEmitter emitter) throws Exception;
}
