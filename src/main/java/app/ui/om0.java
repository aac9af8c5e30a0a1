package app.ui;

/**
 * A test of two values; a() is the short name of test().
 */
public interface om0<T1, T2> {

    boolean a(T1 t1, T2 t2) throws Exception;
}
