/*
 * Finds large files through the MediaStore files table and records them in the scan's shared cache
 * under the LARGE_FILE type. execute ignores calls made while a run is in progress.
 * queryLargeFiles walks the cursor and keeps rows whose normalized path passes two prefix filters
 * and whose file still exists on disk. It adds each kept row through addLargeFile, totals their
 * sizes, and then sorts the cached list newest first. Progress and the total are reported in
 * finally, so they arrive even after an error or cancellation.
 */
package app.ui;

import android.annotation.TargetApi;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.io.File;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class LargeFileScanner extends ScanTask {
	private Context context;
	public static final long LARGE_FILE_MIN_SIZE = 10485760L; // 10MB
	public static final String volumeName = StringDecoder.decode("");

	public LargeFileScanner(Context context, ProgressTracker progress) {
		super(context, progress);
		this.context = context;
	}

	private void addLargeFile(File file, String normalizedPath, long size, long dateAdded) {
		FileType type = FileType.LARGE_FILE;
		FileEntry2 entry = new FileEntry2();
		entry.dateAdded = dateAdded;
		entry.type = type;
		entry.name = file.getName();
		entry.lastModified = file.lastModified();
		entry.category = FileTypeUtils.fromName(entry.name);
		entry.path = normalizedPath;
		entry.count = 1;
		entry.size = size;
		// New entries start unselected and hidden from the list.
		entry.enabled = false;
		entry.visibleInList = false;
		// Nothing is added to the cache once the scan is cancelled.
		if (!cancelled) {
			cache.add(type, entry);
		}
	}

	@TargetApi(11)
	private void queryLargeFiles(int tick) {
		long categorySize = 0L;
		Cursor cursor = null;
		try {
			ContentResolver resolver = context.getContentResolver();
			cursor = resolver.query(
				MediaStore.Files.getContentUri(volumeName),
				new String[]{
					StringDecoder.decode(""),
					StringDecoder.decode(""),
					StringDecoder.decode("")
				},
				StringDecoder.decode(""),
				null,
				null
			);
			if (cursor == null) {
				// leave untouched
			} else if (cursor.getCount() == 0) {
				// leave untouched
			} else {
				while (cursor.moveToNext()) {
					// a cancelled scan stops without sorting the results
					if (cancelled) {
						return;
					}
					// Columns are read by position, with the path at 0, the size at 1 and the date
					// added at 2, following the order of the projection.
					String filePath = cursor.getString(0);
					if (!TextUtils.isEmpty(filePath)) {
						String normalizedPath = PathNormalizer.normalize(filePath);
						if (!TextUtils.isEmpty(normalizedPath)
								&& !normalizedPath.startsWith(StringDecoder.decode(""))
								&& !normalizedPath.startsWith(StringDecoder.decode(""))
						) {
							long size = cursor.getLong(1);
							long dateAdded = cursor.getLong(2);
							File file = new File(filePath);
							// Rows whose file no longer exists are skipped and are not counted in
							// the total.
							if (new File(filePath).exists()) {
								categorySize += size;
								addLargeFile(file, filePath, size, dateAdded);
							}
						}
					}
				}
				BucketCache cache = this.cache;
				FileType type = FileType.LARGE_FILE;
				List<CacheItem> items = cache.getItems(type);
				Comparator<CacheItem> descendingDateComparator = new Comparator<CacheItem>() {
					@Override
					public int compare(CacheItem leftItem, CacheItem rightItem) {
						long leftDate = leftItem.lastModified;
						long rightDate = rightItem.lastModified;
						// Orders by lastModified in reverse: for dates 200 and 100, the item with
						// 200 gets -1 and sorts first.
						if (leftDate < rightDate) {
							return 1;
						}
						if (leftDate > rightDate) {
							return -1;
						}
						return 0;
					}
				};
				Collections.sort(items, descendingDateComparator);
			}
		} catch (Exception e) {
		} finally {
			// Runs even after cancellation or a swallowed exception, so the tracker always
			// receives the tick and the total gathered so far.
			progress.updateProgress(tick, null);
			progress.onItemResult(FileType.LARGE_FILE, categorySize);
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	@Override
	public void execute(int tick) {
		// A call made while running is set does nothing.
		if (!running) {
			running = true;
			queryLargeFiles(tick);
			running = false;
		}
	}
}
