package app.ui;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class JunkGroup extends CacheItem {
    public int kind = 0;
    public String name2;
    public String path2;
    public List<JunkItem> children = new ArrayList<JunkItem>();

    public JunkGroup() {
        enabled = false;
    }

    public int childCount() {
        return children != null ? children.size() : 0;
    }

    public void removeChildren(Set<String> childPaths) {
        if (children == null || childPaths == null || childPaths.size() == 0) {
            return;
        }

        Iterator<JunkItem> iter = children.iterator();
        while (iter.hasNext()) {
            JunkItem childToRemove = iter.next();
            if (childPaths.contains(childToRemove.path)) {
                size -= childToRemove.size;
                iter.remove();
            }
        }
    }
}
