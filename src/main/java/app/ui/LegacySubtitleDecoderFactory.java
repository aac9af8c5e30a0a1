package app.ui;

import androidx.annotation.Nullable;

@Deprecated
public final class LegacySubtitleDecoderFactory implements Source.Factory {

  private final Sink.Builder delegate;

  public LegacySubtitleDecoderFactory() {
    this(null);
  }

  public LegacySubtitleDecoderFactory(@Nullable SinkOptions flags) {
    delegate = new Sink.Builder().setOptions(flags);
  }

  @Override
  public Sink create() {
    return delegate.build();
  }
}
