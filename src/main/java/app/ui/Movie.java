/*
 * Parses one movie JSON object into a Movie, registers it in two static maps keyed by name and by
 * id, and adds it to the item list of the category matching its group. Keys read with getString
 * must be present, while the optional ones keep their empty-string defaults. isDirectStream
 * separately checks the protocol and extension fields.
 */
package app.ui;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class Movie extends StreamItem {
    /**
     * Both maps are static and shared by every parse. moviesById is keyed by the id stored in
     * description.
     */
    public static HashMap moviesById = new HashMap();
    /**
     * Keyed by name. When duplicates are allowed, a later movie with the same name replaces the
     * earlier entry.
     */
    public static HashMap moviesByName = new HashMap();
    public String actors = "";
    public String added = "";
    public String age = "";
    public String director = "";
    public String extra = "";
    public int hasFiles;
    public String protocol;
    public String rating = "";
    public ArrayList series = new ArrayList();
    public String time = "";
    public String year = "";

    public final boolean isDirectStream() {
        return (this.protocol != null && this.protocol.equalsIgnoreCase("custom")) || !(this.extension.startsWith("http://") || this.extension.startsWith("https://") || this.extension.startsWith("rtmp://") || this.extension.startsWith("rtsp://"));
    }

    public static Movie parseMovie(JSONObject jSONObject, String host, boolean allowDuplicate) {
        Movie movie = new Movie();
        try {
            movie.number = Integer.parseInt(jSONObject.getString("id"));
            String string = jSONObject.getString("cmd");
            int indexOf = string.indexOf(" ");
            movie.extension = indexOf > 0 ? string.substring(indexOf + 1) : string;
            // category_id takes precedence. If it is absent, genre_id must exist or the parse
            // stops in the catch below.
            movie.group = jSONObject.has("category_id") ? jSONObject.getString("category_id") : jSONObject.getString("genre_id");
            movie.name = jSONObject.getString("name");
            // With duplicates disallowed, a name already in moviesByName returns null before
            // anything else is read or registered.
            if (!allowDuplicate && moviesByName.containsKey(movie.name)) {
                return null;
            }
            movie.category = jSONObject.getString("description");
            string = jSONObject.getString("screenshot_uri");
            if (!(string.startsWith("http://") || string.startsWith("https://"))) {
                string = MacAddressRegistrar.scheme + "://" + host + string;
            }
            movie.icon = string;
            // description holds the id again, and this value is the key in moviesById.
            movie.description = jSONObject.getString("id");
            if (jSONObject.has("director")) {
                movie.director = jSONObject.getString("director");
            }
            if (jSONObject.has("actors")) {
                movie.actors = jSONObject.getString("actors");
            }
            if (jSONObject.has("age")) {
                movie.age = jSONObject.getString("age");
            }
            if (jSONObject.has("year")) {
                movie.year = jSONObject.getString("year");
            }
            if (jSONObject.has("time")) {
                movie.time = jSONObject.getString("time");
            }
            // rating_imdb wins over tmdb_rating when both are present.
            if (jSONObject.has("rating_imdb")) {
                movie.rating = jSONObject.getString("rating_imdb");
            } else if (jSONObject.has("tmdb_rating")) {
                movie.rating = jSONObject.getString("tmdb_rating");
            }
            if (jSONObject.has("rating_mpaa")) {
                jSONObject.getString("rating_mpaa");
            }
            if (jSONObject.has("added")) {
                movie.added = jSONObject.getString("added");
            }
            if (jSONObject.has("has_files")) {
                movie.hasFiles = jSONObject.getInt("has_files");
            }
            if (jSONObject.has("series")) {
                try {
                    ArrayList arrayList = new ArrayList();
                    JSONArray jSONArray = jSONObject.getJSONArray("series");
                    // The series array is read from last to first, so ["1","2","3"] is stored as
                    // ["3","2","1"]. A read failure keeps the default empty list.
                    for (int length = jSONArray.length() - 1; length >= 0; length--) {
                        arrayList.add(jSONArray.getString(length));
                    }
                    movie.series = arrayList;
                } catch (JSONException e2) {
                }
            }
            // censored is read as text and parsed; only exactly 1 sets favorite. A missing or
            // non-numeric value ends the parse in the outer catch.
            if (Integer.parseInt(jSONObject.getString("censored")) == 1) {
                movie.favorite = true;
            } else {
                movie.favorite = false;
            }
            movie.protocol = jSONObject.getString("protocol").trim();
            try {
                if (jSONObject.has("kinopoisk_id")) {
                    jSONObject.getString("kinopoisk_id");
                }
            } catch (Exception e3) {
                e3.printStackTrace();
            }
            // If no category is registered for the group, the movie gets no poster and joins no
            // category list.
            CategoryGroup categoryGroup = (CategoryGroup) CategoryGroup.categoriesById.get(movie.group);
            if (categoryGroup != null) {
                movie.poster = categoryGroup.title;
                categoryGroup.items.add(movie);
            }
        } catch (Exception e) {
            // Any failure above returns the movie as filled so far, without adding it to either
            // map.
            e.printStackTrace();
            return movie;
        }
        try {
            moviesByName.put(movie.name, movie);
        } catch (Exception e4) {
            return null;
        }
        try {
            moviesById.put(movie.description, movie);
        } catch (Exception e5) {
        }
        return movie;
    }
}
