package app.ui;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class UninstalledAppScanner {
    private final Context context;
    private final String packageName;
    private final String key;
    private String[] dirs;

    public UninstalledAppScanner(Context context, String packageName, String[] skipDirs) {
        this.context = context;
        this.packageName = packageName;
        this.key = HashUtil.hashString(packageName);
        this.dirs = skipDirs;
    }

    public List<LeftoverResult> findLeftovers() {
        List<TrashRecord3> paths = BoosterDatabase.getInstance().queryItemLinksByKey(key);
        if (paths == null || paths.isEmpty()) {
            return null;
        }

        String displayName = paths.get(0).name;
        List<LeftoverResult> result = new ArrayList<>();
        if (this.dirs == null || this.dirs.length == 0) {
            return null;
        }
        for (TrashRecord3 rule : paths) {
            for (String root : dirs) {
                File file = new File(root, rule.value);
                if (file.exists()) {
                    LeftoverResult item = new LeftoverResult();
                    item.type = FileType.UNINSTALLED_APP;
                    item.name = displayName;
                    item.path = file.getAbsolutePath();
                    item.flags = rule.flags;
                    result.add(item);
                }
            }
        }
        return result;
    }
}
