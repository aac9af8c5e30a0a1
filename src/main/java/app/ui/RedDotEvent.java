package app.ui;

/** Posted when a news tab has new stories: the tab shows its red dot. */
public class RedDotEvent {
}
