/*
 * Static helpers for a photo and file cleanup screen: they flatten directory trees into file
 * lists, filter files by kind, group files into per-day TimeListBean lists, sum sizes, delete
 * files and format byte counts. Each method that takes a CompositeDisposable runs its work on the
 * Schedulers2.io() scheduler and delivers one result to a listener on Schedulers.mainThread(). It
 * also adds the subscription to the given disposables so the caller can cancel it. loadPhotos
 * builds TimeListBean lists of the shape that deleteSelected, computeSelectedSize and
 * calcSelectedAndTotal take. deleteSelected and computeSelectedSize change those groups and
 * PhotoBean flags in place, while calcSelectedAndTotal only reads them.
 */
package app.ui;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.BiConsumer;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import android.text.TextUtils;
import android.util.Pair;

import com.shoveller.wxclean.bean.PhotoBean;
import com.shoveller.wxclean.bean.TimeListBean;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;

public class FileUtils4 {
    private static final String EMPTY = "";

    /**
     * Deletes each selected photo's file, removes that photo from its group and drops groups left
     * empty, all in place on the caller's list; the listener then receives the summed size of the
     * photos that remain. A photo leaves the list even if its file deletion fails, since the
     * boolean from delete is ignored. Example: group A holds a selected 3-byte photo and an
     * unselected 4-byte one, and group B holds only a selected 5-byte photo; afterwards only A
     * remains, with the 4-byte photo, and 4 is reported.
     */
    public static void deleteSelected(CompositeDisposable disposables, List<TimeListBean> groups, ElapsedListener listener) {
        // The single dummy item only triggers the map, so the whole scan runs once on the io
        // scheduler and exactly one result reaches the consumer.
        disposables.add(AsyncStream.just(1)
            .map(new Function<Integer, Long>() {
                @Override
                public Long apply(Integer ignored) throws Exception {
                    Iterator<TimeListBean> groupIt = groups.iterator();
                    while (groupIt.hasNext()) {
                        TimeListBean group = groupIt.next();
                        ArrayList<PhotoBean> photos = group.getPhotos();
                        Iterator<PhotoBean> photoIt = photos.iterator();
                        while (photoIt.hasNext()) {
                            PhotoBean photo = photoIt.next();
                            if (photo.isSelected()) {
                                delete(photo.getPath());
                                // Removing through the iterator lets the list shrink while it is
                                // walked; calling photos.remove inside this loop would make the
                                // next iterator call throw ConcurrentModificationException.
                                photoIt.remove();
                            }
                        }
                        // Checked after the inner loop, so a group is dropped only once every
                        // selected photo in it is gone; this removal also goes through the
                        // iterator.
                        if (photos.isEmpty()) groupIt.remove();
                    }
                    // Second pass over the surviving groups; every remaining photo counts, and
                    // after the first pass none of them is selected.
                    long totalSize = 0L;
                    for (int i = 0; i < groups.size(); i++) {
                        ArrayList<PhotoBean> photos = groups.get(i).getPhotos();
                        if (!photos.isEmpty()) {
                            for (int j = 0; j < photos.size(); j++) {
                                totalSize += photos.get(j).getSize();
                            }
                        }
                    }
                    return totalSize;
                }
            })
            .subscribeOn(Schedulers2.io())
            .observeOn(Schedulers.mainThread())
            .subscribe(new Consumer<Long>() {
                @Override
                public void accept(Long totalSize) throws Exception {
                    listener.onElapsed(totalSize);
                }
            })
        );
    }

    /**
     * Returns true when the path is already gone. Children are removed depth first because
     * File.delete fails on a non-empty directory. The first failing child stops the walk and
     * returns false, leaving later siblings and the directory itself in place. A null listFiles
     * result skips straight to deleting the path itself.
     */
    public static boolean deleteRecursively(File file) {
        if (!file.exists()) return true;
        if (file.isFile()) return file.delete();
        File[] children = file.listFiles();
        if (children != null) {
            for (int i = 0; i < children.length; i++) {
                if (!deleteRecursively(children[i])) return false;
            }
        }
        return file.delete();
    }

