package app.ui;

public interface DownloadListener2 {
    void onStart();

    void onComplete(String result);

    void onError(int code, String message);
}
