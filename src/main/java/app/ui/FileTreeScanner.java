package app.ui;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public class FileTreeScanner {
    private static final String TEXT = StringDecoder.decode("");

    public static void accumulateSize(File file, ScanGroup group) {
        long[] counts = FileUtils2.getFileCountAndSize(file, 10);
        group.fileCount += counts[0];
        group.totalSize += counts[1];
    }

    private static boolean matchesPattern(String str, String str2) {
        Pattern pattern = null;

        try {
            pattern = Pattern.compile(str2);
        } catch (PatternSyntaxException e) {
        }
        if (pattern == null) {
            throw new IllegalArgumentException(StringDecoder.decode("") + str2 + StringDecoder.decode(""));
        }
        Matcher matcher = pattern.matcher(str);
        if (matcher == null || !matcher.matches()) {
            return false;
        }
        return true;
    }

    // Walks the directory tree level by level, handing each group down to the subdirectories matching its next path segment.
    public static void distributeFiles(File file, List<ScanGroup> list, int i) {
        String[] strArr;
        Map<String, List<ScanGroup>> hashMap = new HashMap<>();
        for (ScanGroup group : list) {
            if (group.pathSegments == null) {
                String realPath;
                if (group.rule.path.startsWith(StringDecoder.decode(""))) {
                    realPath = group.rule.path.substring(1);
                } else {
                    realPath = group.rule.path;
                }
                group.pathSegments = realPath.split(StringDecoder.decode(""));
            }
            strArr = group.pathSegments;
            if (strArr.length <= i) {
                group.matchedPaths.add(file.getAbsolutePath());
            } else {
                String str = strArr[i];
                List<ScanGroup> groupList;
                if (hashMap.containsKey(str)) {
                    groupList = hashMap.get(str);
                } else {
                    groupList = new ArrayList<>();
                    hashMap.put(str, groupList);
                }
                groupList.add(group);
            }
        }
        strArr = FileUtils2.listSubdirectories(file);
        if (strArr != null) {
            if (strArr.length != 0) {
                for (String item : strArr) {
                    List<ScanGroup> matchingList = collectMatchingGroups(item, hashMap);
                    if (!matchingList.isEmpty()) {
                        distributeFiles(new File(file, item), matchingList, i + 1);
                    }
                }
            }
        }
    }

    private static List<ScanGroup> collectMatchingGroups(String str, Map<String, List<ScanGroup>> map) {
        List<ScanGroup> arrayList = new ArrayList<>();
        Iterator<Map.Entry<String, List<ScanGroup>>> it = map.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, List<ScanGroup>> entry = it.next();
            String str2 = entry.getKey();
            List<ScanGroup> list = entry.getValue();
            if (matchesPattern(str, str2)) {
                arrayList.addAll(list);
            }
        }
        return arrayList;
    }
}
