package app.ui;

/** One app of the traffic list. */
public interface TrafficEntry {

    String getName();

    int getUserId();

    String getPackageName();

    long getTxBytes();

    long getRxBytes();

    boolean isChecked();
}
