/*
 * Fills a cache with the byte range a DataSpec describes, fetching only the parts that are not yet
 * cached, and removes the cached spans stored under a key. cache builds a CacheDataSource and a
 * buffer, then hands off to cacheData. cacheData walks the range block by block using the sign of
 * getCachedLength, skipping cached runs and passing each gap to readAndCache. readAndCache opens
 * the data source on a subrange and copies through the shared buffer, reporting each chunk to an
 * optional ProgressTracker. Cancellation is checked before each block and each read, through the
 * thread's interrupt flag or a caller-supplied AtomicBoolean.
 */
package app.ui;

import android.net.Uri;
import android.util.Pair;

import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.cache.CacheDataSource;

import java.io.EOFException;
import java.io.IOException;
import java.util.concurrent.atomic.AtomicBoolean;

@SuppressWarnings("unused")
public final class CacheUtil {

    /**
     * Receives the request length (-1 when unknown), the total bytes cached so far, and the bytes
     * added by this event, which is 0 for start and content-length updates.
     */
    public interface ProgressListener {
        void onProgress(long requestLength, long bytesCached, long newBytesCached);
    }

    /**
     * 128 KiB, i.e. 131072 bytes, is the most a single read copies.
     */
    public static final int BUFFER_SIZE = 128 * 1024;
    /**
     * Prefers an explicit key on the DataSpec and otherwise uses the URI string, so two specs for
     * the same URI share cache entries unless one sets its own key.
     */
    public static final CacheKeyProvider DEFAULT_KEY_PROVIDER =
            dataSpec -> dataSpec.key != null ? dataSpec.key : uriToString(dataSpec.uri);

    private CacheUtil() {}

    /**
     * Uses the default key provider, no throttler, a retry count of 0 and no EOF exception, so a
     * source that ends early simply ends caching.
     */
    @WorkerThread
    public static void cache(
            DataSpec dataSpec,
            Cache cache,
            DataSource upstream,
            @Nullable ProgressListener progressListener,
            @Nullable AtomicBoolean isCanceled)
            throws IOException, InterruptedException {
        CacheDataSource dataSource = new CacheDataSource(cache, upstream);
        byte[] buffer = new byte[BUFFER_SIZE];

        cacheData(
                dataSpec,
                cache,
                null,
                dataSource,
                buffer,
                null,
                0,
                progressListener,
                isCanceled,
                false);
    }

    /**
     * Blocks on network and disk I/O, so it must run off the main thread. It returns when the
     * range is cached or the source ends early, and throws InterruptedException on cancellation.
     */
    @WorkerThread
    public static void cacheData(
            DataSpec dataSpec,
            Cache cache,
            @Nullable CacheKeyProvider cacheKeyFactory,
            CacheDataSource dataSource,
            byte[] buffer,
            @Nullable Throttler throttler,
            int rangeRequestRetryCount,
            @Nullable ProgressListener progressListener,
            @Nullable AtomicBoolean isCanceled,
            boolean enableEOFException)
            throws IOException, InterruptedException {
        Assertions.checkNotNull(dataSource);
        Assertions.checkNotNull(buffer);

        String key = getKey(dataSpec, cacheKeyFactory);

        // Create a progress tracker if a progress listener is provided
        ProgressTracker progressTracker = null;
        long remainingLength;
        // With a listener, getCachedStatus makes a full pass first so the tracker starts from the
        // bytes already cached; without one, only the remaining length is needed.
        if (progressListener != null) {
            progressTracker = new ProgressTracker(progressListener);
            Pair<Long, Long> status = getCachedStatus(dataSpec, cache, cacheKeyFactory);
            progressTracker.start(status.first, status.second);
            remainingLength = status.first;
        } else {
            remainingLength = getRemainingLength(dataSpec, cache, key);
        }

        long position = dataSpec.position;
        // An unknown length (-1) makes every query ask for up to Long.MAX_VALUE and leaves
        // remainingLength at -1, so the loop then ends only on a short read.
        boolean lengthUnknown = remainingLength == -1L;
        while (remainingLength != 0) {
            checkInterrupted(isCanceled);
            // A positive result is the length of the cached run starting at position; otherwise it
            // is the negated gap length. For example, 500 cached bytes give 500 and a 300-byte
            // hole gives -300.
            long blockLength =
                    cache.getCachedLength(
                            key, position, lengthUnknown ? Long.MAX_VALUE : remainingLength);
            if (blockLength > 0) {
                // Data already cached, skip to the next block.
            } else {
                blockLength = -blockLength;
                // A gap reported as Long.MAX_VALUE runs to an unknown end, so the read is opened
                // unbounded with -1.
                long length = blockLength == Long.MAX_VALUE ? -1L : blockLength;
                // isLastBlock is true when this gap covers all remaining requested bytes.
                // rangeRequestRetryCount is passed on as the throttler priority.
                long read = readAndCache(dataSpec, position, length, dataSource, buffer, throttler, rangeRequestRetryCount, progressTracker, length == remainingLength, isCanceled);
                // Reading fewer bytes than the gap means the source ended; with a known length
                // this is a truncation, raised only when enableEOFException is set.
                if (read < blockLength) {
                    // Reached to the end of the data.
                    if (enableEOFException && !lengthUnknown) {
                        throw new EOFException();
                    }
                    return;
                }
            }
            position += blockLength;
            if (!lengthUnknown) {
                remainingLength -= blockLength;
            }
        }
    }

