package p2;

import android.view.View;
import android.widget.AdapterView;

import app.widget.ChannelList;

/**
 * The ChannelList callbacks of a list view, one set per view (kept in its tag): b for a newly
 * highlighted row, c for a long press, d for a click.
 */
public final class a_2 {
    public ChannelList.ItemListener b;
    public ChannelList.OptionListener c;
    public ChannelList.ActionListener d;

    /** The view's callbacks, attached on first use. */
    public static a_2 a(View view) {
        if (view.getTag() instanceof a_2) return (a_2) view.getTag();
        a_2 support = new a_2();
        AdapterView<?> list = (AdapterView<?>) view;
        list.setOnItemClickListener((parent, row, position, id) -> {
            if (support.d != null) support.d.onItemClick(position);
        });
        list.setOnItemLongClickListener((parent, row, position, id) -> {
            if (support.c != null) support.c.onItemLongClick(position);
            return support.c != null;
        });
        list.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View row, int position, long id) {
                if (support.b != null) support.b.onItemSelected(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        view.setTag(support);
        return support;
    }
}
