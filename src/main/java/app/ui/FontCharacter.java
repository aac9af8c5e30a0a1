/*
 * Immutable holder of one glyph's shape groups and metrics, keyed by character, font family and
 * style. The hash uses only those three keys, and computeHash lets a caller get the same value
 * without an instance.
 */
package app.ui;

import androidx.annotation.RestrictTo;

import com.airbnb.lottie.model.content.ShapeGroup;

import java.util.List;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class FontCharacter {

    private final double width;

    private final List<ShapeGroup> shapes;

    private final char character;

    private final double size;

    private final String style;

    private final String fontFamily;

    public FontCharacter(List<ShapeGroup> shapes, char character, double size, double width, String style, String fontFamily) {
        this.shapes = shapes;
        this.character = character;
        this.size = size;
        this.width = width;
        this.style = style;
        this.fontFamily = fontFamily;
    }

    /**
     * Combines the three keys with the multiplier 31; fontFamily and style must be non-null
     * because hashCode is called on them. A char widens to its code, so 'A' starts the result at
     * 65.
     */
    public static int computeHash(char character, String fontFamily, String style) {
        int result = character;
        result = 31 * result + fontFamily.hashCode();
        result = 31 * result + style.hashCode();
        return result;
    }

    public List<ShapeGroup> getShapes() {

        return shapes;
    }

    public double getSize() {

        return size;
    }

    public String getStyle() {

        return style;
    }

    public double getWidth() {

        return width;
    }

    /**
     * Delegates to computeHash, so an instance hashes the same as its three keys.
     */
    @Override
    public int hashCode() {
        return computeHash(character, fontFamily, style);
    }
}
