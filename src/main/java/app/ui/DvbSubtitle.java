/*
 * Wraps the cue list of one DVB display set in a CueListSubtitle.
 */
package app.ui;

import com.google.android.exoplayer2.text.Cue;

import java.util.List;

/**
 * A DVB subtitle: the cues of one display set, shown from time zero on.
 */
public final class DvbSubtitle extends CueListSubtitle {

    public DvbSubtitle(List<Cue> cues) {
        super(cues);
    }
}
