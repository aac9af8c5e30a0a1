/*
 * Per-rule scan state: the rule, its path segments, the paths matched so far, and their running
 * file count and byte total.
 */
package app.ui;

import java.util.ArrayList;
import java.util.List;

/** A trash rule being matched against the file tree: the paths it matched and their totals. */
public class ScanGroup {
    public TrashRecord rule;
    public String[] pathSegments;
    public final List<String> matchedPaths = new ArrayList<>();
    public long fileCount;
    public long totalSize;
}
