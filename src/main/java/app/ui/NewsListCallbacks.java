/*
 * Holds a do-nothing onPrepare that ignores its callback argument; the private constructor allows
 * no instances.
 */
package app.ui;

/** Default behaviour of NewsListPresenter.Callback: nothing needs preparing before a list loads. */
public final class NewsListCallbacks {

    private NewsListCallbacks() {
    }

    public static void onPrepare(NewsListPresenter.Callback callback) {
    }
}
