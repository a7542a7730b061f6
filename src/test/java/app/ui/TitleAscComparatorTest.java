/*
 * Sorts movies named b, null and A with TitleAscComparator and expects the unnamed movie first,
 * then A, then b, so the comparator must accept a null name without throwing.
 */
package app.ui;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import model.Movie;

public class TitleAscComparatorTest {
    @Test
    public void aMovieWithoutANameSortsFirstAndTheOthersByName() {
        List<Movie> movies = new ArrayList<>();
        for (String name : new String[] {"b", null, "A"}) {
            Movie movie = new Movie();
            movie.name = name;
            movies.add(movie);
        }
        movies.sort(new TitleAscComparator());
        List<String> names = new ArrayList<>();
        for (Movie movie : movies) names.add(movie.name);
        assertEquals(Arrays.asList(null, "A", "b"), names);
    }
}
