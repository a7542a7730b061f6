package com.ixberix.dophinpro;

/** The movie player chosen by "vodijkplayer": the shared player. */
public class IjkMoviesMobilePlayerActivity extends BasePlayerActivity {
}
