/*
 * Finds groups of similar photos among external images on a worker thread and reports them to
 * listeners. start2 spawns a thread that runs scanImages, which snapshots and clears the stored
 * hashes and reads the media store. It sorts photos by taken time and passes them to
 * groupSimilarPhotos, which buckets photos taken close together and then compares hashes within
 * each bucket. Results are posted to ScanHandler, which calls the listeners on its looper thread;
 * notifyFinished clears the scanning flag.
 */
package app.ui;

import android.app.Application;
import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.app.booster.app.BoostApplication;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class SimilarPhotoScanner {

    /**
     * Lower bound for the size ratio in the static isSimilar. The upper bound, 1.25, is its
     * reciprocal, so the check is symmetric.
     */
    public static final float MIN_RATIO = 0.8f;

    private static final int MSG_START = 783;
    private static final int MSG_TOTAL = 784;
    private static final int MSG_FINISH = 785;
    private static final int MSG_PROGRESS = 786;
    private static final int MSG_GROUP = 787;
    public static final long SCAN_INTERVAL_MS = 30 * AppConstants5.MILLIS_PER_MINUTE;

    /**
     * Guarded by this object's monitor. The notify methods copy it under the lock and call the
     * listeners outside the lock.
     */
    private final List<ScanListener> listeners = new ArrayList<>();
    public static final int MAX_HASH_DISTANCE = 10;

    /**
     * start2 sets this flag and notifyFinished clears it. The grouping loops check it and return
     * once it is false.
     */
    private boolean scanning = false;

    private long lastScanTime;
    /**
     * The no-argument Handler binds to the Looper of the thread that creates the scanner. That
     * thread must have a Looper, and every listener callback runs there.
     */
    private final Handler handler = new ScanHandler();
    private final Application app = BoostApplication.getInstance();
    private ContentResolver resolver = app.getContentResolver();
    private final ImageAnalyzer analyzer = new ImageAnalyzer();
    /**
     * Snapshot of the hash preferences taken at scan start. computeHash reads it, so it must be
     * set before any hashing.
     */
    private Map<String, ?> savedHashes;

    /**
     * Precondition: list is non-empty and sorted ascending by taken time, as scanImages ensures.
     */
    private void groupSimilarPhotos(List<PhotoItem> list) {
        // 5 * 1000 * 18 = 90,000 ms, the largest gap allowed between neighbouring photos in one
        // bucket.
        final int maxGapTimeMs = 5 * 1000 * 18;
        final int minGroupSize = 2;
        Map<PhotoItem, ArrayList<PhotoItem>> groups = new LinkedHashMap<>();
        int entries = 0;
        int total = list.size();
        handler.obtainMessage(MSG_TOTAL, total).sendToTarget();

        PhotoItem first = list.get(0);
        long firstTimes = first.getTime();
        //捆绑同类
        for (int i = 1; i < list.size(); i++) {
            if (!scanning) {
                return;
            }
            PhotoItem second = list.get(i);
            long secondTimes = second.getTime();
            // firstTimes tracks the last photo added, so buckets chain by neighbour gaps. Photos
            // at 0 s, 60 s and 130 s share one bucket, while a photo at 300 s becomes a new
            // anchor.
            if (Math.abs(firstTimes - secondTimes) > maxGapTimeMs) {
                first = second;
                firstTimes = secondTimes;
                continue;
            }

            if (groups.containsKey(first)) {
                groups.get(first).add(second);
            } else {
                ArrayList<PhotoItem> groupItems = new ArrayList<>();
                groupItems.add(first);
                groupItems.add(second);
                groups.put(first, groupItems);
            }
            firstTimes = secondTimes;
        }

        SimpleDateFormat formater = new SimpleDateFormat(StringDecoder.decode(""));

        for (Map.Entry<PhotoItem, ArrayList<PhotoItem>> entry : groups.entrySet()) {
            if (!scanning) {
                return;
            }
            List<PhotoItem> groupItems = groups.get(entry.getKey());
            // Marks photos already grouped in an earlier pass so they are not grouped twice.
            boolean[] itemMarks = new boolean[groupItems.size()];

            for (int i = 0; i < groupItems.size(); i++) {
                ++entries;
                handler.obtainMessage(MSG_PROGRESS, entries, total, groupItems.get(i).getPath()).sendToTarget();

                if (itemMarks[i]) {
                    continue;
                }
                first = groupItems.get(i);
                int[] firstHash = computeHash(first);
                PhotoGroup group = new PhotoGroup();
                ArrayList<PhotoItem> itemsForGroup = new ArrayList<>();
                itemsForGroup.add(first);

                // Greedy chain: after each match, first and firstHash move to the matched photo.
                // Each candidate is therefore compared with the latest match, not with the group's
                // first photo.
                for (int j = i + 1; j < groupItems.size(); j++) {
                    if (itemMarks[j]) {
                        continue;
                    }

                    PhotoItem second = groupItems.get(j);
                    int[] secondHash = computeHash(second);
                    // The time argument is zero or negative because the list is sorted ascending.
                    if (analyzer.isSimilar(firstHash, secondHash, first.getTime() - second.getTime())) {
                        itemMarks[j] = true;
                        itemsForGroup.add(second);
                        first = second;
                        firstHash = secondHash;
                    }
                }

                // A photo with no similar partner forms a one-item list and is dropped.
                if (itemsForGroup.size() < minGroupSize) {
                    continue;
                }

                PhotoItem thumb = null;
                for (int k = 0; k < itemsForGroup.size(); k++) {
                    PhotoItem si1 = itemsForGroup.get(k);
                    // The highest score takes the best-photo slot, and with >= a later photo wins
                    // a tie.
                    if (thumb == null || si1.getScore() >= thumb.getScore()) {
                        thumb = si1;
                    }
                    // Rotated photos get their orientation stored and a thumbnail from ImageUtils.
                    // An unreadable file skips only this step, because the best photo is chosen
                    // before it.
                    try {
                        ExifInterface exif = new ExifInterface(si1.getPath());
                        int orientation = exif.getAttributeInt(StringDecoder.decode(""), ExifInterface.ORIENTATION_UNDEFINED);
                        if (orientation == ExifInterface.ORIENTATION_ROTATE_90
                                || orientation == ExifInterface.ORIENTATION_ROTATE_180
                                || orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                            si1.setOrientation(orientation);
                            si1.setThumbnail(ImageUtils.createThumbnail(si1.getPath(), 140, 0));
                        }
                    } catch (IOException e) {
                        continue;
                    }
                }

                group.setPhotos(itemsForGroup);
                group.setDate(formater.format(new Date(itemsForGroup.get(0).getTime())));
                // Every photo starts selected in scanImages; the best one is deselected and
                // flagged.
                thumb.setSelected(false);
                thumb.setBest(true);
                handler.obtainMessage(MSG_GROUP, group).sendToTarget();

                if (savedHashes == null || savedHashes.size() <= 0) {
                    continue;
                }

                try {
                    // Pauses only when the previous scan had stored hashes: 400 ms for up to five
                    // photos, otherwise 60 ms per photo, so 8 photos sleep 480 ms.
                    if (itemsForGroup.size() <= 5) {
                        Thread.sleep(400);
                    } else {
                        Thread.sleep(itemsForGroup.size() * 60);
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
        // This is reached only after both loops run to the end; the early returns above send no
        // finish message.
        handler.sendEmptyMessage(MSG_FINISH);
    }


    /**
     * Returns a photo's 64-entry hash. It uses, in order, the copy cached on the item, the stored
     * preference copy, or a hash decoded from the image, then caches and stores the result.
     */
    private int[] computeHash(PhotoItem item) {
        int[] cache = item.getHash();
        if (cache != null && cache.length > 0) {
            return cache;
        }
        int[] hash = new int[64];
        double avg = 0;
        String filePath = item.getPath();

        // A missing path gives an all-zero hash that is neither cached nor stored.
        if (TextUtils.isEmpty(filePath) || filePath.equals("")) {
            return hash;
        }

        // The stored copy is used only when both the hash and its average exist under keys derived
        // from the path.
        if (savedHashes.containsKey(filePath)
                && savedHashes.containsKey(filePath + StringDecoder.decode(""))) {
            char[] charHash = ((String) savedHashes.get(filePath)).toCharArray();
            // Each character is parsed as one entry, so the round trip works only while every hash
            // value is a single digit.
            for (int i = 0; i < charHash.length; i++) {
                hash[i] = Integer.parseInt(charHash[i] + "");
            }
            // An unparsable average leaves avg at 0 and does not affect the hash.
            try {
                avg = Double.parseDouble((String) savedHashes.get(filePath + StringDecoder.decode("")));
            } catch (Exception e) {
            }
        } else {
            // When decoding returns null, the method returns before caching or storing, so the
            // photo is decoded again on the next call.
            Bitmap bitmap = analyzer.loadBitmap(filePath);
            if (bitmap != null) {
                bitmap = analyzer.resize(bitmap);
                hash = analyzer.computeHash(bitmap);
                avg = analyzer.computeAverage(bitmap);
            } else {
                for (int i = 0; i < 64; i++) {
                    hash[hash[i]] = 3;
                }
                return hash;
            }
        }

        // The preferences were cleared when the scan started, so every hash is written back
        StringBuilder hashStringBuilder = new StringBuilder();

        SharedPreferences sp = app.getSharedPreferences(StringDecoder.decode(""), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();

        for (int i = 0; i < hash.length; i++) {
            hashStringBuilder.append(hash[i]);
        }
        // The hash is stored as concatenated digits and the average as a decimal string, under the
        // same keys read above. apply writes asynchronously.
        editor.putString(filePath, hashStringBuilder.toString());
        editor.putString(filePath + StringDecoder.decode(""), avg + "");
        editor.apply();

        item.setHash(hash);
        item.setAverage(avg);

        return hash;
    }

    /**
     * Queries the media store with a fixed projection, selection and sort order. It returns the
     * cursor, which may be null, and the caller must close it.
     */
    public static Cursor queryImages() {
        Uri contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        String[] projection = {StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode("")};
        String selection =  StringDecoder.decode("");
        String[] selectionArgs = {StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode("")};
        String sortOrder =  StringDecoder.decode("");
        return MediaStore.Images.Media.query(BoostApplication.getInstance().getContentResolver(),
                contentUri,
                projection,
                selection,
                selectionArgs,
                sortOrder);
    }

    private void scanImages() {
        // Snapshots every stored hash, then clears the file, so only hashes touched in this scan
        // remain.
        SharedPreferences sp = app.getSharedPreferences(StringDecoder.decode(""), Context.MODE_PRIVATE);
        savedHashes = sp.getAll();
        sp.edit().clear().apply();

        handler.sendEmptyMessage(MSG_START);
        Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

        String where =  StringDecoder.decode("");

        String[] params = new String[]{StringDecoder.decode(""), StringDecoder.decode("")};

        Cursor cursor = resolver.query(uri,
                null,
                where,
           params,
               StringDecoder.decode(""));

        if (cursor != null) {
            List<PhotoItem> list = new ArrayList<>();

            while (cursor.moveToNext()) {
                int pathIndex = cursor.getColumnIndex(StringDecoder.decode(""));
                String path = cursor.getString(pathIndex);


                int orientIndex = cursor.getColumnIndex(StringDecoder.decode(""));
                int rotation = cursor.getInt(orientIndex);

                int dataIndex = cursor.getColumnIndex(StringDecoder.decode(""));
                long time = cursor.getLong(dataIndex);
                // Rows without a path are skipped, as are photos whose taken time from ImageUtils
                // is 0. The taken time, not the media-store column, drives sorting and grouping.
                if (path == null) continue;

                long takenTime = ImageUtils.getTakenTime(path);
                if (takenTime == 0) {
                    continue;
                }
                PhotoItem item = new PhotoItem();
                item.setTime(takenTime);
                item.setRotation(rotation);
                item.setPath(path);
                item.setDate(time);
                item.setSelected(true);
                list.add(item);
            }
            cursor.close();

            if (list.size() > 0) {
                // Compares by the sign of the long difference, which avoids casting it to int,
                // where it could overflow and flip the order.
                class TimestampComparator implements Comparator<PhotoItem> {
                    @Override
                    public int compare(PhotoItem t0, PhotoItem t1) {
                        long result = t0.getTime() - t1.getTime();
                        if (result > 0L) {
                            return 1;
                        }
                        return result < 0L ? -1 : 0;
                    }
                }

                Comparator<PhotoItem> tt = new TimestampComparator();
                Collections.sort(list, tt);

                groupSimilarPhotos(list);
                return;
            }
        }
        // Reached when there is no cursor or no usable photo, so listeners get onFinish right
        // after onStart.
        handler.sendEmptyMessage(MSG_FINISH);
    }

    /**
     * Sizes must have a ratio strictly between 0.8 and 1.25, and fingerprints may then differ in
     * at most MAX_HASH_DISTANCE bits. Sizes 100 and 90 give 1.11 and pass the ratio check, but
     * fingerprints differing in 12 bits fail.
     */
    public static boolean isSimilar(CacheRecord f1, CacheRecord f2) {
        //check ratio first
        boolean ratioMatch = false;
        {
            // The cast makes this a floating-point division, so a zero f2.size gives infinity or
            // NaN, which fails the range check instead of throwing.
            double ratio = (double) f1.size / f2.size;
            if (ratio < 1.25 && ratio > MIN_RATIO) {
                ratioMatch = true;
            }
        }
        if (!ratioMatch) {
            return false;
        }
        // XOR leaves a 1 for each differing bit, so bitCount gives the Hamming distance.
        return Long.bitCount(f1.fingerprint ^ f2.fingerprint) <= MAX_HASH_DISTANCE;
    }

    /**
     * Unpacks each message into the matching notify call and ignores unknown codes.
     */
    public class ScanHandler extends Handler {
        @Override
        public void handleMessage(Message msg1) {
            switch (msg1.what) {
                case MSG_START:
                    notifyStarted();
                    break;
                case MSG_FINISH:
                    notifyFinished();
                    break;
                case MSG_TOTAL:
                    notifyTotal((int) msg1.obj);
                    break;
                case MSG_GROUP:
                    notifyGroupFound((PhotoGroup) msg1.obj);
                    break;
                case MSG_PROGRESS:
                    // arg1 is the number of photos visited so far, arg2 the total and obj the
                    // photo path.
                    notifyProgress(msg1.arg1,
                            msg1.arg2,
                            (String) msg1.obj);
                    break;
            }
        }
    }

    /**
     * Null listeners are rejected and duplicates are ignored.
     */
    public void addListener(ScanListener listener) {
        if (listener == null) {
            throw new NullPointerException(StringDecoder.decode(""));
        }
        synchronized (this) {
            if (!listeners.contains(listener)) {
                listeners.add(listener);
            }
        }
    }

    /**
     * Clears scanning first, so start2 can start a new scan from inside onFinish.
     */
    public void notifyFinished() {
        scanning = false;
        ScanListener[] array;
        synchronized (this) {
            // Copying under the lock lets a callback add or remove listeners without affecting
            // this loop.
            array = new ScanListener[listeners.size()];
            listeners.toArray(array);
        }

        for (ScanListener listener : array) {
            listener.onFinish();
        }
    }

    public void notifyStarted() {
        lastScanTime = SystemClock.elapsedRealtime();

        ScanListener[] array;
        synchronized (this) {
            array = new ScanListener[listeners.size()];
            listeners.toArray(array);
        }

        for (ScanListener listener : array) {
            listener.onStart();
        }
    }

    public void notifyProgress(int entries, int total, String path) {
        ScanListener[] array;
        synchronized (this) {
            array = new ScanListener[listeners.size()];
            listeners.toArray(array);
        }
        for (ScanListener listener : array) {
            listener.onProgress(entries, total, path);
        }
    }

    public void notifyGroupFound(PhotoGroup group) {
        ScanListener[] array;
        synchronized (this) {
            array = new ScanListener[listeners.size()];
            listeners.toArray(array);
        }

        for (ScanListener listener : array) {
            listener.onGroupFound(group);
        }
    }

    public void notifyTotal(int entries) {
        ScanListener[] array;
        synchronized (this) {
            array = new ScanListener[listeners.size()];
            listeners.toArray(array);
        }

        for (ScanListener listener : array) {
            listener.onTotal(entries);
        }
    }

    public synchronized void removeListener(ScanListener listener) {
        listeners.remove(listener);
    }

    /**
     * Returns false while a scan is running. Otherwise it marks a scan as running, starts a new
     * thread for it and returns at once.
     */
    public synchronized boolean start2() {
        if (scanning) {
            return false;
        }
        scanning = true;


        Runnable scanRunnable = new Runnable() {
            @Override
            public void run() {
                scanImages();
            }
        };

        new Thread(scanRunnable).start();

        return true;
    }


    /**
     * Called on the handler thread: onStart first, onTotal when there are photos, then onProgress
     * and onGroupFound interleaved, and onFinish after a completed pass.
     */
    public interface ScanListener {
        void onStart();

        void onTotal(int total);

        void onProgress(int entries, int total, String path);

        void onGroupFound(PhotoGroup group);

        void onFinish();
    }
}
