/*
 * Orders MediaItem objects by name in reverse alphabetical order, ignoring case.
 */
package app.ui;

import java.util.Comparator;

import n2.MediaItem;

public final class ItemNameComparator implements Comparator<Object> {
    public ItemNameComparator() {
    }

    @Override
    public final int compare(Object a, Object b) {
        MediaItem first = (MediaItem) a;
        MediaItem second = (MediaItem) b;
        int result = 0;
        try {
            // A missing name counts as an empty one, so it sorts last.
            String name = first.name == null ? "" : first.name;
            String name2 = second.name == null ? "" : second.name;
            // Comparing the second name to the first reverses the order. For example, "apple"
            // against "Banana" gives a positive result, so "Banana" comes first.
            result = name2.compareToIgnoreCase(name);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
