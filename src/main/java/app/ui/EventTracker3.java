/*
 * Stores tracking events in local per-table storage, either on the caller's thread or through an
 * in-memory queue that a background handler drains, and after each stored event schedules a
 * delayed upload. dispatch picks a table from the event's category; for category 0 it also checks
 * whether dbHelper marks the key as recorded today. saveEvent then encrypts the key and builds a
 * label. For mode 1 it adds numeric values into an existing row; otherwise it inserts a new row.
 * The pending queue is swapped and filled under the tracker's own lock, and the scheduled-task map
 * is a synchronized map shared with the handler's tasks.
 */
package app.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.Queue;

import org.json.JSONException;
import org.json.JSONObject;

public final class EventTracker3 {
    /**
     * With a retry count starting at 0, a queued event that keeps failing gets four attempts
     * (counts 0 to 3) before it is dropped.
     */
    private static final int MAX_RETRIES = 3;
    private static final String TAG = StringDecoder.decode("");

    private static final String KEY_APP_VERSION = StringDecoder.decode("");
    private static final String KEY_LAUNCH_COUNT = StringDecoder.decode("");
    private static final String KEY_LAST_SESSION = StringDecoder.decode("");
    /**
     * Used only when a DelayedFlushTask reschedules itself after a failed upload.
     */
    private static final Long FLUSH_DELAY_MS = 10000L;

    private DeviceInfoMonitor dispatcher;
    private final Context context;
    /**
     * Swaps the live queue for an empty one under the lock and then processes the snapshot without
     * the lock, so enqueue calls from other threads are not blocked during storage work.
     */
    private Runnable flushTask = new Runnable() {
        @Override
        public void run() {
            if (LogFlags.isSilent) {
                Log.d(StringDecoder.decode(""), StringDecoder.decode(""));
            }

            Queue queue;
            synchronized (EventTracker3.this) {
                queue = getPendingEvents(EventTracker3.this);
                setPendingEvents(EventTracker3.this, new LinkedList());
            }

            while (!queue.isEmpty()) {
                TrackEvent pendingEvent = (TrackEvent) queue.poll();
                int p = pendingEvent.getRetryCount();
                // Events that fail after reaching MAX_RETRIES are dropped without being logged.
                if (!EventTracker3.processEvent(EventTracker3.this, pendingEvent) && p < MAX_RETRIES) {
                    if (LogFlags.isOffline) {
                        Log.i(StringDecoder.decode(""), StringDecoder.decode("") + pendingEvent.toString() + StringDecoder.decode("") + p);
                    }

                    ++p;
                    pendingEvent.setRetryCount(p);
                    synchronized (EventTracker3.this) {
                        // Re-added to the new live queue rather than the snapshot, so this loop
                        // still ends; the event waits for a later run of flushTask.
                        getPendingEvents(EventTracker3.this).add(pendingEvent);
                    }
                }
            }
        }
    };
    private Queue<TrackEvent> pendingEvents;
    /**
     * Keys are pending DelayedFlushTask instances; the value tells a task whether it may retry
     * once after a failed upload.
     */
    private Map<DelayedFlushTask, Boolean> scheduledTasks;
    private final ProviderCache cacheStore;
    private final ReportManager sender;
    private final DateRecordDatabase dbHelper;
    public EventTracker3(Context context) {
        this.pendingEvents = new LinkedList();
        // shared by the tracking thread and the background handler's flush tasks
        this.scheduledTasks = Collections.synchronizedMap(new LinkedHashMap());
        this.context = context;
        this.cacheStore = new ProviderCache(context);
        this.sender = new ReportManager(context);
        this.dbHelper = new DateRecordDatabase(context, StringDecoder.decode(""));
    }

    /**
     * Widens the sum according to the type of base: Byte and Short sums box as Integer, Integer
     * and Long as Long, Float and Double as Double. For example, Integer 5 plus 7 yields Long 12.
     * A null delta yields null, and an unrecognised base type is returned unchanged. For the
     * BigInteger and BigDecimal branches, delta must be of the same class or the cast throws.
     */
    private Number addNumbers(Number base, Number delta) {
        if (delta == null) {
            return null;
        } else if (base instanceof Byte) {
            return base.byteValue() + delta.byteValue();
        } else if (base instanceof Short) {
            return base.intValue() + delta.intValue();
        } else if (base instanceof Integer) {
            return base.longValue() + delta.longValue();
        } else if (base instanceof Long) {
            return base.longValue() + delta.longValue();
        } else if (base instanceof Float) {
            return base.doubleValue() + delta.doubleValue();
        } else if (base instanceof Double) {
            return base.doubleValue() + delta.doubleValue();
        } else if (base instanceof BigInteger) {
            return ((BigInteger) base).add((BigInteger) delta);
        } else {
            return base instanceof BigDecimal ? ((BigDecimal) base).add((BigDecimal) delta) : base;
        }
    }

