/*
 * Turns a string of pattern digits into PatternView cells, one cell per UTF-8 byte.
 */
package app.ui;

import com.app.booster.module.locker.view.PatternView;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class PatternParser {
    public static List<PatternView.Cell> parsePattern(final String pattern) {
        final List<PatternView.Cell> list = new ArrayList<PatternView.Cell>();
        byte[] bytes = pattern.getBytes(StandardCharsets.UTF_8);
        for (final byte b : bytes) {
            // Row is (b-48)/3 and column b%3, so '5' (53) gives row 1, column 2.
            list.add(PatternView.Cell.of((b - 48) / 3, b % 3));
        }
        return list;
    }
}
