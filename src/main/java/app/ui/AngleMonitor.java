/*
 * Watches the orientation sensor and checks on a 20-minute main-thread timer whether the pitch
 * reading (values[1]) has stayed within 5 degrees of the first reading. Static fields hold all the
 * state: the latest and baseline angles, the tick counter and the started flag. start registers
 * the sensor listener and schedules the first check. Each check that finds the device still
 * reschedules itself and records a tag through RiskControl at set tick counts. A check that finds
 * movement does not reschedule, so monitoring then stops for the rest of the process.
 */
package app.ui;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.app.booster.app.BoostApplication;

/**
 * 姿态检测监控类
 **/

public class AngleMonitor {

    private static boolean started = false;
    /**
     * x轴方向当前角度
     */
    private static int latestAngle = -360;
    /**
     * x轴方向初始角度
     */
    private static int baselineAngle = -360;

    /**
     * 角度滚动监控时间间隔
     */
    private static final long INTERVAL_MS = 20 * 60 * 1000;
    private static final int WHAT_CHECK = 0x311;

    /**
     * 角度检测定时器
     *
     */
    public static class TimerHandler extends Handler {
        public TimerHandler() {
            super(Looper.getMainLooper());
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == WHAT_CHECK) {
                AngleMonitor.incrementTickCount();
                // Before any sensor event both angles are still -360, so the difference is 0 and
                // the check counts as still.
                int diff = Math.abs(AngleMonitor.getLatestAngle() - AngleMonitor.getBaselineAngle());
                if (diff <= 5) {

                    // The counter was incremented just above, so the first check sees 1, not 0.
                    if (AngleMonitor.getTickCount() == 3) {
                        RiskControl.addRiskTag(StringDecoder.decode(""));

                    } else if (AngleMonitor.getTickCount() == 9) {
                        RiskControl.addRiskTag(StringDecoder.decode(""));

                    }else if (AngleMonitor.getTickCount() == 15) {
                        RiskControl.addRiskTag(StringDecoder.decode(""));

                    }else if (AngleMonitor.getTickCount() == 36) {
                        RiskControl.addRiskTag(StringDecoder.decode(""));

                    }else if (AngleMonitor.getTickCount() == 72) {
                        RiskControl.addRiskTag(StringDecoder.decode(""));

                    }

                    // Rescheduling happens only in the still branch, so one check with a
                    // difference above 5 ends the timer chain for good.
                    AngleMonitor.getHandler().sendEmptyMessageDelayed(WHAT_CHECK, INTERVAL_MS);
                }
            }
        }
    }
    private static int tickCount = 0;
    /**
     * Created at class initialisation on the main looper, so handleMessage runs on the main thread
     * whichever thread calls start.
     */
    private static final TimerHandler handler = new TimerHandler();

    public static int getLatestAngle() {
        return latestAngle;
    }

    public static int setLatestAngle(int latestAngle) {
        AngleMonitor.latestAngle = latestAngle;
        return latestAngle;
    }

    public static int getBaselineAngle() {
        return baselineAngle;
    }

    public static int setBaselineAngle(int baselineAngle) {
        AngleMonitor.baselineAngle = baselineAngle;
        return baselineAngle;
    }

    public static int getTickCount() {
        return tickCount;
    }

    /**
     * Post-increment returns the count before the increment; the handler ignores this value and
     * reads getTickCount afterwards.
     */
    public static int incrementTickCount() {
        return tickCount++;
    }

    public static TimerHandler getHandler() {
        return handler;
    }

    /**
     * 角度滚动检测
     *
     */
    public static void start() {
        // Enforce only-once semantics
        if (!started) {
            started = true;

            handler.sendEmptyMessageDelayed(WHAT_CHECK, INTERVAL_MS);

            // Register for sensor changes
            Context context = BoostApplication.getInstance().getApplicationContext();
            SensorManager sensorManager = (SensorManager) context.getSystemService(StringDecoder.decode(""));
            Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
            sensorManager.registerListener(new SensorEventListener() {
                public void onSensorChanged(SensorEvent event) {
                    // The pitch is rounded to whole degrees before it is stored and compared.
                    setLatestAngle(Math.round(event.values[1]));
                    // Set baselineAngle on the first measurement
                    if (getBaselineAngle() == -360) {
                        setBaselineAngle(getLatestAngle());
                    }
                }

                public void onAccuracyChanged(Sensor sensor, int accuracy) {
                }
            }, sensor, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }
}
