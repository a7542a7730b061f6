/*
 * Comparator with two shared instances that differ only in mode. Both modes compare TvChannel
 * objects by sortKey in the same way, so either instance gives the same ascending order. Arguments
 * that are not TvChannel throw ClassCastException.
 */
package app.player;

import app.model.TvChannel;

import java.util.Comparator;

public final class TrackComparator implements Comparator
{
    public final int mode;
    
    public static final TrackComparator primaryComparator;
    public static final TrackComparator secondaryComparator;
    
    static {
        primaryComparator = new TrackComparator(0);
        secondaryComparator = new TrackComparator(1);
    }
    
    public TrackComparator(final int mode) {
        this.mode = mode;
    }
    
    @Override
    public final int compare(final Object o, final Object o2) {
        int first;
        int second;
        switch (this.mode) {
            case 0: {
                final TvChannel channel = (TvChannel) o;
                final TvChannel otherChannel = (TvChannel) o2;
                first = channel.sortKey;
                second = otherChannel.sortKey;
                break;
            }
            default: {
                final TvChannel channel = (TvChannel) o;
                final TvChannel otherChannel = (TvChannel) o2;
                first = channel.sortKey;
                second = otherChannel.sortKey;
                break;
            }
        }
        // A negative result places o first: sortKey 2 against 5 gives -3, and equal keys give 0.
        return first - second;
    }
}
