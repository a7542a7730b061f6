/*
 * Holds static state shared across the app: category groups, a queue of movies, a name-to-index
 * map, the current selections and pending channel items. Only getNames and addAllToQueue
 * synchronize on lock; the other fields are plain static fields.
 */
package app.ui;

import java.util.HashMap;
import java.util.Vector;

public final class SharedState {
    public static HashMap<String, Integer> indexMap = new HashMap<>();
    public static Object lock = new Object();
    public static Vector<CategoryGroup> sources = new Vector<>();
    public static Vector<Movie> queue = new Vector<>();
    public static Movie currentItem = null;
    public static CategoryGroup currentSource = null;
    public static Vector<model.ChannelItem> pendingItems = new Vector<>();

    /**
     * Copies each group's name, in order, into a new vector while holding the lock.
     */
    public static Vector<String> getNames(){
        synchronized (lock) {
            Vector<String> result=new Vector<>();
            for (CategoryGroup g:sources
                 ) {
                result.add(g.name);
            }
            return result;
        }
    }
    /**
     * Appends the items in order while holding the lock; duplicates are kept.
     */
    public static void addAllToQueue(Vector<Movie> items) {
        synchronized (lock) {
            for (Movie item : items
            ) {
                queue.add(item);
            }
        }
    }
}
