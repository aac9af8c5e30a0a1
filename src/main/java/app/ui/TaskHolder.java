/*
 * Mutable pair of a FileItem2 task and an int index. Both are set in the constructor and can be
 * replaced through setters, and neither is checked.
 */
package app.ui;

public class TaskHolder {
    private int index;
    private FileItem2 task;

    public TaskHolder(FileItem2 task, int index) {
        this.task = task;
        this.index = index;
    }

    public FileItem2 getTask() {
        return task;
    }

    public int getIndex() {
        return index;
    }

    public void setTask(FileItem2 task) {
        this.task = task;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
