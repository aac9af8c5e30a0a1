/*
 * Wraps a FixedCueSubtitle over the given cues and forwards every DecodedSubtitle query to it
 * unchanged, so event times and the cues at a time are whatever FixedCueSubtitle computes.
 */
package app.ui;

import com.google.android.exoplayer2.text.Cue;

import java.util.List;

/**
 * A decoded subtitle showing its cues from time zero on.
 */
public class CueListSubtitle implements DecodedSubtitle {
    private final FixedCueSubtitle cues;

    public CueListSubtitle(List<Cue> cues) {
        this.cues = new FixedCueSubtitle(cues);
    }

    @Override
    public int getNextEventTimeIndex(long timeUs) {
        return cues.getNextEventTimeIndex(timeUs);
    }

    @Override
    public List<Cue> getCues(long timeUs) {
        return cues.getCues(timeUs);
    }

    @Override
    public long getEventTime(int index) {
        return cues.getEventTime(index);
    }

    @Override
    public int getEventTimeCount() {
        return cues.getEventTimeCount();
    }
}
