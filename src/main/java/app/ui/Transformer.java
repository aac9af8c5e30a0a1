package app.ui;

import io.reactivex.annotations.NonNull;

public interface Transformer<T, R> {
    @NonNull
    R transform(@NonNull FlowableBase<T> flowable);
}
