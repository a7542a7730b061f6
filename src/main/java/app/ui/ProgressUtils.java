package app.ui;

/** The watch progress the TV series info panel shows. */
public final class ProgressUtils {
    /** position as a whole percentage of duration (0 without a duration). */
    public int toPercent(long position, long duration) {
        return duration <= 0 ? 0 : (int) (position * 100 / duration);
    }
}
