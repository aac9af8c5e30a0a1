package app.ui;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface ResourceTranscoder<Z, R> {
  /**
   * Transcodes the given resource from one resource type to another, returning the transcoded
   * resource or {@code null}.
   *
   * @param toTranscode The resource to transcode (not @Nullable).
   * @param options The options to apply when transcoding.
   */
  @Nullable
  Resource<R> transcode(@NonNull Resource<Z> toTranscode, @NonNull Options options);
}
