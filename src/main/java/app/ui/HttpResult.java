/*
 * Pairs a status code with the body text of one answer; both are fixed at construction and only
 * read afterwards.
 */
package app.ui;

/** A server's answer: status code and body text. */
public class HttpResult {
    private final int code;
    private final String body;

    public HttpResult(int code, String body) {
        this.code = code;
        this.body = body;
    }

    public int getCode() {
        return code;
    }

    public String getBody() {
        return body;
    }
}
