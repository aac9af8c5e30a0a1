/*
 * Toggles the torch on each start command. Below API 23 it drives the legacy Camera with a
 * flash-mode parameter and a running preview. On API 23+ it calls CameraManager.setTorchMode on a
 * fixed camera id. It then flips torchOn, stores the result in AppPrefs2 and refreshes
 * StatusNotification. The on/off state lives in the service instance and starts false in onCreate.
 * The service cannot be bound, because onBind throws.
 */
package com.app.booster.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.FeatureInfo;
import android.hardware.Camera;
import android.hardware.camera2.CameraManager;
import android.os.Build;
import android.os.IBinder;

import com.app.booster.app.BoostApplication;

import app.ui.AppPrefs2;
import app.ui.StatusNotification;
import app.ui.StringDecoder;

public class FlashLightService extends Service {
    private static final String fieldKey = StringDecoder.a("");
    private Camera camera = null;
    private CameraManager cameraManager;
    private boolean torchOn;
    private Context appContext;

    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException(StringDecoder.a(""));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        cameraManager = (CameraManager) getSystemService(StringDecoder.a(""));
        torchOn = false;
        appContext = BoostApplication.getInstance();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        int appVersion = Build.VERSION.SDK_INT;
        // Turning off on the legacy path stops the preview and releases the Camera, and nulls the
        // field so the next switch-on opens it again.
        if (torchOn) {
            if (appVersion < 23) {
                if (camera != null) {
                    camera.stopPreview();
                    camera.release();
                    camera = null;
                }
            } else {
                try {
                    cameraManager.setTorchMode(StringDecoder.a(""), false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            if (appVersion < 23) {
                FeatureInfo[] features = getPackageManager().getSystemAvailableFeatures();
                // Walks the system feature list and acts only on the entry that matches the
                // decoded feature name. It opens the camera when none is held, then applies the
                // flash mode and starts the preview.
                for (FeatureInfo f : features) {
                    if (StringDecoder.a("").equals(f.name)) {
                        if (camera == null) {
                            camera = Camera.open();
                        } else {
                            torchOn = true;
                        }

                        Camera.Parameters p = camera.getParameters();
                        p.setFlashMode(StringDecoder.a(""));
                        camera.setParameters(p);
                        camera.startPreview();
                    }
                }
            } else {
                try {
                    cameraManager.setTorchMode(StringDecoder.a(""), true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // Flips after either branch, so the stored flag follows each request even when a torch
        // call failed and its exception was printed.
        torchOn = !torchOn;

        AppPrefs2.getInstance().setFlagI(torchOn);
        StatusNotification.getInstance().refresh();

        return super.onStartCommand(intent, flags, startId);
    }
}
