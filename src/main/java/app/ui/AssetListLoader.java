/*
 * Opens a named asset as UTF-8 and collects its useful lines into an array.
 */
package app.ui;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/** Reads a list bundled as an asset: one entry a line, blank lines and lines starting with # left out. */
public final class AssetListLoader {

    private AssetListLoader() {
    }

    /** The entries of the asset, or none when it cannot be read. */
    public static String[] load(Context context, String assetName) {
        List<String> entries = new ArrayList<>();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                context.getAssets().open(assetName), StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                // Lines are trimmed first, so indented "#" lines also count as comments and
                // whitespace-only lines count as blank.
                line = line.trim();
                if (!line.isEmpty() && !line.startsWith("#")) entries.add(line);
            }
        } catch (IOException e) {
            // Any read failure, including a missing asset, discards entries already read and
            // returns an empty array rather than a partial list.
            return new String[0];
        }
        return entries.toArray(new String[0]);
    }
}
