package app.ui;

import java.util.Vector;

import model.Category2;
import model.Channel;
import model.MovieList;
import model.SeriesItem;
import model.SeriesList;
import n2.Category;

/**
 * The loaded catalog, shared by the screens: live categories and channels, movie categories and
 * movies, series categories and series, and the lists the screens rebuild from their stores.
 */
public final class MovieCatalog {
    /** Live categories, in the order the live screens show them. */
    public static final Vector<Category> categories = new Vector<>();
    /**
     * The normal live screen's rows (TvBoxExoNormalTvPlayerActivity): Favourite, History, then the
     * live categories of its CategoryStore, minus hidden ones, in the order shown.
     */
    public static final Vector<Category> liveRows = new Vector<>();
    /** Every live channel. */
    public static final Vector<Channel> allChannels = new Vector<>();
    /** Movie categories, minus hidden ones. */
    public static final Vector<Category2> movieCategories = new Vector<>();
    /** Every movie (the same list as Category2.items). */
    public static final MovieList allMovies = new MovieList();
    /** Series categories, minus hidden ones. */
    public static final Vector<SeriesItem> series = new Vector<>();
    /** Every series (the same list as SeriesItem.items). */
    public static final SeriesList allSeries = new SeriesList();

    /** The ids of the favourite movies or series the movie or series screen shows. */
    public static final Vector<String> favouriteIds = new Vector<>();
    /** The names of the favourite live channels (TV box screen, old live screen). */
    public static final Vector<String> favouriteNames = new Vector<>(), categoryChannelIds = new Vector<>();
    /** One entry per favourite M3U channel. */
    public static final Vector<String> entries = new Vector<>();

    /** The row with this categoryId in liveRows, or null. */
    public static Category findCategory(String id) {
        for (Category category : liveRows) {
            if (category.categoryId.equals(id)) return category;
        }
        return null;
    }

    /** The live category rows: Favourite, History, then the names of categories. */
    public static Vector<String> categoryNames() {
        Vector<String> names = new Vector<>();
        names.add("Favourite");
        names.add("History");
        for (Category category : categories) names.add(category.name);
        return names;
    }

    /** The movie category rows: All, Favourite, History, then the names of movieCategories. */
    public static Vector<String> getCategoryNames() {
        Vector<String> names = allFavouriteHistory();
        for (Category2 category : movieCategories) names.add(category.name);
        return names;
    }

    /** The series category rows: All, Favourite, History, then the names of series. */
    public static Vector<String> seriesNames() {
        Vector<String> names = allFavouriteHistory();
        for (SeriesItem category : series) names.add(category.name);
        return names;
    }

    private static Vector<String> allFavouriteHistory() {
        Vector<String> names = new Vector<>();
        names.add("All");
        names.add("Favourite");
        names.add("History");
        return names;
    }
}
