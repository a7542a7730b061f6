/*
 * Comparator with two shared instances chosen by mode. Mode 0 orders TvChannel objects by sortKey,
 * and any other mode orders k4.o_2.a_2 objects by their field a. Both sort in ascending order by
 * returning the difference.
 */
package app.player;

import app.model.TvChannel;

import java.util.Comparator;

public final class IndexComparator implements Comparator
{
    public final int mode;
    
    public static final IndexComparator primaryComparator;
    public static final IndexComparator secondaryComparator;
    
    static {
        primaryComparator = new IndexComparator(0);
        secondaryComparator = new IndexComparator(1);
    }
    
    public IndexComparator(final int mode) {
        this.mode = mode;
    }
    
    @Override
    public final int compare(final Object o, final Object o2) {
        int first;
        int second;
        // Elements must match the type of the mode, otherwise the cast throws ClassCastException.
        switch (this.mode) {
            case 0: {
                final TvChannel channel = (TvChannel) o;
                final TvChannel otherChannel = (TvChannel) o2;
                first = channel.sortKey;
                second = otherChannel.sortKey;
                break;
            }
            default: {
                final k4.o_2.a_2 sample = (k4.o_2.a_2) o;
                final k4.o_2.a_2 otherSample = (k4.o_2.a_2) o2;
                first = sample.a;
                second = otherSample.a;
                break;
            }
        }
        // For example, sortKey 3 against 7 gives -4, so the first channel sorts earlier. Equal
        // keys give 0.
        return first - second;
    }
}
