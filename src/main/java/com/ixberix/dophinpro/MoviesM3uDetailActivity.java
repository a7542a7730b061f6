/*
 * Shows the details of one movie passed in intent extras: name, poster, rating, genre, year,
 * length, director, cast and plot. The poster also serves as the page background, with callbacks
 * falling back to a plain color. onCreate then sets the fullscreen window mode and wires a finish
 * button and a play button. A tap on play first stores ApiConfig.serverUrl plus streamId through
 * addToFavorites when that key is not already stored. It then builds the stream URL from the
 * credentials, streamId and extension and opens the player chosen in "playerPreferences" with
 * request code 99, passing along the movie fields and the two position indexes.
 */
package com.ixberix.dophinpro;

import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.ui.ApiConfig;
import app.ui.LocaleContextWrapper;

import storage.FavoritesStore;

/**
 * Every field below is filled in onCreate from intent extras, ApiConfig or the layout, and the
 * play handler and addToFavorites read them later.
 */
public class MoviesM3uDetailActivity extends e.h {

    public TextView nameText, ratingText, genreText, yearText, durationText, directorText, castText, plotText;
    /**
     * Created in onCreate, and addToFavorites does nothing while it is still null.
     */
    public FavoritesStore favoritesStore;
    public ImageView posterImage;
    public RelativeLayout topLayout;
    public Button playButton;

    /**
     * The empty-string defaults apply only until onCreate runs. After that, any extra missing from
     * the intent leaves the field null, because Bundle.getString returns null for an absent key.
     */
    public String movieName, posterUrl = "", genre = "", plot = "", cast = "",
            rating = "", director = "", releaseDate = "", duration = "",
            streamId, streamExtension, username, password;

    /**
     * Received from the launcher and passed unchanged to the player as "mIndex" and "catIndex".
     */
    public int movieIndex, categoryIndex;

    @Override
    public final void attachBaseContext(Context context) {
        // Applies the app locale before the superclass attaches the context.
        super.attachBaseContext(LocaleContextWrapper.wrap(context));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_movies_m3u_detail);

        Log.d("MoviesM3uDetailActivity", "onCreate: movies single activity");

        // Initialize credentials and favorites store
        username = ApiConfig.username;
        password = ApiConfig.password;
        favoritesStore = new FavoritesStore(this);

        // Get movie data from intent
        posterUrl = getIntent().getExtras().getString("movieImage");
        // The launching intent must carry extras, because getExtras() returns null otherwise and
        // each of these calls would throw.
        genre = getIntent().getExtras().getString("movieGenre");
        plot = getIntent().getExtras().getString("moviePlot");
        cast = getIntent().getExtras().getString("movieCast");
        rating = getIntent().getExtras().getString("movieRating");
        director = getIntent().getExtras().getString("movieDirector");
        releaseDate = getIntent().getExtras().getString("releaseDate");
        duration = getIntent().getExtras().getString("duration");
        streamId = getIntent().getExtras().getString("streamId");
        // The movie name is read under the key "name", but it is forwarded to the player as both
        // "name" and "orgName".
        movieName = getIntent().getExtras().getString("name");
        streamExtension = getIntent().getExtras().getString("streamExt");

        // Position tracking
        getIntent().getExtras().getBoolean("isFav");
        // getInt yields 0 for a missing key, so both indexes default to 0.
        movieIndex = getIntent().getExtras().getInt("mIndex");
        categoryIndex = getIntent().getExtras().getInt("catIndex");

        // Initialize UI components
        nameText = (TextView) findViewById(R.id.movie_name_is);
        posterImage = (ImageView) findViewById(R.id.poster);
        playButton = (Button) findViewById(R.id.play_movie_button);
        ratingText = (TextView) findViewById(R.id.rating);
        genreText = (TextView) findViewById(R.id.genre);
        yearText = (TextView) findViewById(R.id.year);
        durationText = (TextView) findViewById(R.id.length);
        directorText = (TextView) findViewById(R.id.director);
        castText = (TextView) findViewById(R.id.actors);
        plotText = (TextView) findViewById(R.id.description);

