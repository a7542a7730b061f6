/*
 * Shows a channel list beside a small video surface and plays the chosen channel through a player
 * that is built on first use. onCreate loads a background, snaps the screen size, wires the list,
 * surface and overlay buttons, then queues a live-categories request whose listeners receive this
 * activity. List clicks and next/previous steps all go through playChannel, which builds a stream
 * URL from the channel id and stored credentials and picks an HLS, DASH or progressive source.
 * enterFullscreen and exitFullscreen resize the surface and swap focus, sharing isFullscreen,
 * selectedIndex and currentChannel with the other handlers. onPause releases the player, so the
 * next play builds a fresh one.
 */
package com.ixberix.dophinpro;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextClock;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import okhttp3.OkHttpClient;

import adapter.ChannelAdapter;

import app.ui.AdultsPlayerListener;
import app.ui.AdultsTrackBuilder;
import app.ui.ApiConfig;
import app.ui.LiveCategoriesErrorListener;
import app.ui.LiveCategoriesListener;
import app.ui.LiveCategoriesRequest;
import app.ui.MyLogErrorListener;
import app.ui.PlaylistListener;
import app.ui.PlaylistRequest;
import app.ui.TrackOption;

import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

import model.Channel;

import s2.k0_2;

import y.a_2;

public class AdultsMobileActivity extends Activity{
	/**
	 * List clicks, selection events and selectedIndex use their positions directly as indexes into
	 * this vector.
	 */
	public Vector<Channel> channels= new Vector<Channel>();
	public HashMap<String, String> requestParams;
	public ChannelAdapter channelAdapter;
	public ListView channelList;
	public ImageView timeshiftLogo;
	public RelativeLayout rootLayout;
	/**
	 * Gates whether playChannel hands the new source to the player; cleared in onPause and set
	 * again in onCreate, onResume and onActivityResult.
	 */
	public boolean isActive;
	public g4.c_2 trackSelector;
	/**
	 * Null until the first playChannel call and again after onPause or onDestroy release it;
	 * playChannel rebuilds it whenever it is null.
	 */
	public k0_2 player;
	public boolean isFullscreen;
	public boolean isTablet;
	public TextView viewingChannelText;
	public ImageView channelFullLogo;
	public TextView channelFullName;
	public TextView channelFullNumber,channelResolution;
	public Channel highlightedChannel;
	/**
	 * currentChannel is the last channel passed to playChannel; focusedChannel follows the list's
	 * selection events, not clicks.
	 */
	public Channel currentChannel,focusedChannel;
	/**
	 * Uptime in milliseconds when the info panel was last shown or refreshed; hideInfoRunnable
	 * hides the panel once more than 5000 ms have passed since then.
	 */
	public long lastInteractionTime;
	public View channelInfoLayout;
	public String username;
	public String password;
	public ArrayList<TrackOption> videoTracks;
	public ArrayList<TrackOption> subtitleTracks;
	public ArrayList<TrackOption> audioTracks;
	public SurfaceView surfaceView;

	public ImageView nextButton;
	public ImageView prevButton;
	public LinearLayout backArrowLayout;
	public ImageView backArrowImage;
	public Handler handler = new Handler();
	public Animation fadeOutAnim = null;
	public Animation fadeInAnim = null;
	public Handler controlsHandler = null;
	/**
	 * Display size in pixels, snapped in onCreate to 720 or 1080 and 1280 or 1920 when close to
	 * those values; static, so it is shared across instances.
	 */
	public static int screenHeight=0,screenWidth=0;


	/**
	 * playChannel removes any pending post of this from handler before switching, so a reload
	 * queued earlier cannot replace a newer channel choice.
	 */
	public Runnable reloadRunnable = new Runnable() {
		@Override
		public void run() {
			// Re-play the current channel
			playChannel(currentChannel);
		}
	};
	/**
	 * The touch and button handlers repost this on controlsHandler with a 5000 ms delay, so the
	 * overlay fades about 5 s after the last touch or tap.
	 */
	public Runnable hideControlsRunnable = new Runnable() {
		@Override
		public void run() {

			Log.d("LEE", "here");
			// Only hide controls if still in fullscreen
			if (isFullscreen) {
				nextButton.startAnimation(fadeOutAnim);
				prevButton.startAnimation(fadeOutAnim);
				backArrowLayout.startAnimation(fadeOutAnim);

				nextButton.setVisibility(View.GONE);
				prevButton.setVisibility(View.GONE);
				backArrowLayout.setVisibility(View.GONE);
			}
		}
	};



