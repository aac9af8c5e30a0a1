/*
 * Scans DVB subtitle segments with one reused ByteReader. It keeps the display size, each region's
 * page position and each region's size across calls until reset. parse reads segments in order,
 * then builds one text-free Cue per page region, placed as fractions of the display size. Display,
 * position and size segments can come in separate calls and still combine into cues.
 */
package app.ui;

import com.google.android.exoplayer2.text.Cue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Reads the segments of DVB subtitle data: the display size, the page's regions and their sizes.
 * Each region shown on the page becomes one cue placed where the region is (DVB draws the
 * region's pixels; the cue carries no text).
 */
public final class DvbParser {
    /**
     * Every segment starts with this byte; parsing stops at the first byte that differs.
     */
    private static final int SYNC_BYTE = 0x0F;
    private static final int SEGMENT_PAGE_COMPOSITION = 0x10;
    private static final int SEGMENT_REGION_COMPOSITION = 0x11;
    private static final int SEGMENT_DISPLAY_DEFINITION = 0x14;

    private final int defaultWidth;
    private final int defaultHeight;
    /**
     * Reused by every parse call, so parse is not meant to run on two threads at once.
     */
    private final ByteReader reader = new ByteReader();

    /**
     * Starts at the constructor's defaults and changes only when a display definition segment
     * arrives.
     */
    private int displayWidth;
    private int displayHeight;
    /** Region id to its {x, y} on the page. */
    private final Map<Integer, int[]> pageRegions = new TreeMap<>();
    /** Region id to its {width, height}. */
    private final Map<Integer, int[]> regionSizes = new TreeMap<>();

    public DvbParser(int width, int height) {
        this.defaultWidth = width;
        this.defaultHeight = height;
        // Sets the display size to the defaults and empties both maps, the same state a later
        // reset restores.
        reset();
    }

    /** Forgets the display, page and regions seen so far. */
    public void reset() {
        displayWidth = defaultWidth;
        displayHeight = defaultHeight;
        pageRegions.clear();
        regionSizes.clear();
    }

    /** Reads the segments in the first limit bytes of data and returns the cues of the page. */
    public List<Cue> parse(byte[] data, int limit) {
        reader.reset(data, limit);
        // The 6-byte header is sync, type, a 2-byte page id and a 2-byte length; fewer than 6
        // bytes left ends the loop.
        while (reader.bytesLeft() >= 6 && reader.readUnsignedByte() == SYNC_BYTE) {
            int type = reader.readUnsignedByte();
            reader.readUnsignedShort(); // page id
            int length = reader.readUnsignedShort();
            // A segment cut off by limit ends the parse; what was read before it is kept.
            if (length > reader.bytesLeft()) {
                break;
            }
            int end = reader.getPosition() + length;
            if (type == SEGMENT_DISPLAY_DEFINITION && length >= 5) {
                reader.skipBytes(1);
                // Stored values are one less than the size: 719 and 575 give a 720 x 576 display.
                displayWidth = reader.readUnsignedShort() + 1;
                displayHeight = reader.readUnsignedShort() + 1;
            } else if (type == SEGMENT_PAGE_COMPOSITION && length >= 2) {
                reader.skipBytes(1); // time-out
                reader.skipBytes(1); // version and page state
                pageRegions.clear(); // each page composition lists all of the page's regions
                // Each region entry is 6 bytes: id, a skipped byte, then x and y. A shorter
                // leftover is skipped at the segment end.
                while (end - reader.getPosition() >= 6) {
                    int regionId = reader.readUnsignedByte();
                    reader.skipBytes(1);
                    int x = reader.readUnsignedShort();
                    int y = reader.readUnsignedShort();
                    pageRegions.put(regionId, new int[] {x, y});
                }
            } else if (type == SEGMENT_REGION_COMPOSITION && length >= 6) {
                int regionId = reader.readUnsignedByte();
                reader.skipBytes(1);
                int width = reader.readUnsignedShort();
                int height = reader.readUnsignedShort();
                // Sizes are kept across page compositions and parse calls until reset; a later
                // segment for the same id overwrites the earlier one.
                regionSizes.put(regionId, new int[] {width, height});
            }
            // Moves to the segment end whatever was read, so unknown types, short segments and
            // unread fields are passed over.
            reader.skipBytes(end - reader.getPosition());
        }
        // With no page composition seen since reset, or a display size that is not positive, there
        // are no cues. Regions from an earlier call still count.
        if (pageRegions.isEmpty() || displayWidth <= 0 || displayHeight <= 0) {
            return Collections.emptyList();
        }
        List<Cue> cues = new ArrayList<>();
        for (Map.Entry<Integer, int[]> region : pageRegions.entrySet()) {
            int[] place = region.getValue();
            int[] size = regionSizes.get(region.getKey());
            // Region width over display width: 360 on a 720-wide display gives 0.5. A region with
            // no size segment gets DIMEN_UNSET.
            float width = size != null ? (float) size[0] / displayWidth : Cue.DIMEN_UNSET;
            // Passes y over display height, then x over display width: x 180 and y 432 on 720 x
            // 576 give 0.75 and 0.25.
            cues.add(new Cue("", (float) place[1] / displayHeight, (float) place[0] / displayWidth, width));
        }
        return cues;
    }
}
