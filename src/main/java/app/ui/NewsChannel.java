/*
 * Immutable pair of a feed channel id and a tab title, with two predefined channels, ids 1 and 2,
 * used for the news tabs.
 */
package app.ui;

/** A tab of the news feed: its feed id and title. */
public final class NewsChannel {

    public static final NewsChannel CHANNEL_RECOMMEND = new NewsChannel(1, "Recommended");
    public static final NewsChannel CHANNEL_STORY = new NewsChannel(2, "Stories");

    public final int channelId;
    public final String title;

    public NewsChannel(int channelId, String title) {
        this.channelId = channelId;
        this.title = title;
    }
}
