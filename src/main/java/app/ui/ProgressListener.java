/*
 * Callback that receives a progress percentage together with a pair of long time values.
 */
package app.ui;

import android.util.Pair;

public interface ProgressListener {

    void onProgress(int percentage,  Pair<Long, Long> time);
}
