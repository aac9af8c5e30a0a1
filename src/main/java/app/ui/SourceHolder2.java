package app.ui;

public interface SourceHolder2<T> {
    DownstreamSource<T> source();
}
