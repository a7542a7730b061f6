package adapter;

import android.content.Context;

import java.util.Vector;

import model.EpgEntry;

/** The short EPG rows on TV: ShortEpgAdapter's rows. */
public final class TvShortEpgAdapter extends ShortEpgAdapter {
    public TvShortEpgAdapter(Vector<EpgEntry> entries, Context context) {
        super(entries, context);
    }
}
