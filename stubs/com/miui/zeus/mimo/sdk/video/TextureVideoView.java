// Stand-in for MiMo (Xiaomi ads) SDK: its video view, here a plain VideoView.
package com.miui.zeus.mimo.sdk.video;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

public class TextureVideoView extends VideoView {

    public TextureVideoView(Context context) {
        super(context);
    }

    public TextureVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Resumes playback. */
    public void e() {
        start();
    }

    /** VideoView has no volume control; the stand-in plays at the system volume. */
    public void setVolume(float volume) {
    }
}
