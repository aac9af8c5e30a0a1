package app.ui;

/** One entry of a scan's result list (ResultItems). */
public class ScanItem {
}