    /**
     * Type codes: 0 Byte, 1 Short, 2 Integer, 3 Long, 4 Float, 5 Double, 6 BigInteger, 7
     * BigDecimal, 9 JSONObject, 10 bytes of the text; any other code returns the text as is. Parse
     * errors propagate to saveEvent's catch.
     */
    private static Object parseValue(int type, String text) throws JSONException {
        if (10 == type) {
            return text.getBytes();
        } else if (9 == type) {
            return new JSONObject(text);
        } else if (type == 0) {
            return Byte.parseByte(text);
        } else if (1 == type) {
            return Short.parseShort(text);
        } else if (2 == type) {
            return Integer.parseInt(text);
        } else if (3 == type) {
            return Long.parseLong(text);
        } else if (4 == type) {
            return Float.parseFloat(text);
        } else if (5 == type) {
            return Double.parseDouble(text);
        } else if (6 == type) {
            return new BigInteger(text);
        } else {
            return 7 == type ? new BigDecimal(text) : text;
        }
    }

    /**
     * For type 10, value must be a byte array; every other type uses toString, so a null value
     * throws.
     */
    private static String toStringValue(int type, Object value) {
        if (10 == type) {
            return new String((byte[]) value);
        } else {
            return value.toString();
        }
    }

    /**
     * Static accessors that let the inner Runnable and task classes reach the private fields.
     */
    public static Queue getPendingEvents(EventTracker3 tracker) {
        return tracker.pendingEvents;
    }

    public static Queue setPendingEvents(EventTracker3 tracker, Queue queue) {
        tracker.pendingEvents = queue;
        return queue;
    }

    /**
     * The returned flag reports whether the handler accepted the post, not whether the event was
     * stored.
     */
    private boolean enqueue(TrackEvent event) {
        synchronized (this) {
            this.pendingEvents.offer(event);
        }
        BackgroundHandler.cancel(this.flushTask);
        return BackgroundHandler.post(this.flushTask);
    }

    /**
     * On success, a write to one particular table also stamps the key with the current time in
     * dbHelper; dispatch later checks that stamp with isToday.
     */
    private boolean handleResult(TrackEvent event, String tableName) {
        boolean ok = this.saveEvent(tableName, event);
        boolean logInfo = LogFlags.isOffline;
        if (ok) {
            if (logInfo) {
                Log.i(EventTracker3.TAG, StringDecoder.decode("") + tableName + StringDecoder.decode(""));
            }

            if (StringDecoder.decode("").equals(tableName)) {
                this.dbHelper.updateRecord(event.getKey(), System.currentTimeMillis());
            }

            this.scheduleFlush();
        } else if (logInfo) {
            Log.i(EventTracker3.TAG, StringDecoder.decode("") + event + StringDecoder.decode("") + tableName + StringDecoder.decode(""));
        }

        return ok;
    }

    public static boolean processEvent(EventTracker3 tracker, TrackEvent event) {
        return tracker.dispatch(event);
    }

