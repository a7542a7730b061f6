package app.model;

/**
 * A list entry as SortComparator sees it: sortOrder is its position, and entries are ordered by
 * it, lowest first.
 */
public class OrderedEntry {
    public int sortOrder;
}
