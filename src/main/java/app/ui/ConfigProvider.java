/*
 * Getter-only interface; implementations decide where each value comes from and when isReady is
 * true.
 */
package app.ui;

/** Read side of a running process entry (its app, user id and settings). */
public interface ConfigProvider {

    boolean isReady();

    int getUserID();

    String getToken();

    int getLevel();

    int getTimeoutMs();

    String getName();

    String getPackageName();

    String getAppPackageName();
}
