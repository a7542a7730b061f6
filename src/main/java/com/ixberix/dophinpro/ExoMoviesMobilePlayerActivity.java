package com.ixberix.dophinpro;

/** The movie player chosen by "vodexoplayer" (the default): the shared player. */
public class ExoMoviesMobilePlayerActivity extends BasePlayerActivity {
}
