/*
 * A mutable 2D vector of doubles whose operations change it in place.
 */
package app.ui;

/** A 2D vector of sensor readings. */
public class Vector2D {
    public double x;
    public double y;

    /**
     * Each component is read before it is written, so out may be a or b.
     */
    public static void subtract(Vector2D a, Vector2D b, Vector2D out) {
        out.x = a.x - b.x;
        out.y = a.y - b.y;
    }

    public void set(Vector2D other) {
        x = other.x;
        y = other.y;
    }

    public void clear() {
        x = 0;
        y = 0;
    }

    public void scale(double factor) {
        x *= factor;
        y *= factor;
    }

    public double length() {
        // The Euclidean length; (3, 4) gives 5.
        return Math.sqrt(x * x + y * y);
    }
}
