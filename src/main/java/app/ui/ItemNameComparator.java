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
            // A null name on either side gives 0, so the two items count as equal.
            if (!(mediaItem.name == null || mediaItem2.name == null)) {
                i = mediaItem2.name.compareToIgnoreCase(mediaItem.name);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return i;
    }
}
