/*
 * Helpers for IN lists: placeholders builds the marker text, and addIntValues appends the matching
 * values as strings.
 */
package app.geo.db;

import java.util.List;

import iterable.IntIterable;
import iterators.IntIterator;

public class SqlUtil {

    /**
     * Values keep the iterator's order, which must match the order of the markers they fill.
     */
    public static void addIntValues(List<String> args, IntIterable values) {
        IntIterator iterator = values.iterator();
        while (iterator.hasNext()) {
            args.add(Integer.toString(iterator.next()));
        }
    }

    // Comma-separated list of '?' markers; always at least one.
    public static String placeholders(int count) {
        // Writes count minus one "?," pairs and then a final "?", so count 3 gives ?,?,?.
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < count - 1; i++) {
            builder.append("?,");
        }
        builder.append("?");
        return builder.toString();
    }
}
