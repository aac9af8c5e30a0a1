/*
 * Static factories build Android view animations: alpha fades, frame-by-frame drawables, and
 * linear rotations about the view's own center. Helpers also start either a tween resource or a
 * resource-based AnimationTask on a view. Each factory returns a new object that has not been
 * started, so callers attach and start it themselves. The play methods start at once and return
 * early when the target view is null.
 */
package app.ui;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

public class AnimationHelper {

    // 创建淡入淡出动画
    public static Animation createFadeAnimation(Context context, float fromAlpha, float toAlpha, long duration) {
        // No interpolator is set, so Animation's default easing applies; alpha 1.0 is opaque and
        // 0.0 is fully transparent, and duration is in milliseconds.
        Animation animation = new AlphaAnimation(fromAlpha, toAlpha);
        animation.setDuration(duration);
        return animation;
    }

    // 创建帧动画
    public static AnimationDrawable createFrameAnimation(Context context, int[] frameResIds, int duration, boolean oneShot) {
        AnimationDrawable animationDrawable = new AnimationDrawable();
        Resources resources = context.getResources();

        // 添加帧图
        for (int i = 0; i < frameResIds.length; i++) {
            // An id that is not a drawable resource makes getDrawable throw
            // Resources.NotFoundException rather than return null.
            Drawable frameDrawable = resources.getDrawable(frameResIds[i]);
            if (frameDrawable != null) {
                animationDrawable.addFrame(frameDrawable, duration);
            }
        }

        animationDrawable.setOneShot(oneShot); // false 表示循环播放，true 表示只播放一次
        return animationDrawable;
    }

    // 创建旋转动画
    public static RotateAnimation createRotateAnimation(long duration, int fromDegrees, int toDegrees, boolean fillAfter, int repeatCount) {
        // The pivot is 0.5 of the view's own width and height, its center. The linear interpolator
        // keeps angular speed constant across restarts. repeatCount counts extra runs after the
        // first, so 0→360 over 1000 ms with repeatCount 2 spins three full turns in 3 s.
        RotateAnimation rotateAnimation = new RotateAnimation(fromDegrees, toDegrees,Animation.RELATIVE_TO_SELF, 0.5f,Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        rotateAnimation.setDuration(duration);
        rotateAnimation.setFillAfter(fillAfter);
        rotateAnimation.setRepeatCount(repeatCount);
        rotateAnimation.setRepeatMode(Animation.RESTART);
        return rotateAnimation;
    }

    //创建可以循环旋转的动画
    public static RotateAnimation createLoopRotateAnimation(boolean isLeft,long duration, boolean fillAfter, int repeatCount) {
        int fromDegrees = isLeft ? 0 : 0;
        // isLeft picks the direction: true turns 0 to 360, which is clockwise on screen because
        // positive degrees rotate clockwise in Android; false turns 0 to -360.
        int toDegrees = isLeft ? 360: -360;
        RotateAnimation rotateAnimation = new RotateAnimation(fromDegrees, toDegrees,Animation.RELATIVE_TO_SELF, 0.5f,Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        rotateAnimation.setDuration(duration);
        rotateAnimation.setFillAfter(fillAfter);
        rotateAnimation.setRepeatCount(repeatCount);
        rotateAnimation.setRepeatMode(Animation.RESTART);
        return rotateAnimation;
    }

    //执行补间动画
    public static void playAnimation(Context context,View targetView,int animId){
        if (targetView==null){return;}
        // The animId resource is inflated as a tween animation and started immediately on the
        // view.
        targetView.startAnimation(AnimationUtils.loadAnimation(context,animId));
    }

    //加载资源动画并绑定到视图上执行
    public static void playLottie(Context context,View targetView,int lottieId){
        if (targetView==null){return;}
        // Same load, bind and start steps as playLottieForResult, but the task is not returned, so
        // the caller has no handle to it afterwards.
        AnimationTask compositionTask = AnimationTasks.fromResource(context, lottieId);
        compositionTask.bindView(targetView);
        compositionTask.start();
    }

    //加载资源动画并绑定到视图上执行，返回动画任务
    public static AnimationTask playLottieForResult(Context context,View targetView,int lottieId){
        // Returns null when targetView is null, so callers must check before using the task.
        if (targetView==null){return null;}
        AnimationTask compositionTask = AnimationTasks.fromResource(context, lottieId);
        compositionTask.bindView(targetView);
        compositionTask.start();
        return compositionTask;
    }


}
