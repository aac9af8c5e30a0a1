package app.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

public class TimedReceiver extends BroadcastReceiver {

    private static final String TAG = TimedReceiver.class.getSimpleName();
    private static final int MSG_CHECK = 0x30e;
    private static final long ONE_HOUR_MS = 1000*60*60;
    private static final long ONE_DAY_MS = 1000*60*60*24;

    public CheckHandler handler = new CheckHandler(this);

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (StringDecoder.decode("").equals(action)) {
            BoostPrefs.recordFirstUseTime();
            handler.removeMessages(MSG_CHECK);
        } else if (StringDecoder.decode("").equals(action)) {
            handler.sendEmptyMessageDelayed(MSG_CHECK, ONE_HOUR_MS);
        }
    }

    public class CheckHandler extends Handler {
        public WeakReference<TimedReceiver> ownerRef;

        public CheckHandler(TimedReceiver x) {
            ownerRef = new WeakReference<>(x);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            TimedReceiver owner = ownerRef.get();
            if (owner != null) {
                if (BoostPrefs.getFirstUseTime() != 0) {
                    return;
                }

                if (System.currentTimeMillis() - AppConfig.getInstance().getFirstTimestamp() > ONE_DAY_MS) {
                    return;
                }

                BoostPrefs.incrementLaunchCount();

                if (BoostPrefs.getLaunchCount() == 6) {
                    String tag = "";
                    RiskControl.addRiskTag(StringDecoder.decode(tag));
                } else if (BoostPrefs.getLaunchCount() == 12) {
                    String tag = "";
                    RiskControl.addRiskTag(StringDecoder.decode(tag));
                } else if (BoostPrefs.getLaunchCount() == 24) {
                    String tag = "";
                    RiskControl.addRiskTag(StringDecoder.decode(tag));
                }

                sendEmptyMessageDelayed(MSG_CHECK, ONE_HOUR_MS);
            }
        }
    }
}
