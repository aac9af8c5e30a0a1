/*
 * A single, eagerly created, process-wide holder for the latest list of AppRecord objects and a
 * short queue of the lists set through setApps.
 */
package app.ui;

import android.util.Log;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Queue;

public class ResultCache {
    private static ResultCache instance = new ResultCache();
    public ArrayList<AppRecord> cachedApps = new ArrayList<>();
    public Queue<ArrayList<AppRecord>> appHistory = new LinkedList();

    private ResultCache() {
    }

    public static ResultCache getInstance() {
        return instance;
    }

    // Keeps at most five previous lists.
    public void setApps(ArrayList<AppRecord> apps) {
        this.cachedApps = apps;
        // On the sixth call the oldest entry is removed first, so the queue holds the same list
        // objects passed to the last five calls, the current one included.
        if (this.appHistory.size() >= 5) {
            this.appHistory.remove();
        }
        this.appHistory.add(apps);
        // Logs the new list size under the class's simple name; getApps logs the size it returns
        // the same way.
        Log.d(getClass().getSimpleName(), StringDecoder.decode("") + this.cachedApps.size());
    }

    public ArrayList<AppRecord> getApps() {
        Log.d(getClass().getSimpleName(), StringDecoder.decode("") + this.cachedApps.size());
        return this.cachedApps;
    }
}
