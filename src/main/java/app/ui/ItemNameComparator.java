package app.ui;

import java.util.Comparator;

import n2.MediaItem;

/**
 * Orders items by name, case-insensitively, in descending order: "b" comes before "a".
 */
public final class ItemNameComparator implements Comparator<Object> {
    public ItemNameComparator() {
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        MediaItem mediaItem = (MediaItem) obj;
        MediaItem mediaItem2 = (MediaItem) obj2;
        int i = 0;
        try {
            // A missing name counts as an empty one, so it sorts last.
            String name = mediaItem.name == null ? "" : mediaItem.name;
            String name2 = mediaItem2.name == null ? "" : mediaItem2.name;
            i = name2.compareToIgnoreCase(name);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return i;
    }
}
