/*
 * Compares items in one of three modes fixed at construction. Modes 0 and 1 both order
 * OrderedEntry objects by ascending sortOrder. Any other mode compares field c of k4.o_2.a_2
 * objects with Float.compare.
 */
package app.ui;

import app.model.OrderedEntry;

import java.util.Comparator;

public final class SortComparator implements Comparator {
    public final static SortComparator
            HIDE_CAT_ORDER = new SortComparator(0),
            TV_ORDER = new SortComparator(1),
            RATING_ORDER = new SortComparator(2);

    public final int mode;

    public SortComparator(int mode) {
        this.mode = mode;
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        switch (mode) {
            case 0:
                // Subtraction gives the sign of the order; for example sortOrder 2 against 5 gives
                // -3, so 2 sorts first.
                return ((OrderedEntry) lhs).sortOrder - ((OrderedEntry) rhs).sortOrder;
            case 1:
                return ((OrderedEntry) lhs).sortOrder - ((OrderedEntry) rhs).sortOrder;
            // The casts require the compared objects to match the mode, and a mismatch throws
            // ClassCastException.
            default:
                return Float.compare(((k4.o_2.a_2) lhs).c, ((k4.o_2.a_2) rhs).c);
        }
    }
}
