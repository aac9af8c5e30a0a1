/*
 * Pairs a request type name with a check that returns an int result code.
 */
package app.ui;

/** Handles the requests of one type that the UpdateHandler runs; verify answers 1 when the request's file is good. */
public interface ActionHandler {

    int verify(UpdateHandler.Request2 request);

    String getType();
}
