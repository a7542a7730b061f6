/*
 * Orders media items by name from A to Z, ignoring case; a null name sorts like an empty string,
 * so it comes first.
 */
package app.ui;

import java.util.Comparator;

import n2.MediaItem;

public final class AscendingNameComparator implements Comparator {
    @Override
    public final int compare(Object a, Object b) {
        MediaItem first = (MediaItem) a;
        MediaItem second = (MediaItem) b;
        int result = 0;
        try {
            // A missing name counts as an empty one.
            String name = first.name == null ? "" : first.name;
            String other = second.name == null ? "" : second.name;
            // A null item throws inside this try, and the pair is then reported as equal (0).
            result = name.compareToIgnoreCase(other);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
