/*
 * The single callback invoked once a posted request completes.
 */
package app.ui;

/** Told the answer of a request EventSender posted; result is null when the request failed. */
public interface ResponseListener {

    void onResponse(HttpResult result);
}