        // Set up finish button
        Button finishButton = (Button) findViewById(R.id.finish_movie_button);
        finishButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Closes only this screen and returns to whichever activity started it.
                MoviesM3uDetailActivity.this.finish();
            }
        });

        // Populate UI with movie details
        try {
            // The text fields share one try block, so an exception on any of them skips the fields
            // that follow it.
            nameText.setText(movieName);
            // Load poster, or the placeholder when there is none
            if (posterUrl != null && !posterUrl.isEmpty() && !posterUrl.equalsIgnoreCase("n/a")) {
                ((d1.h) d1.c_2.c(this).c(this)
                        .n(posterUrl)
                        .k(R.drawable.placeholderblue1))
                        .y(posterImage);
            } else {
                // Reached for null, empty or "n/a" in any letter case. For example, "N/A" fails
                // the equalsIgnoreCase test and shows the placeholder drawable.
                d1.c_2.c(this).c(this)
                        .m(R.drawable.placeholderblue1)
                        .y(posterImage);
            }
            try {
                // The rating has its own try block, so a failure here is printed and the genre,
                // year and other fields are still filled.
                ratingText.setText(rating);
            } catch (Exception exceptionRating) {
                exceptionRating.printStackTrace();
            }

            genreText.setText(genre);
            yearText.setText(releaseDate);
            durationText.setText(duration);
            directorText.setText(director);
            castText.setText(cast);
            plotText.setText(plot);

        } catch (Exception exceptionDetails) {
            exceptionDetails.printStackTrace();
        }

        // Load the poster as page background
        try {
            // Fetched before the branch, because the catch block below also paints this layout.
            topLayout = (RelativeLayout) findViewById(R.id.top_relative_layout);

            getIntent().getExtras().getString("coverback");
            // Only null selects the plain color here. An empty or "n/a" posterUrl still takes the
            // else branch.
            if (posterUrl == null) {
                // No poster, use default background color
                topLayout.setBackgroundColor(y.a_2.b(this, R.color.colorSettingBackground));
            } else {
                int widthPixels = 3;
                int heightPixels = 5;

                ((d1.h) ((d1.h) d1.c_2.c(this).c(this).n(posterUrl)
                        .j(widthPixels, heightPixels)).c())
                        .w(new a2.c_2<Drawable>() {
                            @Override
                            public final void j(Drawable drawable) {
                            }

                            @Override
                            public final void f(Drawable drawable) {
                                // Callbacks f and h both fall back to the setting background
                                // color, and j leaves the layout unchanged.
                                topLayout.setBackgroundColor(y.a_2.b(MoviesM3uDetailActivity.this, R.color.colorSettingBackground));
                            }

                            @Override
                            public final void h(Drawable drawable) {
                                topLayout.setBackgroundColor(y.a_2.b(MoviesM3uDetailActivity.this, R.color.colorSettingBackground));
                            }

                            @Override
                            public final void k(Object resource) {
                                // The received resource is cast to Drawable and replaces the
                                // layout background.
                                Drawable background = (Drawable) resource;
                                topLayout.setBackground(background);
                            }
                        });
            }

        } catch (Exception e) {
            // Runs if building the background request throws, so the page still gets the plain
            // setting color.
            topLayout.setBackgroundColor(y.a_2.b(this, R.color.colorSettingBackground));
            e.printStackTrace();
        }

        // Set fullscreen mode (tablet vs phone)
        boolean isTablet = getResources().getBoolean(R.bool.isTablet);

        // This is the same tablet and phone split as in other screens: tablets also hide the
        // action bar and call HomeActivity.hideSystemUi.
        if (isTablet) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().getDecorView().setSystemUiVisibility(8);
            ActionBar actionBar = getActionBar();
            // getActionBar returns null when the window has no framework action bar.
            if (actionBar != null) {
                actionBar.hide();
            }
            HomeActivity.hideSystemUi(this);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }

        // Handle play button click: open the player chosen in the preferences
        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                try {
                    // The favorite is recorded before the player opens, and any failure is printed
                    // so that playback still starts.
                    MoviesM3uDetailActivity.addToFavorites(MoviesM3uDetailActivity.this);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // With no stored choice, the default "vodexoplayer" selects the Exo player.
                String selectedPlayer = MoviesM3uDetailActivity.this.getSharedPreferences("playerPreferences", Context.MODE_PRIVATE).getString("appplayer", "vodexoplayer");
                // The URL is built as streamServerUrl/movie/username/password/streamId.extension.
                // With streamServerUrl S, user u, password p, id 42 and extension mkv, it is
                // S/movie/u/p/42.mkv, and a null extension gives 42.null.
                String template = ApiConfig.streamServerUrl + "/movie/" + MoviesM3uDetailActivity.this.username + "/" + MoviesM3uDetailActivity.this.password + "/" + MoviesM3uDetailActivity.this.streamId + "." + MoviesM3uDetailActivity.this.streamExtension;

                Intent intent;
                // "vodijkplayer" selects the Ijk player and "vodexoplayer" the Exo player. Any
                // other stored value falls through to the Vlc activity.
                if (selectedPlayer.equals("vodijkplayer")) {
                    intent = new Intent(MoviesM3uDetailActivity.this, IjkMoviesMobilePlayerActivity.class);
                } else if (selectedPlayer.equals("vodexoplayer")) {
                    intent = new Intent(MoviesM3uDetailActivity.this, ExoMoviesMobilePlayerActivity.class);
                } else {
                    // The Vlc branch sets the same extras as the shared code below, then returns
                    // early so that it does not launch twice.
                    intent = new Intent(MoviesM3uDetailActivity.this, VlcMoviesMobileActivity.class);
                    intent.putExtra("url", template);
                    intent.putExtra("name", MoviesM3uDetailActivity.this.movieName);
                    intent.putExtra("description", MoviesM3uDetailActivity.this.plot);
                    intent.putExtra("orgName", MoviesM3uDetailActivity.this.movieName);
                    intent.putExtra("logo", MoviesM3uDetailActivity.this.posterUrl);
                    intent.putExtra("vodOrSeries", "vod");
                    intent.putExtra("mIndex", MoviesM3uDetailActivity.this.movieIndex);
                    intent.putExtra("catIndex", MoviesM3uDetailActivity.this.categoryIndex);
                    intent.putExtra("sFocus", "natural");
                    intent.putExtra("streamId", MoviesM3uDetailActivity.this.streamId);
                    intent.putExtra("mGenre", MoviesM3uDetailActivity.this.genre);
                    intent.putExtra("mYear", MoviesM3uDetailActivity.this.releaseDate);
                    // Request code 99 marks this launch for any result the player activity sends
                    // back.
                    MoviesM3uDetailActivity.this.startActivityForResult(intent, 99);
                    return;
                }
                // The Ijk and Exo players both get this set of extras: URL, names, plot, poster,
                // the "vod" type, both indexes, the "natural" focus value, streamId, genre and
                // release date.
                intent.putExtra("url", template);
                intent.putExtra("name", MoviesM3uDetailActivity.this.movieName);
                intent.putExtra("description", MoviesM3uDetailActivity.this.plot);
                intent.putExtra("orgName", MoviesM3uDetailActivity.this.movieName);
                intent.putExtra("logo", MoviesM3uDetailActivity.this.posterUrl);
                intent.putExtra("vodOrSeries", "vod");
                intent.putExtra("mIndex", MoviesM3uDetailActivity.this.movieIndex);
                intent.putExtra("catIndex", MoviesM3uDetailActivity.this.categoryIndex);
                intent.putExtra("sFocus", "natural");
                intent.putExtra("streamId", MoviesM3uDetailActivity.this.streamId);
                intent.putExtra("mGenre", MoviesM3uDetailActivity.this.genre);
                intent.putExtra("mYear", MoviesM3uDetailActivity.this.releaseDate);
                MoviesM3uDetailActivity.this.startActivityForResult(intent, 99);
            }
        });

    }

    /**
     * The favorite key is ApiConfig.serverUrl concatenated with streamId. For example, server S
     * and id 42 give "S42", which is added only when getAll() does not already contain it, so a
     * second play adds nothing. A null store is skipped, and any exception is printed.
     */
    public static void addToFavorites(MoviesM3uDetailActivity moviesM3uDetailActivity) {
        try {
            FavoritesStore favoritesStore = moviesM3uDetailActivity.favoritesStore;
            if (favoritesStore != null && !favoritesStore.getAll().contains(ApiConfig.serverUrl + moviesM3uDetailActivity.streamId)) {
                FavoritesStore favoritesStore2 = moviesM3uDetailActivity.favoritesStore;
                favoritesStore2.add(ApiConfig.serverUrl + moviesM3uDetailActivity.streamId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
