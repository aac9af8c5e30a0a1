package app.ui;

/** A pull-to-refresh layout, as its refresh and load-more callbacks see it. */
public interface RefreshHost {
}