    /**
     * Returns false when no storage label is available; any exception during encryption, parsing
     * or writing is logged and also yields false.
     */
    private boolean saveEvent(String tableName, TrackEvent event) {
        try {
            String storageLabel = StorageConfig.getLabelFor(this.context);
            if (storageLabel == null) {
                return false;
            }

            // encKey is the event key encrypted with the secret key; encLabel comes from
            // encryptWithPublicKey over the secret key and the label, and serves as the row label
            // for lookups and inserts.
            String secretKey = StorageConfig.getSecretKeyString();
            String encKey = Crypto.encryptWithBase64Key(event.getKey(), secretKey);
            String encLabel = Crypto.encryptWithPublicKey(secretKey, storageLabel);
            JSONObject mapData = null;
            String encValue = null;
            // For mode 1 with a map value, only the map keys are encrypted; the values stay raw so
            // they can be summed with a stored row later.
            if (1 == event.getMode()) {
                if (9 == event.getValueType()) {
                    JSONObject sourceMap = (JSONObject) (event.getValue() != null ? event.getValue() : parseValue(event.getValueType(), event.getRawValue()));
                    mapData = new JSONObject();
                    Iterator keyIterator = sourceMap.keys();
                    while (keyIterator.hasNext()) {
                        String key = (String) keyIterator.next();
                        mapData.put(Crypto.encryptWithBase64Key(key, secretKey), sourceMap.get(key));
                    }
                }
            } else {
                // Mode 3 stores the value as a plain string, and every other mode except 1 stores
                // it encrypted.
                encValue = 3 == event.getMode() ? (event.getValue() != null ? toStringValue(event.getValueType(), event.getValue()) : event.getRawValue()) : Crypto.encryptWithBase64Key(event.getValue() != null ? toStringValue(event.getValueType(), event.getValue()) : event.getRawValue(), secretKey);
            }

            RecordDatabase database = this.cacheStore.getOrCreate(tableName);
            SharedPreferences prefs = this.context.getSharedPreferences(tableName, Context.MODE_PRIVATE);
            String lastLabel = prefs.getString(KEY_APP_VERSION, null);
            int launchCount = prefs.getInt(KEY_LAUNCH_COUNT, 0);
            // The lock is held across the label check, read, merge and write, and the finally
            // block releases it even when a step throws.
            database.lock();

            try {
                // When the label differs from the stored one, rows tied to the previous launch
                // count are deleted and the count is raised. For example, stored label A with
                // count 2 and current label B gives deleteRow(2), then the count becomes 3 for new
                // inserts. On first use the stored label is null, so nothing is deleted and the
                // count goes from 0 to 1.
                if (lastLabel != null && !lastLabel.equals(storageLabel)) {
                    database.deleteRow(launchCount);
                }

                if (lastLabel == null || !lastLabel.equals(storageLabel)) {
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putString(KEY_APP_VERSION, storageLabel);
                    ++launchCount;
                    editor.putInt(KEY_LAUNCH_COUNT, launchCount);
                    // commit writes synchronously, so the new count is saved before any row is
                    // inserted with it.
                    editor.commit();
                }

                if (1 == event.getMode()) {
                    String queriedValue = database.queryValue(encKey, event.getPeriod(), encLabel);
                    if (queriedValue != null) {
                        Object mergedValue;
                        if (9 == event.getValueType()) {
                            JSONObject existingMap = (JSONObject) parseValue(event.getValueType(), queriedValue);
                            mergedValue = existingMap;
                            Iterator iterator = mapData.keys();
                            while (iterator.hasNext()) {
                                String key = (String) iterator.next();
                                // Both maps use encrypted keys, so the same plain key matches
                                // across calls; every map value must be a Number.
                                Number existingNum = (Number) mapData.get(key);
                                if (existingMap.has(key)) {
                                    existingNum = addNumbers((Number) existingMap.get(key), existingNum);
                                }
                                existingMap.put(key, existingNum);
                            }
                        } else {
                            Number existingNum = (Number) parseValue(event.getValueType(), queriedValue);
                            Number newNum = event.getValue() != null ? (Number) event.getValue() : (Number) parseValue(event.getValueType(), event.getRawValue());
                            mergedValue = addNumbers(existingNum, newNum);
                        }

                        // For example, a stored "5" of type 2 plus a new value of 7 becomes Long
                        // 12 and is written back as "12".
                        return database.updateRecord(encKey, toStringValue(event.getValueType(), mergedValue), event.getPeriod(), encLabel);
                    }

                    // The first value for a mode-1 key is inserted as a new row; a map is stored
                    // with its encrypted keys.
                    String initialValue = 9 == event.getValueType() ? toStringValue(event.getValueType(), mapData) : (event.getRawValue() != null ? event.getRawValue() : toStringValue(event.getValueType(), event.getValue()));
                    return database.insertRecord(encKey, event.getValueType(), event.getMode(), initialValue, event.getPeriod(), encLabel, launchCount, event.getPriority());
                }

                return database.insertRecord(encKey, event.getValueType(), event.getMode(), encValue, event.getPeriod(), encLabel, launchCount, event.getPriority());
            } finally {
                database.unlock();
            }
        } catch (Exception e) {
            if (LogFlags.isDebug) {
                Log.e(EventTracker3.TAG, StringDecoder.decode(""), e);
            }

            return false;
        }
    }

