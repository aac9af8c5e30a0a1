/*
 * Generic mutable holder for a result code, a payload of type T and a message, read and written
 * through plain accessors. Until set, the code is 0 and the data and message are null.
 */
package app.ui;

public class ResultHolder <T> {
    private int code;
    private T data;
    private String message;

    public int getCode() {
        return code;
    }

    public T getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(T data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
