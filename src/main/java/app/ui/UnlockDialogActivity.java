/*
 * Shows a dialog-styled screen with a randomly chosen count, a close icon and an ad container, and
 * coordinates ads around it. onCreate sets the static visible flag, fills in the count and sizes
 * the content to 85% of the screen width. onAttachedToWindow loads the unlock ad position. Both
 * back and close request the exit ad unless it has already been shown. Back finishes the screen
 * only after a delay, through FinishHandler, which holds the activity weakly. finish records the
 * time in OrderReceiver.lastEventAt, and onDestroy clears visible and destroys the unlock ad.
 */
package app.ui;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.xyz.dom.R;

import java.lang.ref.WeakReference;
import java.util.Random;

public class UnlockDialogActivity extends BaseActivity3 {
   private static final String TAG             = StringDecoder.decode("");
   /**
    * The message code that FinishHandler reacts to. Messages with any other code are only logged.
    */
   private static       int     finishMessageId = 10001;

   public static int getFinishMessageId() {
      return finishMessageId;
   }

   /**
    * A process-wide flag set in onCreate and cleared in onDestroy, so other code can tell whether
    * this screen is up.
    */
   public static boolean visible               = false;
   private FrameLayout adContainer;
   private TextView    cleanNumText;
   private ImageView   closeIcon;
   private FinishHandler handler      = new FinishHandler(this);
   private int           delayMillis  = 3000;
   private boolean       finishing    = false;
   private boolean       statsReported= false;
   private Random        random       = new Random();

   private void scheduleFinish() {
      AdLog.log(TAG, StringDecoder.decode(""));
      // After delayMillis (3000 ms), FinishHandler receives finishMessageId and finishes this
      // activity if it is still reachable.
      handler.sendEmptyMessageDelayed(finishMessageId, delayMillis);
   }

   @Override
   public void onDestroy() {
      super.onDestroy();
      AdLog.log(TAG, StringDecoder.decode(""));
      visible = false;
      AdManager.getInstance(this).getAdProvider().destroyAd(AdManager.getInstance(this).getAdSettings().unlockAdPos);
   }

   @Override
   public void onBackPressed() {
      // Back does not close the screen at once. It queues a finish three seconds later and
      // requests the exit ad immediately.
      if (!finishing) {
         scheduleFinish();
         onFlowStopped();
      }
   }

   @Override
   public void onAttachedToWindow() {
      super.onAttachedToWindow();
      loadAd(AdManager.getInstance(this).getAdSettings().unlockAdPos);
   }

   /**
    * Close finishes the screen immediately, unlike back, then records a single event and requests
    * the exit ad.
    */
   private void onCloseClicked(View view) {
      finish();
      EventTracker.trackSingleEvent(StringDecoder.decode(""));
      onFlowStopped();
   }

   @Override
   public void onResume() {
      super.onResume();
      AdLog.log(TAG, StringDecoder.decode(""));
      // The flag event is sent once per instance rather than on every resume.
      if (!statsReported) {
         EventTracker.trackFlagEvent(StringDecoder.decode(""), eventFlag);
         statsReported = true;
      }

   }

   @Override
   public void setOrientation() {

   }

   @Override
   public boolean isTransparent() {
      return false;
   }

   @Override
   public void onFlowStopped() {
      // exitAdShown is inherited from BaseActivity3. Once it is true, later back or close actions
      // request no further exit ad.
      if (!exitAdShown) {
         showAd(AdManager.getInstance(getApplication()).getAdSettings().exitAdPos);
      }

   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      visible = true;
      AdLog.log(TAG, StringDecoder.decode(""));
      this.setContentView(R.layout.activity_un_lock_dialog);
      this.cleanNumText = (TextView)this.findViewById(R.id.tvCleanNum);
      this.closeIcon = (ImageView)this.findViewById(R.id.ivCloseIcon);
      this.closeIcon.setOnClickListener(view -> onCloseClicked(view));
      // nextInt(1013) returns a value from 0 to 1012, so num ranges from 10 to 1022.
      int num = random.nextInt(1013) + 10;
      cleanNumText.setText(num + StringDecoder.decode(""));
      this.adContainer = (FrameLayout)this.findViewById(R.id.adContainer);
      View contentView = this.findViewById(R.id.ll_content);
      ViewGroup.LayoutParams params = contentView.getLayoutParams();
      // -2 is ViewGroup.LayoutParams.WRAP_CONTENT. For the width, a 1080 px screen gives
      // (int)(1080 * 0.85) = 918 px.
      params.height = -2;
      params.width = (int)((double)DisplayUtils3.getScreenWidth(this) * 0.85D);
      contentView.setLayoutParams(params);
      EventTracker.trackCountEvent(StringDecoder.decode(""));
   }

   @Override
   public void finish() {
      super.finish();
      // Stores the time this screen closed in a static field of OrderReceiver for other code to
      // read.
      OrderReceiver.lastEventAt = System.currentTimeMillis();
   }

   public static class FinishHandler extends Handler {
      private static final String TAG = StringDecoder.decode("");
      /**
       * The weak reference lets the activity be collected while a delayed message is still
       * pending. get() then returns null, the instanceof test fails, and the message does nothing.
       */
      private WeakReference<Activity> activityRef;

      public FinishHandler(Activity activity) {
         this.activityRef = new WeakReference<>(activity);
      }

      @Override
      public void handleMessage(Message msg) {
         AdLog.log(TAG, StringDecoder.decode("") + msg.what);
         if (msg.what == UnlockDialogActivity.getFinishMessageId()) {
            Activity activity = this.activityRef.get();
            if (activity instanceof UnlockDialogActivity) {
               activity.finish();
            }
         }

      }
   }
}