    /**
     * Returns true only when the path exists, is a regular file and File.delete succeeds; each of
     * the three outcomes prints its own line with the path to standard output.
     */
    public static boolean deleteFile(String path) {
        File file = new File(path);
        if (file.exists() && file.isFile()) {
            if (file.delete()) {
                System.out.println(StringDecoder.decode("") + path + StringDecoder.decode(""));
                return true;
            }
            System.out.println(StringDecoder.decode("") + path + StringDecoder.decode(""));
            return false;
        }
        System.out.println(StringDecoder.decode("") + path + StringDecoder.decode(""));
        return false;
    }

    /**
     * A new DecimalFormat is built from the decoded pattern on every call, so concurrent callers
     * never share an instance.
     */
    public static String formatFloat(float value) {
        return new DecimalFormat(StringDecoder.decode("")).format(value);
    }

    /**
     * Returns false for a null or empty path. A missing path is logged and also gives false, and a
     * directory gives false without logging. Only an existing regular file reaches deleteFile,
     * which checks existence again before deleting.
     */
    public static boolean delete(String path) {
        if (TextUtils.isEmpty(path)) return false;
        File file = new File(path);
        if (!file.exists()) {
            System.out.println(StringDecoder.decode("") + path + StringDecoder.decode(""));
        } else if (file.isFile()) {
            return deleteFile(path);
        }
        return false;
    }

    /**
     * Depth-first flattening into result. Every non-directory is added, including a path that does
     * not exist, because isDirectory is false for it. Directories themselves are never added, and
     * an empty or unlistable directory adds nothing.
     */
    public static void collectFiles(ArrayList<File> result, File root) {
        if (root == null) return;
        if (!root.isDirectory()) {
            result.add(root);
        } else {
            File[] children = root.listFiles();
            if (children != null && children.length > 0) {
                for (File child : children) {
                    collectFiles(result, child);
                }
            }
        }
    }

    /**
     * Splits the text from SizeFormatter3.formatSize into a number and a unit label. The label
     * depends on which suffix matched, and the number is the text with its last two or one
     * characters cut off. Float.parseFloat throws NumberFormatException if what remains is not a
     * number.
     */
    public static Pair<Float, String> parseSize(long size) {
        String formatted = SizeFormatter3.formatSize(size);
        String unitSuffix;
        String value;
        // Two-character units are cut off with their two characters, anything else with one.
        if (formatted.endsWith(StringDecoder.decode(""))) {
            unitSuffix = StringDecoder.decode("");
            value = formatted.substring(0, formatted.length() - 2);
        } else if (formatted.endsWith(StringDecoder.decode(""))) {
            unitSuffix = StringDecoder.decode("");
            value = formatted.substring(0, formatted.length() - 2);
        } else if (formatted.endsWith(StringDecoder.decode(""))) {
            unitSuffix = StringDecoder.decode("");
            value = formatted.substring(0, formatted.length() - 2);
        } else {
            unitSuffix = StringDecoder.decode("");
            value = formatted.substring(0, formatted.length() - 1);
        }
        return new Pair<>(Float.parseFloat(value), unitSuffix);
    }

