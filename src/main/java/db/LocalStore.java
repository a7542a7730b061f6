package db;

/** The app's one local store, created by the home screen. */
public final class LocalStore {
    public static LocalStore instance;
}