	public String pendingTitle;

	/**
	 * Index into channels of the last clicked or stepped-to channel; it stays -1 until a list
	 * click, so a first next step lands on index 0.
	 */
	public int selectedIndex=-1;
	/**
	 * Stops hideInfoRunnable's one-second polling once the panel is hidden; every place that
	 * reshows the panel resets it to false.
	 */
	public boolean infoHidden = false;
	public Runnable hideInfoRunnable = new Runnable() {
		@Override
		public void run() {
			// Polls once a second: with lastInteractionTime 10000 and now 15001 the gap is 5001,
			// so the panel hides; at now 14000 the gap is 4000 and it reposts itself on a new
			// Handler bound to the current thread's looper.
			try {
				long now = SystemClock.uptimeMillis();
				if (now - lastInteractionTime > 5000) {
					infoHidden = true;
					if (channelInfoLayout != null) {
						channelInfoLayout.setVisibility(View.GONE);
					}
				} else {
					if (!infoHidden) {
						Handler handler = new Handler();
						handler.postDelayed(hideInfoRunnable, 1000);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	};
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_adults_mobile);

		try {
			rootLayout = findViewById(R.id.top_relative_layout);

			// The callback sets the setting background colour in two of its methods and uses the
			// loaded drawable as the background in k; if building the chain throws, the catch
			// applies the same colour.
			d1.c_2.c(this).a(this)
					.m(R.drawable.back111)
					.w(new a2.c_2<Drawable>() {
						@Override
						public final void f(Drawable drawable) {
							rootLayout.setBackgroundColor(
									a_2.b(AdultsMobileActivity.this, R.color.colorSettingBackground)
							);
						}

						@Override
						public final void h(Drawable drawable) {
							rootLayout.setBackgroundColor(
									a_2.b(AdultsMobileActivity.this, R.color.colorSettingBackground)
							);
						}

						@Override
						public final void j(Drawable drawable) {
						}

						@Override
						public final void k(Object resource) {
							rootLayout.setBackground((Drawable) resource);
						}
					});
		}
		catch (Exception ex){
			rootLayout.setBackgroundColor(
					a_2.b(AdultsMobileActivity.this, R.color.colorSettingBackground)
			);
			ex.printStackTrace();
		}
		// Both branches set the fullscreen window flag; tablets also hide system UI through
		// syncHomeLayout, while phones keep the screen on instead.
		isTablet = getResources().getBoolean(R.bool.isTablet);
		if (isTablet) {
			// Entering fullscreen mode
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
			getWindow().getDecorView()
					.setSystemUiVisibility(8);

			// Hide ActionBar if visible
			ActionBar actionBar = getActionBar();
			if (actionBar != null) {
				actionBar.hide();
			}

			syncHomeLayout();
		}
		else {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		}
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		Log.d("AdultsMobileActivity", "metrics density: " + metrics.density);

		// Sizes inside a band are snapped: a height of 1344 (between 1000 and 1400) becomes 1080,
		// and a width of 1300 (between 1200 and 1350) becomes 1280; values outside every band stay
		// as read.
		WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
		screenHeight = wm.getDefaultDisplay().getHeight();
		Log.d("AdultsMobileActivity","Height: "+screenHeight);
		if(screenHeight > 1000 && screenHeight < 1400){
			screenHeight = 1080;
		} else if(screenHeight > 650 && screenHeight < 800 ){
			screenHeight = 720;
		}
		screenWidth = wm.getDefaultDisplay().getWidth();
		Log.d("AdultsMobileActivity","Width: "+screenWidth);
		if(screenWidth > 1850 && screenWidth < 2000 ){
			screenWidth = 1920;
		} else if( screenWidth > 1200 && screenWidth < 1350){
			screenWidth = 1280;
		}

		viewingChannelText=(TextView)findViewById(R.id.viewing_channel_text);
		channelInfoLayout=findViewById(R.id.channel_info_layout);
		channelFullLogo=(ImageView)findViewById(R.id.channel_full_logo);
		channelFullName=(TextView)findViewById(R.id.channel_full_name);
		TextView channelFullProgram=(TextView)findViewById(R.id.channel_full_program);
		channelFullNumber=(TextView)findViewById(R.id.channel_full_number);

		try{
			username = ApiConfig.username;
			password = ApiConfig.password;
			isActive = true;
			surfaceView=(SurfaceView)findViewById(R.id.surfaceView);
			// 16:9 height for the current width, for example 1920 * 9 / 16 = 1080.
			int requiredHeight = screenWidth * 9 /16;
			Log.d("AdultsMobileActivity","onCreate: "+requiredHeight);
			// The surface starts unfocusable so D-pad focus stays on the channel list;
			// enterFullscreen makes it focusable and exitFullscreen reverses that.
			surfaceView.clearFocus();
			surfaceView.setFocusable(false);

			surfaceView.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					if (!isFullscreen) {
						enterFullscreen();
					} else {
						exitFullscreen();
					}
				}
			});

			channelList=(ListView)findViewById(R.id.chan_list);
			channelResolution=(TextView)findViewById(R.id.channel_resolution);
			timeshiftLogo = findViewById(R.id.timeshift_logo);
			// Every branch returns false, so D-pad keys still reach the list's default handling;
			// the left branch only logs the selected position modulo 5.
			channelList.setOnKeyListener(new View.OnKeyListener() {

				public boolean onKey(View v, int keyCode, KeyEvent event) {
					if(keyCode == KeyEvent.KEYCODE_DPAD_RIGHT && event.getAction() == KeyEvent.ACTION_DOWN) {
						try{
							if (focusedChannel != null) {
								return false;
							}

						} catch(Exception ex){
							ex.printStackTrace();
						}

						return false;

					} else if(keyCode == KeyEvent.KEYCODE_DPAD_LEFT && event.getAction() == KeyEvent.ACTION_DOWN) {
						try {
							if (channelList != null) {
								Log.d("AdultsMobileActivity", "onKey: " + (channelList.getSelectedItemPosition() % 5));
							}
						} catch (Exception ex){
							ex.printStackTrace();
						}

						return false;


					}
					else if(keyCode == KeyEvent.KEYCODE_DPAD_DOWN && event.getAction() == KeyEvent.ACTION_DOWN) {


						return false;


					}
					else if (keyCode == KeyEvent.KEYCODE_DPAD_UP && event.getAction() == KeyEvent.ACTION_DOWN) {


						return false;
					}

					return false;
				}
			});

			// A failure while queuing the categories request is only logged, and the rest of the
			// view setup still runs.
			try {
				loadLiveCategories();
			}
			catch (Exception ex){
				ex.printStackTrace();
			}

			// In fullscreen a click only leaves fullscreen; otherwise the position is stored in
			// selectedIndex before playing, so next and previous step from it.
			channelList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					try {
						if (isFullscreen) {

							exitFullscreen();

							return;
						}

						Channel channel = channels.get(position);
						selectedIndex=position;
						if (channel != null && currentChannel != null && player != null) {
							// A click on the channel already playing does not restart it while a
							// player exists (onPause releases it). The channel counts as the same
							// when the numbers match and the current name contains the clicked
							// name, or when the names are equal ignoring case.
							// currentChannel.name must be non-null here.
							if ((currentChannel.number != null && currentChannel.number.equalsIgnoreCase(channel.number) && currentChannel.name.toLowerCase().contains(channel.name.toLowerCase())) || currentChannel.name.equalsIgnoreCase(channel.name)) {
								if (player.k() == 3) {
									enterFullscreen(); // only if the player is ready
								}
								return;
							}
						}

						Log.d("Bala", "ijkVideoView Starts ");
						Channel channel1 = channels.get(position);
						playChannel(channel1);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

			});
			// Selection, such as moving with the D-pad, only updates the highlighted channel and
			// the viewing label; it never starts playback.
			channelList.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

