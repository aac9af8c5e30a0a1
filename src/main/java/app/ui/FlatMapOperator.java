package app.ui;

public final class FlatMapOperator<T, U> extends ValueSource<U> {

    public final Function2<? super T, ? extends DownstreamSource<? extends U>> mapper;

    public final boolean delayErrors;

    public final int maxConcurrency;

    public final int bufferSize;

    public FlatMapOperator(DownstreamSource<T> source,
                           Function2<? super T, ? extends DownstreamSource<? extends U>> mapper,
                           boolean delayErrors, int maxConcurrency, int bufferSize) {
        this.source = source;
        this.mapper = mapper;
        this.delayErrors = delayErrors;
        this.maxConcurrency = maxConcurrency;
        this.bufferSize = bufferSize;
    }

    public final DownstreamSource<T> source;

    @Override
    public void subscribeActual(wU0<? super U> s) {
        if (FlatMapHelper.tryScalarSubscribe(source, s, mapper)) {
            return;
        }

        source.subscribe(FlatMapSubscriber.create(s, mapper, delayErrors, maxConcurrency, bufferSize));
    }
}
