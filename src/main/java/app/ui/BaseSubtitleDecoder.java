/*
 * Abstract base for subtitle decoders that only keeps a fixed name, and subclasses supply decode.
 */
package app.ui;

/**
 * A named decoder turning one sample of subtitle data into a subtitle.
 */
public abstract class BaseSubtitleDecoder {
    private final String name;

    /**
     * The name is set once here and cannot change afterwards.
     */
    protected BaseSubtitleDecoder(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /**
     * Decodes the first length bytes of data; reset tells that the stream starts again.
     */
    public abstract Subtitle decode(byte[] data, int length, boolean reset) throws SubtitleParseException;
}
