package app.ui;

/** Work run on a worker thread before the clean screen is told it finished. */
public interface LoadSource extends Runnable {
}
