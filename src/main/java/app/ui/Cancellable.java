package app.ui;

public interface Cancellable {

    /**
     * Cancel the resource.
     * @throws Exception on error
     */
    void cancel() throws Exception;
}
