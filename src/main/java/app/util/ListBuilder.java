package app.util;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects items in a list sized up front.
 */
public final class ListBuilder {
    public final List<Object> items;

    public ListBuilder(int expectedSize, int spare) {
        items = new ArrayList<>(expectedSize + spare);
    }

    public ListBuilder add(Object item) {
        items.add(item);
        return this;
    }
}
