/*
 * Wraps a TextureVideoView inflated from a layout and ties its playback to one activity's
 * lifecycle. prepareVideo sets the source and installs listeners, so the video starts once it is
 * prepared and starts again each time it completes, which makes it loop. startVideo applies the
 * SDK's sound setting and then starts playback. bindActivity registers lifecycle callbacks on the
 * Application: they pause the video when the bound activity pauses or stops, and resume it when
 * that activity comes back. bindActivity and startVideo both do nothing until the view has a
 * parent, so callers must attach it first.
 */
package com.milavia.ad.sdk.channel.model.mm;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.milavia.ad.sdk.FunAdSdk;
import com.milavia.ad.sdk.channel.mm.R;
import com.milavia.ad.sdk.internal.api.utils.LogPrinter;
import com.miui.zeus.mimo.sdk.video.TextureVideoView;

import app.ui.StringDecoder;

public class MmNativeVideoLayout extends FrameLayout {

    /**
     * Set once by initLayout from the inflated layout; every later method reaches the player
     * through it.
     */
    private TextureVideoView mVideoView;
    /**
     * The Application and callback from the latest bindActivity are kept so that a later bind, or
     * the bound activity's destruction, can unregister them.
     */
    private Application mBindApplication;
    private Application.ActivityLifecycleCallbacks mLifecycleCall;

    public MmNativeVideoLayout(@NonNull Context context) {
        super(context);
        initLayout(context);
    }

    public MmNativeVideoLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initLayout(context);
    }

    /**
     * Both constructors call this, so the video view is looked up before any other method can run.
     */
    private void initLayout(Context context){
        inflate(context, R.layout.fun_mm_native_layout_video, this);
        mVideoView = (TextureVideoView) findViewById(R.id.mm_video_view);
    }

    public void bindActivity(Activity bindActivity){
        if (getParent() == null){
            return;
        }
        // Activities are matched by canonical class name, not by instance, so any instance of the
        // bound activity's class drives playback.
        String bindName = bindActivity.getClass().getCanonicalName();
        // Unregistering the previous callback first means a repeated bindActivity leaves only one
        // callback per layout.
        if (mBindApplication != null && mLifecycleCall != null){
            mBindApplication.unregisterActivityLifecycleCallbacks(mLifecycleCall);
        }
        mBindApplication = bindActivity.getApplication();
        mLifecycleCall = new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {

            }

            @Override
            public void onActivityStarted(@NonNull Activity activity) {

            }

            @Override
            public void onActivityResumed(@NonNull Activity activity) {
                // Calls e() only when the bound activity resumes and the video is not playing. A
                // failure is logged instead of being thrown into lifecycle dispatch.
                if (TextUtils.equals(activity.getClass().getCanonicalName(), bindName) && !mVideoView.isPlaying()){
                    try {
                        mVideoView.e();
                    }catch (Exception e){
                        LogPrinter.d(StringDecoder.decode(""), e.getMessage());
                    }
                }
            }

            @Override
            public void onActivityPaused(@NonNull Activity activity) {
                // Pauses on both pause and stop. When the pause has already stopped playback, the
                // isPlaying check turns the later stop call into a no-op.
                if (TextUtils.equals(activity.getClass().getCanonicalName(), bindName) && mVideoView != null
                        && mVideoView.isPlaying()){
                    mVideoView.pause();
                }
            }

            @Override
            public void onActivityStopped(@NonNull Activity activity) {
                if (TextUtils.equals(activity.getClass().getCanonicalName(), bindName) && mVideoView != null
                        && mVideoView.isPlaying()){
                    mVideoView.pause();
                }
            }

            @Override
            public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(@NonNull Activity activity) {
                // Removes this callback when the bound activity is destroyed, so the layout stops
                // reacting to later activities.
                if (TextUtils.equals(activity.getClass().getCanonicalName(), bindName) && mBindApplication != null
                        && mLifecycleCall != null){
                    mBindApplication.unregisterActivityLifecycleCallbacks(mLifecycleCall);
                }
            }
        };
        mBindApplication.registerActivityLifecycleCallbacks(mLifecycleCall);
    }

    public void prepareVideo(String videoUrl){
        mVideoView.setVideoPath(videoUrl);
        // Starts automatically once prepared; the isPlaying guard avoids starting a player that is
        // already running.
        mVideoView.setOnPreparedListener(mp -> {
            //视频准备完成后自动播放
            if (!mp.isPlaying()){
                mp.start();
            }
        });
        // Calling start after completion plays the video again from the beginning, so it loops
        // without end.
        mVideoView.setOnCompletionListener(MediaPlayer::start);
    }

    public void startVideo(){
        if (getParent() == null){
            return;
        }
        // Volume is all or nothing: 1.0 when the SDK config enables video sound, otherwise 0,
        // which mutes the player.
        float volume = FunAdSdk.getFunAdConfig().isVideoSoundEnable ? 1.0f : 0f;
        mVideoView.setVolume(volume);
        mVideoView.start();
    }
}
