/*
 * Opens and closes at once, finishing in onCreate with its transition animation disabled.
 */
package app.ui;

import android.app.Activity;
import android.os.Bundle;

import androidx.annotation.Nullable;

public class TransparentExitActivity extends Activity {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        finish();

        overridePendingTransition(0, 0);
    }
}
