package app.ui;

public final class MapOperator<T, U> extends ValueSource<U> {

    public final DownstreamSource<T> source;
    public final Function2<? super T, ? extends U> mapper;

    public MapOperator(DownstreamSource<T> source, Function2<? super T, ? extends U> mapper) {
        this.source = source;
        this.mapper = mapper;
    }

    @Override
    public void subscribeActual(Subscriber<? super U> s) {
        source.subscribe(new MapValueSource.MapSubscriber<>(s, mapper));
    }

}
