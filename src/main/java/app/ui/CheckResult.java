package app.ui;

/** One item a repeating check found or lost (passed to TaskListener). */
public class CheckResult {
}