    /**
     * Converts a URI to a cache key.
     *
     * @param uri
     *     The content uri.
     * @return The key for the cache.
     */
    public static String uriToString(Uri uri) {
        return uri.toString();
    }

    /**
     * Returns the key which will be used to store the content in the cache.
     *
     * @param dataSpec Defines a content which has the key used to store the content in the cache.
     */
    private static String getKey(DataSpec dataSpec, @Nullable CacheKeyProvider cacheKeyFactory) {
        return (cacheKeyFactory != null ? cacheKeyFactory : DEFAULT_KEY_PROVIDER)
                .buildCacheKey(dataSpec);
    }

    /**
     * Returns content and bytes already cached.
     *
     * @param dataSpec Defines the data to be checked.
     * @param cache A {@link Cache} which has the data.
     * @param cacheKeyFactory An optional factory for cache key generation.
     * @return A pair containing the content length and the total number of already cached bytes
     */
    public static Pair<Long, Long> getCachedStatus(
            DataSpec dataSpec, Cache cache, @Nullable CacheKeyProvider cacheKeyFactory) {
        String key = getKey(dataSpec, cacheKeyFactory);
        long position = dataSpec.position;
        long cachedBytes = 0;
        // Walks the same blocks as cacheData without reading, summing the cached runs. For
        // example, with 1000 requested bytes laid out as 400 cached, a 200-byte hole and 400
        // cached, the result is (1000, 800).
        long requestLength = getRemainingLength(dataSpec, cache, key);
        long bytesLeft = requestLength;

        while (bytesLeft != 0) {
            long blockLength =
                    cache.getCachedLength(key, position, bytesLeft != -1L ? bytesLeft : Long.MAX_VALUE);
            if (blockLength > 0) {
                cachedBytes += blockLength;
            } else {
                blockLength = -blockLength;
                // With an unknown length, the walk stops at the first hole that reaches to an
                // unknown end.
                if (blockLength == Long.MAX_VALUE) {
                    break;
                }
            }
            position += blockLength;
            // A known length counts down by each block, while -1 is left unchanged.
            bytesLeft -= bytesLeft == -1L ? 0 : blockLength;
        }
        return Pair.create(requestLength, cachedBytes);
    }

    private static long getRemainingLength(DataSpec dataSpec, Cache cache, String key) {
        // An explicit length wins; otherwise the cached content length minus the start position is
        // used. For example, 10000 bytes read from 2500 gives 7500, and an unknown length gives
        // -1.
        if (dataSpec.length != -1L) {
            return dataSpec.length;
        } else {
            long contentLength =
                    ContentMetadataUtil.getContentLength(cache.getContentMetadata(key));
            return contentLength == -1L ? -1L : contentLength - dataSpec.position;
        }
    }

