package app.ui;

/** Common parent of the process/config entries. */
public abstract class BaseConfig {
}
