package app.ui;

import android.view.Surface;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.Format;

public final class VideoRendererEvents {
    public static void onDroppedFrames(VideoEventListener eventListener, int droppedFrames, long elapsedMs) {

    }


    public static void onRenderedFirstFrame(@Nullable VideoEventListener eventListener, Surface surface) {

    }


    public static void onDecoderInitialized(
            VideoEventListener eventListener,
            String decoderName,
            long initializedTimestampMs,
            long initializationDurationMs) {

    }


    public static void onDecoderEnabled(VideoEventListener eventListener, DecoderStats decoderCounters) {}


    public static void onDecoderDisabled(VideoEventListener eventListener, DecoderStats decoderCounters) {}


    public static void onInputFormatChanged(VideoEventListener eventListener, Format format) {

    }

    public static void onVideoSizeChanged(VideoEventListener eventListener, int width,
                                          int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {

    }
}
