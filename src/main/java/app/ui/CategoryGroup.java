package app.ui;

import java.util.HashMap;
import java.util.Vector;

/** A group of portal movies: its name, its title and the movies (Movie) parsed into it. */
public final class CategoryGroup {
    /** The groups by id, as Movie.parseMovie looks them up. */
    public static final HashMap<String, CategoryGroup> categoriesById = new HashMap<>();

    public String name, title;
    public final Vector<StreamItem> items = new Vector<>();
}
