/*
 * Interface for timed cues: event times are read by index from 0 to getEventTimeCount minus one,
 * and getNextEventTimeIndex gives where to start.
 */
package app.ui;

import com.google.android.exoplayer2.text.Cue;

import java.util.List;

/**
 * Subtitle cues over time: a list of event times, and the cues to show at a time.
 */
public interface CueSource {

    /** Returns the index of the first event after timeUs, or -1 if there is none. */
    int getNextEventTimeIndex(long timeUs);

    List<Cue> getCues(long timeUs);

    long getEventTime(int index);

    int getEventTimeCount();
}
