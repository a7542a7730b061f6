package app.ui;

import java.util.Comparator;

import model.Movie;

public final class DescendingTitleComparator implements Comparator {
    @Override
    public final int compare(Object a, Object b) {
        Movie first = (Movie) a;
        Movie second = (Movie) b;
        int n = 0;
        try {
            // A missing title counts as an empty one.
            String string2 = first.title == null ? "" : first.title;
            String other = second.title == null ? "" : second.title;
            n = other.compareToIgnoreCase(string2);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return n;
    }
}
