/*
 * Control contract for a task: start, pause and stop, plus an integer priority.
 */
package app.ui;

public interface TaskController {

    void start();

    void pause();

    void stop();

    void setPriority(int priority);

    int getPriority();
}
