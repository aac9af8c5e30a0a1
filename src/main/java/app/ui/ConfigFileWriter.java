/*
 * Writes the text as UTF-8 to a side file, then renames it onto the real name.
 */
package app.ui;

import com.app.booster.app.BoostApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/** Keeps the extra risk config as a file (files/extra_config.json), replaced whole on each write. */
public final class ConfigFileWriter {
    public static final String FILE_NAME = "extra_config.json";

    private ConfigFileWriter() {
    }

    public static boolean write(String json) {
        File file = new File(BoostApplication.getInstance().getFilesDir(), FILE_NAME);
        File temp = new File(file.getPath() + ".tmp");
        // The old file stays in place until the rename, so an IO failure here leaves it untouched.
        try (FileOutputStream out = new FileOutputStream(temp)) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            return false;
        }
        // Also returns false when the rename fails.
        return temp.renameTo(file);
    }
}