    /**
     * Recursive byte count: a regular file adds its length, and anything else is treated as a
     * directory. A missing path, or one whose listFiles returns null, contributes 0.
     */
    public static long getTotalSize(String path) {
        long total = 0L;
        File file = new File(path);
        if (file.isFile()) {
            total += file.length();
        } else {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    total += getTotalSize(child.getPath());
                }
            }
        }
        return total;
    }

    /**
     * Chooses a divisor from the ladder 1, 1024, 1024^2, 1024^3, 1024^4 by comparing size against
     * each next step. It then formats the quotient, followed by a space and the matching unit.
     * Example: 1536 is at least 1024 but below 1048576, so it is divided by 1024, giving 1.5
     * before the pattern is applied. Values at or above 1024^4 all stay in the last unit.
     */
    public static String formatSize(double size) {
        String unit;
        long divisor;
        DecimalFormat df = new DecimalFormat(StringDecoder.decode(""));
        if (size < 1024) {
            unit = StringDecoder.decode("");
            divisor = 1L;
        } else if (size < 1048576) {
            unit = StringDecoder.decode("");
            divisor = 1024L;
        } else if (size < 1073741824) {
            unit = StringDecoder.decode("");
            divisor = 1048576L;
        } else if (size < 1099511627776L) {
            unit = StringDecoder.decode("");
            divisor = 1073741824L;
        } else {
            unit = StringDecoder.decode("");
            divisor = 1099511627776L;
        }
        // Dividing a double by a long keeps the fraction instead of truncating it.
        return df.format(size / divisor) + " " + unit;
    }

    /**
     * Applies the same unit ladder as formatSize to the recursive byte count from getTotalSize.
     * The long result is widened to double, so the division keeps its fraction.
     */
    public static String formatPathSize(String path) {
        double total = getTotalSize(path);
        String unit;
        long divisor;
        DecimalFormat df = new DecimalFormat(StringDecoder.decode(""));
        if (total < 1024) {
            unit = StringDecoder.decode("");
            divisor = 1L;
        } else if (total < 1048576) {
            unit = StringDecoder.decode("");
            divisor = 1024L;
        } else if (total < 1073741824) {
            unit = StringDecoder.decode("");
            divisor = 1048576L;
        } else if (total < 1099511627776L) {
            unit = StringDecoder.decode("");
            divisor = 1073741824L;
        } else {
            unit = StringDecoder.decode("");
            divisor = 1099511627776L;
        }
        return df.format(total / divisor) + " " + unit;
    }

    /**
     * Missing and zero-length files are rejected first, since File.length returns 0 for both.
     * Otherwise the name only has to contain the decoded marker somewhere, not end with it.
     */
    public static boolean isVideoFile(File file) {
        if (file.length() <= 0) return false;
        return file.getName().contains(StringDecoder.decode(""));
    }

    public static boolean isImageFile(File file) {
        if (file.length() > 0) {
            // The extension is the lowercased text after the last occurrence of the decoded
            // marker. When the marker is absent, lastIndexOf gives -1, so the start index is 0 and
            // the whole name is compared.
            String ext = file.getName().substring(file.getName().lastIndexOf(StringDecoder.decode("")) + 1, file.getName().length()).toLowerCase();
            // Accepts one of five decoded extensions, or any non-empty file whose name lacks the
            // decoded marker in the final condition.
            if (ext.equals(StringDecoder.decode("")) || ext.equals(StringDecoder.decode("")) || ext.equals(StringDecoder.decode(""))
                    || ext.equals(StringDecoder.decode("")) || ext.equals(StringDecoder.decode("")) || !file.getName().contains(StringDecoder.decode(""))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Requires a non-empty file whose name starts with one of four decoded prefixes; startsWith is
     * case-sensitive.
     */
    public static boolean isScreenshotFile(File file) {
        return file.length() > 0
                && (file.getName().startsWith(StringDecoder.decode(""))
                || file.getName().startsWith(StringDecoder.decode(""))
                || file.getName().startsWith(StringDecoder.decode(""))
                || file.getName().startsWith(StringDecoder.decode("")));
    }

    /**
     * Works on the path string alone and never touches the file system, so unlike the File-based
     * checks it does not reject empty or missing files. The extension is taken the same way as in
     * isImageFile.
     */
    public static boolean isGifFile(String path) {
        String ext = path.substring(path.lastIndexOf(StringDecoder.decode("")) + 1, path.length()).toLowerCase();
        return ext.equals(StringDecoder.decode(""));
    }

    /**
     * Sets the selection flag of every photo in every group to select. It then sums the sizes of
     * all those photos, not only the previously selected ones, and reports method, select and the
     * sum. A null source returns with no callback, while an empty one reports 0 because reduce
     * starts from the 0L seed.
     */
    public static void computeSelectedSize(CompositeDisposable disposables, int method, ArrayList<TimeListBean> source, boolean select, SelectionListener listener) {
        if (source == null) return;
        disposables.add(AsyncStream.fromIterable(source)
            .flatMapIterable(new Function<TimeListBean, Iterable<PhotoBean>>() {
                @Override
                public Iterable<PhotoBean> apply(TimeListBean group) throws Exception {
                    return group.getPhotos();
                }
            })
            .map(new Function<PhotoBean, PhotoBean>() {
                @Override
                public PhotoBean apply(PhotoBean photo) throws Exception {
                    // Mutates the caller's bean on the io thread before it is summed, so the flags
                    // are already updated when the listener runs.
                    photo.setSelected(select);
                    return photo;
                }
            })
            .reduce(0L, new PairCombiner<Long, PhotoBean, Long>() {
                @Override
                public Long apply(Long sum, PhotoBean item) throws Exception {
                    return sum + item.getSize();
                }
            })
            .subscribeOn(Schedulers2.io())
            .observeOn(Schedulers.mainThread())
            .subscribe(new Consumer<Long>() {
                @Override
                public void accept(Long result) throws Exception {
                    listener.onSelectedSize(method, select, result);
                }
            })
        );
    }

    /**
     * Scans every root and keeps the files that pass the type filter. Each kept file becomes a
     * selected PhotoBean stamped with the start of its last-modified day. The beans are grouped by
     * that day, the groups are sorted newest first, and the callback receives the selected total
     * together with the list.
     */
    public static void loadPhotos(CompositeDisposable disposables, List<File> roots, int type, ScanResultCallback callback) {
        // One Calendar serves every file in the map step below; setTime overwrites it for each
        // file, so no value carries over from the previous file.
        final Calendar calendar = Calendar.getInstance();
        disposables.add(AsyncStream.fromIterable(roots)
            .flatMapIterable(new Function<File, Iterable<File>>() {
                @Override
                public Iterable<File> apply(File root) throws Exception {
                    ArrayList<File> files = new ArrayList<>();
                    collectFiles(files, root);
                    return files;
                }
            })
            .filter(new Predicate<File>() {
                @Override
                public boolean test(File file) throws Exception {
                    // Types 1, 2 and 3 choose isVideoFile, isImageFile and isScreenshotFile; any
                    // other value keeps every file found.
                    if (type == 1) return isVideoFile(file);
                    if (type == 2) return isImageFile(file);
                    if (type == 3) return isScreenshotFile(file);
                    return true;
                }
            })
            .map(new Function<File, PhotoBean>() {
                @Override
                public PhotoBean apply(File file) throws Exception {
                    Date date = getLastModifiedDate(file);
                    // Truncate to the start of the day so photos are grouped per day.
                    calendar.setTime(date);
                    calendar.set(11, 0);
                    calendar.set(12, 0);
                    calendar.set(13, 0);
                    calendar.set(14, 0);

                    PhotoBean photo = new PhotoBean();
                    photo.setTime(calendar.getTime().getTime());
                    photo.setPath(file.getAbsolutePath());
                    photo.setName(file.getName());
                    photo.setSize(file.length());
                    // New beans start selected, so right after a scan the selected total equals
                    // the size of everything found.
                    photo.setSelected(true);
                    return photo;
                }
            })
            .collect(new Callable<ArrayList<TimeListBean>>() {
                @Override
                public ArrayList<TimeListBean> call() throws Exception {
                    return new ArrayList<>();
                }
            }, new BiConsumer<ArrayList<TimeListBean>, PhotoBean>() {
                @Override
                public void accept(ArrayList<TimeListBean> list, PhotoBean photo) throws Exception {
                    // A probe group carrying only the day stamp. indexOf looks for an existing
                    // group equal to it, and if none matches, the probe itself becomes the new
                    // group holding this photo. Each photo costs one linear scan of the groups.
                    TimeListBean group = new TimeListBean();
                    group.setTime(photo.getTime());
                    int idx = list.indexOf(group);
                    if (idx >= 0) {
                        list.get(idx).getPhotos().add(photo);
                    } else {
                        group.getPhotos().add(photo);
                        list.add(group);
                    }
                }
            })
            .map(new Function<ArrayList<TimeListBean>, ArrayList<TimeListBean>>() {
                @Override
                public ArrayList<TimeListBean> apply(ArrayList<TimeListBean> list) throws Exception {
                    // Sorts in descending order of day stamp, so the newest day comes first; for
                    // example, groups stamped 200 and 100 end up in that order.
                    Collections.sort(list, new Comparator<TimeListBean>() {
                        @Override
                        public int compare(TimeListBean a, TimeListBean b) {
                            if (a.getTime() > b.getTime()) return -1;
                            if (a.getTime() == b.getTime()) return 0;
                            return 1;
                        }
                    });
                    return list;
                }
            })
            .map(new Function<ArrayList<TimeListBean>, Pair<Long, ArrayList<TimeListBean>>>() {
                @Override
                public Pair<Long, ArrayList<TimeListBean>> apply(ArrayList<TimeListBean> list) throws Exception {
                    // Sums only selected photos, which directly after the scan is every photo,
                    // since each was created selected.
                    long totalSize = 0L;
                    for (int i = 0; i < list.size(); i++) {
                        ArrayList<PhotoBean> photos = list.get(i).getPhotos();
                        for (int j = 0; j < photos.size(); j++) {
                            PhotoBean photo = photos.get(j);
                            if (photo.isSelected()) {
                                totalSize += photo.getSize();
                            }
                        }
                    }
                    return new Pair<>(totalSize, list);
                }
            })
            .subscribeOn(Schedulers2.io())
            .observeOn(Schedulers.mainThread())
            .subscribe(new BiConsumer<Pair<Long, ArrayList<TimeListBean>>, Throwable>() {
                @Override
                public void accept(Pair<Long, ArrayList<TimeListBean>> value, Throwable error) throws Exception {
                    // The two-argument subscriber receives either a value or an error. On failure
                    // the value is null, so the callback is skipped and the error is not passed
                    // on.
                    if (value == null) return;
                    callback.onScanResult(value.first.longValue(), value.second);
                }
            })
        );
    }

    /**
     * Sums both the selected sizes and the total sizes in one pass and hands the pair (selected,
     * total) to the listener together with method; nothing is modified. Example: a selected
     * 10-byte photo and an unselected 5-byte one give (10, 15).
     */
    public static void calcSelectedAndTotal(CompositeDisposable disposables, int method, List<TimeListBean> source, ProgressListener listener) {
        disposables.add(AsyncStream.just(1)
            .map(new Function<Integer, Pair<Long, Long>>() {
                @Override
                public Pair<Long, Long> apply(Integer ignored) throws Exception {
                    long selectedSize = 0L;
                    long totalSize = 0L;
                    for (int i = 0; i < source.size(); i++) {
                        ArrayList<PhotoBean> photos = source.get(i).getPhotos();
                        for (int j = 0; j < photos.size(); j++) {
                            PhotoBean photo = photos.get(j);
                            long size = photo.getSize();
                            if (photo.isSelected()) {
                                selectedSize += size;
                            }
                            totalSize += size;
                        }
                    }
                    return new Pair<>(selectedSize, totalSize);
                }
            })
            .subscribeOn(Schedulers2.io())
            .observeOn(Schedulers.mainThread())
            .subscribe(new Consumer<Pair<Long, Long>>() {
                @Override
                public void accept(Pair<Long, Long> result) throws Exception {
                    listener.onProgress(method, result);
                }
            })
        );
    }

    public static String getFileName(String path) {
        return new File(path).getName();
    }

    /**
     * File.lastModified returns 0 for a missing file, which yields the epoch here.
     */
    public static Date getLastModifiedDate(File file) {
        return new Date(file.lastModified());
    }
}
