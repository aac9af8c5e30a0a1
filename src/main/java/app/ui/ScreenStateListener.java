package app.ui;

public interface ScreenStateListener {
    // 前台
    void onForeground();

    // 后台
    void onBackground();

    // 熄屏
    void onScreenOff();
}
