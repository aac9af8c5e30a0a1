/*
 * A FragmentActivity that runs ActivityHelper.setup on creation and forwards each new intent to
 * the ad provider, so reusing an existing instance still reaches the ad layer.
 */
package app.ui;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

public class FragmentHostActivity extends FragmentActivity {
   private static final String TAG = StringDecoder.decode("");

   @Override
   public void onCreate(@Nullable Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      ActivityHelper.setup(this);
   }

   @Override
   public void onNewIntent(Intent intent) {
      super.onNewIntent(intent);
      AdManager.getInstance(this).getAdProvider().onNewIntent(this);
   }
}
