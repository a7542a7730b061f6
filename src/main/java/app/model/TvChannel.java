package app.model;

/**
 * A live channel as the channel comparators see it (IndexComparator, TrackComparator): sortKey is
 * its position in the list it was loaded into, and they order channels by it, lowest first.
 */
public class TvChannel {
    public int sortKey;
}
