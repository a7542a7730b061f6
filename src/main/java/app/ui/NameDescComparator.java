package app.ui;

import java.util.Comparator;

import model.Movie;

public final class NameDescComparator implements Comparator {
    @Override
    public int compare(Object o1, Object o2) {
        Movie p1 = (Movie) o1;
        Movie p2 = (Movie) o2;
        try {
            return (p2.name == null ? "" : p2.name).compareToIgnoreCase(p1.name == null ? "" : p1.name); // descending order; a missing name counts as an empty one
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }
}
