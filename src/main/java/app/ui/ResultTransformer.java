package app.ui;

import io.reactivex.ObservableSource;

import io.reactivex.annotations.NonNull;

public interface ResultTransformer<Upstream, Downstream> {
    @NonNull
    ObservableSource<Downstream> transform(@NonNull AsyncStream<Upstream> upstream);
}
