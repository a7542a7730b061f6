package h2;

import android.content.Context;

/** The favourites of every screen: keys of a prefix from ApiConfig and an id or channel name. */
public final class FavouritesStore extends KeyListStore {
    public FavouritesStore(Context context) {
        super(context, "favourites.db");
    }
}
