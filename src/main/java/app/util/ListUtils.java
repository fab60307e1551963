/*
 * Static helpers only; the private constructor blocks instances.
 */
package app.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class ListUtils {
    private ListUtils() {
    }

    /**
     * Returns a new list with the same items, so the collection can change while the list is read.
     */
    public static <T> List<T> snapshot(Collection<T> items) {
        // Later changes to items don't reach this copy.
        return new ArrayList<>(items);
    }
}
