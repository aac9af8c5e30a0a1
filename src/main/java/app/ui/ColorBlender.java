/*
 * Blends two packed ARGB colours by converting each colour channel from sRGB to linear light,
 * interpolating there, and converting back. Alpha is interpolated directly without conversion.
 */
package app.ui;

public class ColorBlender {
    private static float srgbToLinear(float c) {
        return (c <= 0.04045f) ? (c / 12.92f) : (float) Math.pow((c + 0.055f) / 1.055f, 2.4f);
    }

    private static float linearToSrgb(float c) {
        return (c <= 0.0031308f) ? (c * 12.92f) : (float) (1.055f * Math.pow(c, 1f / 2.4f) - 0.055f);
    }

    /**
     * A ratio of 0 yields crD's channels and 1 yields cirR's; for example, black 0xFF000000 and
     * white 0xFFFFFFFF at 0.5 give linear 0.5, which converts back to about 0.735 × 255 ≈ 188, so
     * the result is 0xFFBCBCBC rather than the naive 0xFF808080.
     */
    public static int blendColors(float ratio, int crD, int cirR) {
        if (crD == cirR) {
            // Returning early skips the float round trip when both colours are identical, which
            // could otherwise change a channel by one unit through rounding.
            return crD;
        }
        // Alpha is interpolated directly; only the color channels are linearized.
        final float aStart = ((crD >> 24) & 0xFF) / 255f;
        final float rs = srgbToLinear(((crD >> 16) & 0xFF) / 255f);
        final float gs = srgbToLinear(((crD >> 8) & 0xFF) / 255f);
        final float bs = srgbToLinear((crD & 0xFF) / 255f);

        final float ae = ((cirR >> 24) & 0xFF) / 255f;
        final float re = srgbToLinear(((cirR >> 16) & 0xFF) / 255f);
        final float ge = srgbToLinear(((cirR >> 8) & 0xFF) / 255f);
        final float be = srgbToLinear((cirR & 0xFF) / 255f);

        // Linear interpolation in linear space
        final float rl = rs + (re - rs) * ratio;
        final float gl = gs + (ge - gs) * ratio;
        final float bl = bs + (be - bs) * ratio;

        // Back to sRGB
        final float r = linearToSrgb(rl) * 255f;
        final float g = linearToSrgb(gl) * 255f;
        final float b = linearToSrgb(bl) * 255f;
        final float a = (aStart + (ae - aStart) * ratio) * 255f;

        // Round and pack
        return (Math.round(a) << 24) | (Math.round(r) << 16) | (Math.round(g) << 8) | Math.round(b);
    }
}
