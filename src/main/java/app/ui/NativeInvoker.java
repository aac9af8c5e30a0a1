/*
 * Runs a native command, given as its words, either directly or in the background.
 */
package app.ui;

import java.util.List;

/** Runs native commands (the words of one command line). */
public interface NativeInvoker {

    void runNative(List<String> cmds);

    /** Runs the commands in the background, then tells the listeners it stopped. */
    void dispatchStop(List<String> cmds);
}
