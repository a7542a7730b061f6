package app.widget;

/** The callbacks a live list takes through p2.a_2. */
public final class ChannelList {
    /** A row became the highlighted one. */
    public interface ItemListener {
        void onItemSelected(int position);
    }

    /** A row was long pressed (its options). */
    public interface OptionListener {
        void onItemLongClick(int position);
    }

    /** A row was clicked (or centre pressed on it). */
    public interface ActionListener {
        void onItemClick(int position);
    }
}
