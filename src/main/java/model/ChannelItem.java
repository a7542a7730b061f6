package model;

/** A programme row of an EPG listing: its name and its start and end times. */
public final class ChannelItem {
    public String start, end, name;
}
