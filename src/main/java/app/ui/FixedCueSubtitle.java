/*
 * A cue source with exactly one event, at time zero. Before it nothing is shown, and from it
 * onward the fixed cue list is shown.
 */
package app.ui;

import com.google.android.exoplayer2.text.Cue;

import java.util.Collections;
import java.util.List;

/**
 * A {@link CueSource} implementation that only contains cues at time zero.
 */
public final class FixedCueSubtitle implements CueSource {

  private final List<Cue> cues;

  public FixedCueSubtitle(List<Cue> cues) {
    this.cues = cues;
  }

  @Override
  public int getNextEventTimeIndex(long timeUs) {
    // For negative times, the next event is index 0 (time zero). Once time reaches zero there is
    // none, shown as -1.
    return timeUs < 0 ? 0 : -1;
  }

  @Override
  public List<Cue> getCues(long timeUs) {
    return timeUs >= 0 ? cues : Collections.emptyList();
  }

  @Override
  public long getEventTime(int index) {
    // Only index 0 exists, matching getEventTimeCount.
    Assertions.checkArgument(index == 0);
    return 0;
  }

  @Override
  public int getEventTimeCount() {
    return 1;
  }
}
