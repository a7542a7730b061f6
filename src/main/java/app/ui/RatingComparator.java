package app.ui;

import java.util.Comparator;

import model.Movie;
import n2.MediaItem;

/**
 * Orders movies or series by rating, highest first. A rating that is missing or no number counts
 * as 0.
 */
public final class RatingComparator implements Comparator<Object> {
    @Override
    public final int compare(Object a, Object b) {
        return Float.compare(rating(b), rating(a));
    }

    private static float rating(Object item) {
        try {
            return Float.parseFloat(item instanceof Movie ? ((Movie) item).rating : ((MediaItem) item).rating);
        } catch (Exception e) {
            return 0f;
        }
    }
}
