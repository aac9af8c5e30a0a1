/*
 * Object-to-Object function whose apply2 may throw AppException.
 */
package app.ui;

/**
 * 可抛出异常的函数
 */
public interface ThrowingFunction {

    Object apply2(Object result) throws AppException;
}
