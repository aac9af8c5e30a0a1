/*
 * Unmodifiable list of the recommended and story channels, in that order; add or set on it throws
 * UnsupportedOperationException.
 */
package app.ui;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The news tabs, in the order they are shown. */
public final class NewsChannels {

    public static final List<NewsChannel> channels = Collections.unmodifiableList(Arrays.asList(
            NewsChannel.CHANNEL_RECOMMEND, NewsChannel.CHANNEL_STORY));

    private NewsChannels() {
    }
}
