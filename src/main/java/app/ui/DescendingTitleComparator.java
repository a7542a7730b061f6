/*
 * Orders movies by title from Z to A, ignoring case; a null title counts as empty, so it sorts
 * last.
 */
package app.ui;

import java.util.Comparator;

import model.Movie;

public final class DescendingTitleComparator implements Comparator {
    @Override
    public final int compare(Object a, Object b) {
        Movie first = (Movie) a;
        Movie second = (Movie) b;
        int result = 0;
        try {
            // A missing title counts as an empty one.
            String title = first.title == null ? "" : first.title;
            String other = second.title == null ? "" : second.title;
            // The operands are swapped to reverse the order: comparing "alpha" with "Zulu" gives a
            // positive result, so "Zulu" comes first.
            result = other.compareToIgnoreCase(title);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