    /**
     * Reads a block of data through the data source, which caches it.
     * Caching stops when the end of the input is reached.
     *
     * @return the number of bytes read.
     */
    private static long readAndCache(
            DataSpec dataSpec,
            long position,
            long length,
            CacheDataSource dataSource,
            byte[] buffer,
            @Nullable Throttler throttler,
            int priority,
            @Nullable ProgressTracker progressTracker,
            boolean isLastBlock,
            @Nullable AtomicBoolean isCanceled)
            throws IOException, InterruptedException {
        // Offsets are relative to dataSpec.position because subrange adds them to it. For example,
        // a spec at 1000 and a block at 1500 of length 200 give startOffset 500 and endOffset 700.
        long startOffset = position - dataSpec.position;
        long endOffset = length != -1L ? startOffset + length : -1L;
        long positionOffset = startOffset;
        // Loops only to retry after a ThrottledException; every other path returns or throws.
        while (true) {
            if (throttler != null) {
                throttler.throttle(priority);
            }
            checkInterrupted(isCanceled);
            boolean isBounded = endOffset != -1L;
            try {
                long resolvedLength = -1L;
                boolean opened = false;
                if (isBounded) {
                    try {
                        resolvedLength = dataSource.open(dataSpec.subrange(positionOffset, endOffset - positionOffset));
                        opened = true;
                    } catch (IOException e) {
                        // On the last block, a range-not-satisfiable error closes the source and
                        // falls through to an unbounded reopen from the same offset; any other
                        // error propagates.
                        if (isLastBlock && isRetriableHttpError(e)) {
                            Util.closeQuietly(dataSource);
                        } else {
                            throw e;
                        }
                    }
                }
                if (!opened) {
                    resolvedLength = dataSource.open(dataSpec.subrange(positionOffset, -1L));
                }
                // The opened length plus the offset gives the total content length relative to the
                // spec start, which the tracker adopts only if its own length is unknown.
                if (isLastBlock && progressTracker != null && resolvedLength != -1L) {
                    progressTracker.setContentLength(positionOffset + resolvedLength);
                }
                // An unbounded read has endOffset -1, which a non-negative offset never equals, so
                // only end of input stops it.
                while (positionOffset != endOffset) {
                    checkInterrupted(isCanceled);
                    int bytesRead;
                    if (isBounded) {
                        bytesRead = dataSource.read(
                                buffer, 0, (int) Math.min(buffer.length, endOffset - positionOffset));
                    } else {
                        bytesRead = dataSource.read(buffer, 0, buffer.length);
                    }
                    // -1 marks end of input, and the offset reached becomes the content length.
                    if (bytesRead == -1) {
                        if (progressTracker != null) {
                            // The content ends at the current offset.
                            progressTracker.setContentLength(positionOffset);
                        }
                        break;
                    }
                    positionOffset += bytesRead;
                    if (progressTracker != null) {
                        progressTracker.addBytes(bytesRead);
                    }
                }
                // Counted from startOffset, so bytes read before a throttled retry are included.
                return positionOffset - startOffset;
            } catch (Throttler.ThrottledException e) {
                // Try again from the current offset.
            } finally {
                // The source is closed after every attempt, including throttled ones, so the next
                // open starts fresh.
                Util.closeQuietly(dataSource);
            }
        }
    }

    public static boolean isRetriableHttpError(IOException error) {
        // Walks the whole cause chain so that a wrapped status exception still counts; only
        // range-not-satisfiable is retriable.
        for (Throwable cause = error; cause != null; cause = cause.getCause()) {
            if (cause instanceof HttpStatusException) {
                int responseCode = ((HttpStatusException) cause).statusCode;
                if (responseCode == HttpStatus.RANGE_NOT_SATISFIABLE) {
                    return true;
                }
            }
        }
        return false;
    }

    // Removing files

    /**
     * Removes all of the data specified by the {@code dataSpec}.
     *
     * @param dataSpec Defines the data to be removed.
     * @param cache A {@link Cache} to store the data.
     * @param cacheKeyFactory An optional factory for cache key generation.
     */
    @WorkerThread
    public static void remove(
            DataSpec dataSpec, Cache cache, @Nullable CacheKeyProvider cacheKeyFactory) {
        removeKey(cache, getKey(dataSpec, cacheKeyFactory));
    }

    @WorkerThread
    public static void removeKey(Cache cache, String key) {
        // A span that fails to be removed is skipped, so the remaining spans are still attempted.
        for (CacheSpan cachedSpan : cache.getCachedSpans(key)) {
            try {
                cache.removeSpan(cachedSpan);
            } catch (Cache.CacheException e) {
                // Do nothing.
            }
        }
    }

    /**
     * Keeps running totals for one cacheData call and forwards each change to the listener.
     */
    public static final class ProgressTracker {

        private final ProgressListener listener;

        private long contentLength;
        private long bytesCached;

        public ProgressTracker(ProgressListener listener) {
            this.listener = listener;
        }

        public void start(long contentLength, long bytesCached) {
            this.bytesCached = bytesCached;
            this.contentLength = contentLength;
            listener.onProgress(this.contentLength, this.bytesCached, 0);
        }

        public void addBytes(long bytes) {
            bytesCached += bytes;
            listener.onProgress(contentLength, bytesCached, bytes);
        }

        public void setContentLength(long length) {
            // Only fills in an unknown length: a known length is never replaced, and -1 never
            // overwrites anything.
            if (contentLength == -1L && length != -1L) {
                contentLength = length;
                listener.onProgress(contentLength, bytesCached, 0);
            }
        }
    }

    /**
     * @throws InterruptedException If the thread has been interrupted.
     */
    private static void checkInterrupted(@Nullable AtomicBoolean isCanceled)
            throws InterruptedException {
        // Thread.interrupted clears the interrupt flag when it reports it, so the thrown exception
        // becomes the only remaining signal.
        if (Thread.interrupted() || (isCanceled != null && isCanceled.get())) {
            throw new InterruptedException();
        }
    }
}
