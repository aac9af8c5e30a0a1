/*
 * Callback receiving an integer result code and a separate finish signal.
 */
package app.ui;

public interface ResultListener {

    void onCode(int resultCode);

    void onFinish();
}
