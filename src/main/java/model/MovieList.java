package model;

import java.util.Vector;

/** The movies of one category (Category2.movies) or of the catalog (MovieCatalog.allMovies). */
public final class MovieList {
    private final Vector<Movie> movies = new Vector<>();

    public Vector<Movie> getMovies() {
        return movies;
    }
}
