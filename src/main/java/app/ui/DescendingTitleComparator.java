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
            String string2 = first.title;
            if (string2 != null && second.title != null) {
                n = second.title.compareToIgnoreCase(string2);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return n;
    }
}
