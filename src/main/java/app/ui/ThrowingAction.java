package app.ui;

import io.reactivex.annotations.NonNull;

public interface ThrowingAction {
    void run(@NonNull ActionEmitter emitter) throws Exception;
}