				public void onItemSelected(AdapterView<?> parent, View view,
						int position, long id) {
					try {
						Log.d("AdultsMobileActivity","onItemSelected: called...");
						highlightedChannel = channels.get(position);
						focusedChannel=highlightedChannel;
						viewingChannelText.setText(highlightedChannel.name);
					} catch (Exception ex){
						ex.printStackTrace();
					}
				}

				public void onNothingSelected(AdapterView<?> parent) {

				}

			});

			nextButton = findViewById(R.id.next);
			prevButton = findViewById(R.id.prev);
			backArrowLayout = findViewById(R.id.back_arrow_layout);
			backArrowImage = findViewById(R.id.back_arrow_iv);
			TextClock textClock = findViewById(R.id.text_clock);
			// Both animations are shared by all three overlay controls and by the touch and hide
			// handlers.
			fadeOutAnim = AnimationUtils.loadAnimation(this, R.anim.fade_out);
			fadeInAnim = AnimationUtils.loadAnimation(this, R.anim.fade_in);
			controlsHandler = new Handler();
			// backArrowImage click leaves fullscreen
			backArrowImage.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					try {
						if (isFullscreen)
							exitFullscreen();
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				}
			});

			// nextButton click
			nextButton.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// Restart the auto-hide timer
					controlsHandler.removeCallbacks(hideControlsRunnable);
					controlsHandler.postDelayed(hideControlsRunnable, 5000);

					playNextChannel();
				}
			});

			// Restarts the hide timer the same way as nextButton, then steps back one channel.
			prevButton.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					controlsHandler.removeCallbacks(hideControlsRunnable);
					controlsHandler.postDelayed(hideControlsRunnable, 5000);
					playPreviousChannel();
				}
			});


			System.currentTimeMillis();

			// Returns true for every event, consuming it; each MotionEvent of a gesture, not only
			// the first down, runs this and reschedules the hide.
			surfaceView.setOnTouchListener(new View.OnTouchListener() {
				public boolean onTouch(View v, MotionEvent event) {
					if (isFullscreen) {

						// Toggle controls visibility
						if (!nextButton.isShown()) {
							// Show controls with animation
							nextButton.startAnimation(fadeInAnim);
							prevButton.startAnimation(fadeInAnim);
							backArrowLayout.startAnimation(fadeInAnim);

							nextButton.setVisibility(View.VISIBLE);
							prevButton.setVisibility(View.VISIBLE);
							backArrowLayout.setVisibility(View.VISIBLE);
						} else {
							Log.d("LEE","it is visible");
							controlsHandler.removeCallbacks(hideControlsRunnable);
						}

						// Schedule auto-hide
						controlsHandler.postDelayed(hideControlsRunnable, 5000);

					} else {
						// Not fullscreen, enter fullscreen instead
						enterFullscreen();
					}

					return true;
				}
			});



		}
	catch(Exception ex){
		ex.printStackTrace();
	}
	}


	/**
	 * Queues a get_live_categories request to serverUrl plus apiPath with a 10000 ms initial
	 * timeout, one retry and no caching; results go to the two listeners, which receive this
	 * activity. requestParams is replaced with a new map built from ApiConfig credentials on every
	 * call.
	 */
	public final void loadLiveCategories() {
		requestParams=new HashMap<>();
		requestParams.clear();
		requestParams.put("username",ApiConfig.username);
		requestParams.put("password",ApiConfig.password);
		requestParams.put("action", "get_live_categories");
		// A new RequestQueue is created for each call.
		RequestQueue requestQueue = Volley.newRequestQueue(AdultsMobileActivity.this);
		Request jsObjRequest = new LiveCategoriesRequest(AdultsMobileActivity.this, ApiConfig.serverUrl+ApiConfig.apiPath, new LiveCategoriesListener(this), new LiveCategoriesErrorListener(AdultsMobileActivity.this));
		jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(10000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		jsObjRequest.setShouldCache(false);
		requestQueue.add(jsObjRequest);
	}

	/**
	 * Takes the activity as a parameter and queues a playlist request with the same timeout, retry
	 * and cache settings as loadLiveCategories; errors go to MyLogErrorListener.
	 */
	public static void queueRequest(AdultsMobileActivity context) {
		RequestQueue requestQueue = Volley.newRequestQueue(context);
		Request jsObjRequest = new PlaylistRequest(context, ApiConfig.serverUrl+ApiConfig.apiPath, new PlaylistListener(context), new MyLogErrorListener());
		jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(10000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		jsObjRequest.setShouldCache(false);
		requestQueue.add(jsObjRequest);
	}

	/**
	 * Builds the player when needed, builds a media source for the channel and starts it only
	 * while isActive is set, then updates currentChannel and the info panel views.
	 */
	public final void playChannel(Channel channel) {
		// A null channel, such as currentChannel before anything has played, returns without
		// touching the player or the views.
		if (channel == null) return;

		// Cancel any pending reload
		handler.removeCallbacks(reloadRunnable);

		final String id = channel.streamId;

		// The URL is serverUrl/username/password/streamId; for example an id of 101.m3u8 gives a
		// last path segment of 101.m3u8, which selects HLS below.
		String streamUrl = ApiConfig.serverUrl + "/" + username + "/" + password + "/" + id;

		// Initialize player if null
		if (player == null) {
			g4.a_2.c_2 trackSelectionFactory = new g4.a_2.c_2();
			trackSelector = new g4.c_2(trackSelectionFactory);
			s2.e_2 loadControl = new s2.e_2();
			player = s2.i_2.a(
					this,
					new s2.g_2(this),
					trackSelector,
					loadControl
			);
			player.K();
			player.O(surfaceView);
			player.q(new AdultsPlayerListener(this));
			player.F(new AdultsTrackBuilder(this));
		}
		// Runs on every play, including on a player built just above, before the new source is
		// set; onPause and onDestroy make the same call before I().
		player.Q();

		// A new HTTP client and data source factory are built on every channel switch.
		j4.m bandwidthMeter = new j4.m();
		OkHttpClient httpClient = new OkHttpClient();
		String userAgent = ApiConfig.userAgent;
		y2.b_2 httpDataSourceFactory = new y2.b_2(httpClient);
		j4.o_2 dataSourceFactory = new j4.o_2(this, bandwidthMeter, httpDataSourceFactory);

		new z2.e_2().a();
		q3.a_2 mediaSource;
		// Checked in order by substring: m3u8 or m3u in the listed cases wins over mpd, so a
		// segment like x.mpd.m3u8 goes to HLS, and anything else becomes a progressive source with
		// a 1024 * 1024 argument.
		String lastSegment = Uri.parse(streamUrl).getLastPathSegment();
		if (lastSegment.contains("m3u8") || lastSegment.contains("m3u") || lastSegment.contains("M3U8") || lastSegment.contains("M3U")) {
			// HLS stream
			HlsMediaSource.Factory hlsFactory = new HlsMediaSource.Factory(dataSourceFactory);
			hlsFactory.a(new v3.c_2());

			mediaSource = hlsFactory.createMediaSource(Uri.parse(streamUrl));
		} else if (lastSegment.contains("mpd") || lastSegment.contains("MPD")) {
			// MPEG-DASH stream
			mediaSource = new DashMediaSource.Factory(dataSourceFactory)
					.createMediaSource(Uri.parse(streamUrl));
		} else {
			// Progressive stream
			mediaSource = new q3.q_2(
					Uri.parse(streamUrl),
					dataSourceFactory,
					new z2.e_2(),
					new j4.p(),
					1024 * 1024 // 1MB
			);
		}

		// While paused the source is built but not handed over, yet currentChannel and the info
		// views still update, so onActivityResult can replay this channel later.
		if(isActive) {
			player.H(mediaSource);
			player.a(true);
		}


		// Display logs for debugging
		Log.d("Bala","ijkVideoView Actually Starts ");

		currentChannel = channel;
		channelFullName.setText(channel.name);
		try {
			RequestCreator logoRequest;
			// A null logoUrl throws inside this try and is only logged, leaving the previous logo;
			// an empty one loads the placeholder drawable directly.
			if (channel.logoUrl.isEmpty()) {
				logoRequest = Picasso.with(this).load(R.drawable.placefinal2);
			} else {
				logoRequest = Picasso.with(this).load(channel.logoUrl);
				logoRequest.placeholder(R.drawable.placefinal2);
				logoRequest.error(R.drawable.placefinal2);
			}
			logoRequest.into(channelFullLogo, null);
		}
		catch (Exception ex){
			ex.printStackTrace();
		}
		// Concatenating with an empty string shows the text null when number is null.
		channelFullNumber.setText("" + channel.number);
		if (timeshiftLogo != null) {
			// allowsTimeshift must be non-null here because this runs outside any try; any value
			// other than 0 shows the icon.
			if (!channel.allowsTimeshift.equals("0"))
				timeshiftLogo.setVisibility(View.VISIBLE);
			else
				timeshiftLogo.setVisibility(View.GONE);
		}
		Log.d("Bala","at the end of play LiveChannels ");

	}


	/**
	 * Only request code 12219 is handled: it marks the activity active and replays currentChannel,
	 * which does nothing if no channel has played yet.
	 */
	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.d("AdultsMobileActivity", "onActivityResult req=" + requestCode + ", res=" + resultCode);
		if (requestCode == 12219) {
			// Reset active flag so the current channel prepares again
			isActive = true;
			playChannel(currentChannel);
		}
	}

	/**
	 * Releases the player in the same order as onPause; because onPause normally runs first,
	 * player is usually already null here.
	 */
	@Override
	public final void onDestroy() {
		if (player != null) {
			player.Q();
			player.I();
			player = null;
		}
		super.onDestroy();
	}

	/**
	 * Clearing isActive keeps a playChannel call made while paused from starting playback, and the
	 * null player makes the next playChannel rebuild it.
	 */
	@Override
	public final void onPause() {
		super.onPause();
		try {
			isActive = false;
			if (player != null) {
				player.Q();
				player.I();
				player = null;
			}
		}
		catch (Exception ex){
			ex.printStackTrace();
		}
	}

	/**
	 * Only re-enables playback; nothing is restarted here, so video returns on the next
	 * playChannel call.
	 */
	@Override
	public final void onResume() {
		super.onResume();
		isActive = true;
	}



	
	
	/**
	 * Stretches the surface to fill its parent with zero margins, moves focus from the list to the
	 * surface and sets isFullscreen. A visible info panel only has its timer refreshed; a hidden
	 * one is shown and a new hideInfoRunnable poll starts, so it hides about 5 s later.
	 */
	public final void enterFullscreen() {

		 DisplayMetrics metrics = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(metrics);	
			
			RelativeLayout.LayoutParams		surfaceLayout = (RelativeLayout.LayoutParams) surfaceView.getLayoutParams();
			
			surfaceLayout.width = RelativeLayout.LayoutParams.MATCH_PARENT;
			surfaceLayout.height = RelativeLayout.LayoutParams.MATCH_PARENT;
			surfaceLayout.alignWithParent = true;
			surfaceLayout.leftMargin=0;
			surfaceLayout.topMargin=0;
			surfaceLayout.rightMargin=0;
			surfaceView.setLayoutParams(surfaceLayout);
			surfaceView.setFocusable(true);
			surfaceView.requestFocus();
			channelList.setFocusable(false);
			isFullscreen = true;
		
			
			if(channelInfoLayout.getVisibility()==View.VISIBLE)
			{
				lastInteractionTime = SystemClock.uptimeMillis();
			}
			else
			{
				infoHidden = false;
				Handler handler = new Handler();  
				handler.postDelayed(hideInfoRunnable, 1000);
				lastInteractionTime = SystemClock.uptimeMillis();
				channelInfoLayout.setVisibility(View.VISIBLE);
			}
		syncHomeLayout();
	}

/**
 * Restores the list selection, shrinks the surface back to a fixed box, hides the info panel and
 * overlay controls, and returns focus to the list.
 */
public final void exitFullscreen() {
			try {
				// Restore the list selection
				int pos = selectedIndex;
				if (pos < channels.size()) {
					channelList.setSelection(pos);
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}

		
			
		 DisplayMetrics metrics = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(metrics);	
			
			RelativeLayout.LayoutParams		surfaceLayout = (RelativeLayout.LayoutParams) surfaceView.getLayoutParams();
			
			// Sizes are dp scaled by density: at density 2.0 the box is 460 x 232 px, with an 860
			// px left margin and a 100 px top margin.
			surfaceLayout.width = (int)(230*metrics.density);
			surfaceLayout.height = (int)(116*metrics.density);
			
			surfaceLayout.leftMargin=(int)(430*metrics.density);
			surfaceLayout.topMargin=(int)(50*metrics.density);

		channelInfoLayout.setVisibility(View.GONE);
			surfaceView.setLayoutParams(surfaceLayout);
			surfaceView.clearFocus();
			surfaceView.setFocusable(false);
			channelList.setFocusable(true);
			isFullscreen = false;
			channelList.requestFocus();

			if(nextButton!=null && prevButton!=null && backArrowLayout!=null){

			nextButton.setVisibility(View.GONE);
			prevButton.setVisibility(View.GONE);
			backArrowLayout.setVisibility(View.GONE);
		}
		syncHomeLayout();
	}

	/**
	 * Only tablets re-hide the system UI; it runs in onCreate and after every fullscreen change.
	 */
	public final void syncHomeLayout() {
		if (isTablet) {
			HomeActivity.hideSystemUi(this);
		}
	}


	/**
	 * Advances only when the next index exists; at the last channel it replays currentChannel and
	 * leaves selectedIndex unchanged. With 3 channels and selectedIndex 2, pos 3 is out of range,
	 * so the current channel plays again. In fullscreen the info panel is then shown or its timer
	 * refreshed, as in enterFullscreen.
	 */
	public final void playNextChannel() {
		try {
			int pos = selectedIndex + 1;
			// The assignment inside get updates selectedIndex only on the in-range branch.
			final Channel channel = (pos < channels.size()) ? channels.get(selectedIndex = pos) : currentChannel;
			playChannel(channel);

			if (isFullscreen) {
				if (channelInfoLayout.getVisibility() == View.VISIBLE) {
					lastInteractionTime = SystemClock.uptimeMillis();
				} else {
					infoHidden = false;
					Handler handler = new Handler();
					handler.postDelayed(hideInfoRunnable, 1000);
					lastInteractionTime = SystemClock.uptimeMillis();
					channelInfoLayout.setVisibility(View.VISIBLE);
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Mirror of playNextChannel: when pos falls below 0, which happens for selectedIndex 0 or -1,
	 * it replays currentChannel and keeps selectedIndex.
	 */
	public final void playPreviousChannel() {
		try {
			int pos = selectedIndex - 1;
			final Channel channel = (pos >= 0) ? channels.get(selectedIndex = pos) : currentChannel;

			playChannel(channel);

			if (isFullscreen) {
				if (channelInfoLayout.getVisibility() == View.VISIBLE) {
					lastInteractionTime = SystemClock.uptimeMillis();
				} else {
					infoHidden = false;
					Handler handler = new Handler();
					handler.postDelayed(hideInfoRunnable, 1000);
					lastInteractionTime = SystemClock.uptimeMillis();
					channelInfoLayout.setVisibility(View.VISIBLE);
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}


	/**
	 * In fullscreen, D-pad up plays the next channel and down plays the previous one, and both
	 * still fall through to super. Back in fullscreen first hides a visible info panel, then
	 * leaves fullscreen on the next press, and the key is consumed; outside fullscreen Back
	 * finishes the activity. Menu enters fullscreen.
	 */
	@Override
	public final boolean onKeyDown(int keyCode, KeyEvent msg) {
		if (keyCode == KeyEvent.KEYCODE_DPAD_UP && isFullscreen){
				playNextChannel();


		}
		else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN && isFullscreen){
				playPreviousChannel();


		}

		if(keyCode == KeyEvent.KEYCODE_BACK) {
			if(isFullscreen) {
				if(channelInfoLayout.getVisibility() == View.VISIBLE) {
					channelInfoLayout.setVisibility(View.GONE);
				} else {
					exitFullscreen();
				}
				return true;
			}
			finish();
		}
		else if(keyCode==KeyEvent.KEYCODE_MENU)
		{
			if(!isFullscreen)
			     enterFullscreen();
		}


	    return super.onKeyDown(keyCode, msg);
	}



	}
