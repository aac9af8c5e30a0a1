/*
 * Builds a tree of folder names by reading subfolders recursively up to a set depth; only the top
 * level's names are read back.
 */
package app.ui;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** A folder and its subfolders, depth levels down. */
public class DirTree {

    private final String name;
    private final List<DirTree> children = new ArrayList<>();

    public DirTree(File dir, int depth) {
        name = dir.getName();
        // A depth of 0 keeps just the name, so depth 1 lists direct subfolders and stops there.
        if (depth > 0) {
            // listFiles gives null for an unreadable path or one that is not a folder, which is
            // treated as having no subfolders.
            File[] files = dir.listFiles();
            if (files != null) {
                for (File file : files) {
                    if (file.isDirectory()) children.add(new DirTree(file, depth - 1));
                }
            }
        }
    }

    /** Names of the direct subfolders. */
    public String[] getDirArray() {
        String[] names = new String[children.size()];
        for (int i = 0; i < names.length; i++) names[i] = children.get(i).name;
        return names;
    }
}
