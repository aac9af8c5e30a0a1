package app.ui;

public final class FlatMapPublisher<T, R> extends ValueSource<R> {

    public final DownstreamSource<T> source;

    public final Function2<? super T, ? extends DownstreamSource<? extends R>> mapper;
    public final int prefetch;
    public final ErrorPolicy errorMode;

    public FlatMapPublisher(DownstreamSource<T> source,
                            Function2<? super T, ? extends DownstreamSource<? extends R>> mapper, int prefetch,
                            ErrorPolicy errorMode) {
        this.source = source;
        this.mapper = mapper;
        this.prefetch = prefetch;
        this.errorMode = errorMode;
    }

    @Override
    public void subscribeActual(Subscriber<? super R> s) {
        if (FlatMapHelper.trySubscribeScalar(source, s, mapper)) {
            return;
        }
        source.subscribe(FlatMapSubscriber.create(s, mapper, prefetch, errorMode));
    }
}
