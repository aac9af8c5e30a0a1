/*
 * Empty interface that only carries ExoPlayer's NonNullApi annotation.
 */
package app.ui;

import com.google.android.exoplayer2.util.NonNullApi;

@NonNullApi
public interface NullSafetyMarker {
}
