package storage;

import android.content.Context;

import h2.KeyListStore;

/** The movies and series watched: a prefix from ApiConfig plus the id, oldest first. */
public final class FavoritesStore extends KeyListStore {
    public FavoritesStore(Context context) {
        super(context, "history.db");
    }
}
