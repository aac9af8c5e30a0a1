package app.ui;

import org.reactivestreams.Publisher;

import io.reactivex.annotations.NonNull;

/**
 * <T>:上游发送消息的类型
 * <R>：下游发送消息的类型
 */
public interface FlowTransformer<T, R> {

    /**
     * 转换传入的参数
     *
     * @param upstream 被转换的{@link ValueSource}
     */
    @NonNull
    Publisher<R> apply(@NonNull ValueSource<T> upstream);
}
