package com.ixberix.dophinpro.Rearrange;

import android.content.Context;
import android.util.AttributeSet;

import app.ui.MovieCatalog;

/**
 * The live category grid: rearranged like the channel grid. Its rows are the names of
 * MovieCatalog.liveRows, which is moved alike, so the screen saves the order shown.
 */
public final class RearrangeLiveTvCat extends RearrangeLiveTvChannels {
    public RearrangeLiveTvCat(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void move(int from, int to) {
        super.move(from, to);
        MovieCatalog.liveRows.add(to, MovieCatalog.liveRows.remove(from));
    }
}
