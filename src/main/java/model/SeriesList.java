package model;

import java.util.Vector;

import n2.MediaItem;

/** The series of one category (SeriesItem.seriesStore) or of the catalog (MovieCatalog.allSeries). */
public final class SeriesList {
    private final Vector<MediaItem> items = new Vector<>();

    public Vector<MediaItem> items() {
        return items;
    }
}
