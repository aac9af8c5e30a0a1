package app.ui;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface TaskListener2 {
    void onTaskData(@NonNull Context context,
                    @NonNull DownloadRequest request,
                    @Nullable byte[] buffer);

    void onTaskFinished(@NonNull Context context,
                        @NonNull DownloadRequest request,
                        long totalBytes);

    void onTaskStarted(@NonNull Context context,
                       @NonNull DownloadRequest request,
                       long contentLength);
}
