/*
 * Decodes DVB subtitle data into DvbSubtitle objects through one DvbParser, sized from the first
 * initialization buffer.
 */
package app.ui;

import java.util.List;

public final class DvbSubtitleDecoder extends BaseSubtitleDecoder {
    private final DvbParser decoder;

    public DvbSubtitleDecoder(List<byte[]> list) {
        super("DvbDecoder");
        // The first buffer must begin with two unsigned 16-bit values, read as width and then
        // height.
        ByteArrayReader buffer = new ByteArrayReader(list.get(0));
        int width = buffer.readUnsignedShort();
        int height = buffer.readUnsignedShort();
        this.decoder = new DvbParser(width, height);
    }

    @Override
    public Subtitle decode(byte[] data, int length, boolean flush) {
        // On a flush, the parser's state is reset before the new data is parsed.
        if (flush) {
            this.decoder.reset();
        }
        return new DvbSubtitle(this.decoder.parse(data, length));
    }
}
