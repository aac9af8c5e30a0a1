/*
 * Declares only the nested Factory, whose create call returns a Sink.
 */
package app.ui;

/**
 * Where Sinks come from.
 */
public interface Source {

    /** Makes a new Sink each time. */
    interface Factory {
        Sink create();
    }
}