    public static ReportManager getSender(EventTracker3 tracker) {
        return tracker.sender;
    }

    private boolean dispatch(TrackEvent event) {
        if (LogFlags.isSilent) {
            Log.d(EventTracker3.TAG, StringDecoder.decode("") + event.toString());
        }

        String tableName = null;
        // Category 0 goes to one of two tables depending on whether the key was already recorded
        // today; a repeat on the same day also gets its priority raised by 3. Category 1 has its
        // own table, and any other category is rejected with false.
        if (event.getCategory() == 0) {
            if (!this.dbHelper.isToday(event.getKey())) {
                tableName = StringDecoder.decode("");
            } else {
                event.setPriority(event.getPriority() + 3);
                tableName = StringDecoder.decode("");
            }
        } else {
            if (1 != event.getCategory()) {
                return false;
            }

            tableName = StringDecoder.decode("");
        }

        return this.handleResult(event, tableName);
    }

    public static Map getScheduledTasks(EventTracker3 tracker) {
        return tracker.scheduledTasks;
    }

    public static Long getFlushDelay() {
        return FLUSH_DELAY_MS;
    }

    /**
     * Only logs; no state changes.
     */
    public void onSessionStart() {
        if (LogFlags.isSilent) {
            Log.d(EventTracker3.TAG, StringDecoder.decode(""));
        }

    }

    /**
     * The first call creates and starts the DeviceInfoMonitor. With async true the event is queued
     * for flushTask; otherwise it is stored on the caller's thread and the storage result is
     * returned.
     */
    public boolean track(TrackEvent event, boolean async) {
        if (LogFlags.isSilent) {
            Log.d(EventTracker3.TAG, StringDecoder.decode("") + event);
        }

        if (this.dispatcher == null) {
            this.dispatcher = new DeviceInfoMonitor(this.context);
            this.dispatcher.start3();
        }

        return async ? this.enqueue(event) : this.dispatch(event);
    }

    public void release() {
        if (LogFlags.isSilent) {
            Log.d(EventTracker3.TAG, StringDecoder.decode(""));
        }

        if (this.dispatcher != null) {
            this.dispatcher.stop3();
        }

    }

    /**
     * Locks the synchronized map's own monitor so iterating the keys is consistent. It then
     * cancels and forgets every earlier task and posts one new task after 100 ms, marked as
     * retryable.
     */
    public boolean scheduleFlush() {
        synchronized (this.scheduledTasks) {
            Iterator iterator = this.scheduledTasks.keySet().iterator();

            while (iterator.hasNext()) {
                Runnable runnable = (Runnable) iterator.next();
                BackgroundHandler.cancel(runnable);
            }

            this.scheduledTasks.clear();
            DelayedFlushTask task = new DelayedFlushTask();
            this.scheduledTasks.put(task, true);
            return BackgroundHandler.postDelayed(task, 100L);
        }
    }

    /**
     * On upload success the task removes itself. On the first failure it clears its retry flag and
     * reposts itself after FLUSH_DELAY_MS; on a second failure it is removed. If scheduleFlush
     * cleared the map meanwhile, get returns null and the task is treated as not retryable.
     */
    public class DelayedFlushTask implements Runnable {
        private DelayedFlushTask() {
        }

        @Override
        public void run() {
            if (getSender(EventTracker3.this).uploadIfAllowed()) {
                // 上报成功，移除自身，不再重试
                EventTracker3.getScheduledTasks(EventTracker3.this).remove(this);
                return;
            }

            // 检查是否标记为可重试
            Boolean retry = (Boolean) EventTracker3.getScheduledTasks(EventTracker3.this).get(this);
            boolean shouldRetry = false;
            if (retry != null) {
                shouldRetry = retry;
            }

            if (!shouldRetry) {
                // 未标记重试，移除自身
                EventTracker3.getScheduledTasks(EventTracker3.this).remove(this);
            } else {
                // 标记重试，重新放回map并延时调度
                EventTracker3.getScheduledTasks(EventTracker3.this).put(this, false);
                BackgroundHandler.postDelayed(this, EventTracker3.getFlushDelay());
            }
        }
    }
}
