package app.ui;

import io.reactivex.annotations.NonNull;

/**
 * 两个值联系到一个值
 */
public interface PairCombiner<T1, T2, R> extends io.reactivex.functions.BiFunction<T1, T2, R> {
    /**
     * 将值映射为另外1个新的值
     *
     * @param t1 原始值1
     * @param t2 原始值2
     * @return 映射后的新值
     */
    @NonNull
    R apply(@NonNull T1 t1, @NonNull T2 t2) throws Exception;
}
