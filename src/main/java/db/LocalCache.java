package db;

/** The app's one local cache, created by the home screen. */
public final class LocalCache {
    public static LocalCache instance;
}
