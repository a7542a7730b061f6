package app.ui;

import java.util.Comparator;

import n2.MediaItem;

public final class DescendingNameComparator implements Comparator {
    @Override
    public final int compare(Object a, Object b) {
        MediaItem first = (MediaItem) a;
        MediaItem second = (MediaItem) b;
        int n = 0;
        try {
            String string2 = first.name;
            if (string2 != null && second.name != null) {
                n = second.name.compareToIgnoreCase(string2);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return n;
    }
}
