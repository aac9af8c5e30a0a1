package app.ui;

/** One app of the traffic list. */
public interface TrafficEntry {
}
