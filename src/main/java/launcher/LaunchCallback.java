package launcher;

/** Hears what IntentLauncher starts; IntentLauncher keeps one but calls nothing on it. */
public interface LaunchCallback {
}
