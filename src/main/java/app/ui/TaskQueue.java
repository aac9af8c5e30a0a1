package app.ui;

import android.text.TextUtils;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class TaskQueue {
    private static TaskQueue primary = new TaskQueue(1);
    private static TaskQueue secondary = new TaskQueue(1);

    private final Map<String, AppInstaller.InstallRequest> waiting = new LinkedHashMap<>();
    private final Map<String, AppInstaller.InstallRequest> running = new LinkedHashMap<>();

    public static TaskQueue getPrimary() {
        return primary;
    }

    public static TaskQueue getSecondary() {
        return secondary;
    }

    private int maxRunning = 1;

    public TaskQueue(int max) {
        maxRunning = max;
    }

    public synchronized boolean contains(String key) {
        return waiting.containsKey(key) || running.containsKey(key);
    }

    public synchronized boolean add(String key, AppInstaller.InstallRequest ticket) {
        if (TextUtils.isEmpty(key)) {
            return false;
        }

        if (!key.equals(CacheFileUtils.concatOrNull(ticket.packageName, ticket.filePath))) {
            return false;
        }

        if (waiting.containsKey(key)) {
            return false;
        }

        if (running.containsKey(key)) {
            return false;
        }

        waiting.put(key, ticket);
        return true;
    }

    public synchronized boolean remove(String key) {
        if (TextUtils.isEmpty(key)) {
            return false;
        }

        if (AppConfig2.isChannelMatched) {
            AppLog2.logDebug(StringDecoder.decode("") + waiting.size() + StringDecoder.decode("") + running.size());
        }

        if (running.containsKey(key)) {
            running.remove(key);
            return true;
        }

        if (waiting.containsKey(key)) {
            waiting.remove(key);
            return true;
        }

        return false;
    }

    public synchronized boolean promote() {
        if (AppConfig2.isChannelMatched) {
            AppLog2.logDebug(StringDecoder.decode("") + waiting.size() + StringDecoder.decode("") + running.size());
        }

        if (waiting.size() == 0) {
            return false;
        }

        if (running.size() >= maxRunning) {
            return false;
        }

        Iterator<String> iter = waiting.keySet().iterator();
        List<String> consumed = new LinkedList<>();
        boolean changed = false;
        while (running.size() < maxRunning && iter.hasNext()) {
            String key = iter.next();
            changed = true;
            AppInstaller.InstallRequest ticket = waiting.get(key);

            running.put(key, ticket);
            consumed.add(key);
            AppInstaller.install(ticket);
        }

        for (String k : consumed) {
            waiting.remove(k);
        }

        return changed;
    }

    public synchronized boolean isEmpty() {
        return running.isEmpty() && waiting.isEmpty();
    }
}
