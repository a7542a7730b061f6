package app.ui;

/** The player that is playing, if any. */
public final class PlayerHolder {
    public static s2.k0_2 player;
}
