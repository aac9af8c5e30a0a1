/*
 * Holds one decoded server answer: status code, message and typed payload.
 */
package app.ui;

/** JSON envelope of the app's server answers: a status code, a message and the data of type T. */
public class BaseResponse<T> {

    public int code;
    public String msg;
    public T data;
}
