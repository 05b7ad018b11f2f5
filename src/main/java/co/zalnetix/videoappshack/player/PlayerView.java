/*
 * Plays one Video at a time in a FrameLayout through an ExoPlayer instance, and interrupts it for
 * IMA ads at the video's cue points. playVideo(Video) stores the video and resets the played
 * cue-point ids. When ads are enabled it also builds a fresh ads loader, then prepares an HLS or
 * progressive source. While content plays, a self-reposting Runnable polls the position about once
 * a second, notifies the position listener and checks unplayed cue points; a due ad cue point
 * pauses content and requests ads, and IMA events then pause or resume content. The isAdDisplayed
 * flag is shared by the ad events, the progress provider and window focus handling.
 */
package co.zalnetix.videoappshack.player;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import co.zalnetix.videoappshack.R;
import co.zalnetix.videoappshack.database.models.CuePoint;
import co.zalnetix.videoappshack.database.models.KeyValuePair;
import co.zalnetix.videoappshack.database.models.Video;

import com.google.ads.interactivemedia.v3.api.AdDisplayContainer;
import com.google.ads.interactivemedia.v3.api.AdErrorEvent;
import com.google.ads.interactivemedia.v3.api.AdEvent;
import com.google.ads.interactivemedia.v3.api.AdsLoader;
import com.google.ads.interactivemedia.v3.api.AdsManager;
import com.google.ads.interactivemedia.v3.api.AdsManagerLoadedEvent;
import com.google.ads.interactivemedia.v3.api.AdsRequest;
import com.google.ads.interactivemedia.v3.api.ImaSdkFactory;
import com.google.ads.interactivemedia.v3.api.ImaSdkSettings;
import com.google.ads.interactivemedia.v3.api.player.ContentProgressProvider;
import com.google.ads.interactivemedia.v3.api.player.VideoProgressUpdate;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveVideoTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelection;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.util.Util;

import io.realm.RealmList;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

/**
 * The same instance is registered as listener with the player, the ads loader and each loaded ads
 * manager, and is removed from the loader in createAdsLoader() and release().
 */
public class PlayerView extends FrameLayout implements ExoPlayer.EventListener,
		AdErrorEvent.AdErrorListener, AdEvent.AdEventListener, AdsLoader.AdsLoadedListener {

	/**
	 * Both values identify this player to the IMA SDK through the ImaSdkSettings built in
	 * createAdsLoader().
	 */
	private static final String PLAYER_TYPE = "videoappshack/android";
	private static final String PLAYER_VERSION = "0.1.0";

	/**
	 * Null until the first playVideo(Video) call, which keeps adsEnabled() and
	 * hasCuePointsRemaining() false.
	 */
	private Video video;

	/**
	 * Ids of cue points already fired for the current video. checkCuePointsForPosition skips them
	 * and hasCuePointsRemaining subtracts their count, so each cue point fires at most once per
	 * video.
	 */
	private final List<String> playedCuePoints = new ArrayList<>();
	private SimpleExoPlayer player;
	ExoPlayerView playerView;
	FrameLayout adUiContainer;
	private EventLogger eventLogger;
	private DefaultTrackSelector trackSelector;
	private DefaultLoadControl loadControl;
	private DefaultBandwidthMeter bandwidthMeter;
	private Handler mainHandler;

	private AdsLoader imaAdsLoader;
	private ImaSdkFactory imaSdkFactory;
	private ImaSdkSettings imaSdkSettings;
	private AdsManager imaAdsManager;
	private EndedListener endedListener;

	/**
	 * Set on CONTENT_PAUSE_REQUESTED and cleared on CONTENT_RESUME_REQUESTED. While it is set, the
	 * progress provider reports time not ready, and focus changes pause or resume the ad instead
	 * of the content.
	 */
	private boolean isAdDisplayed = false;

	private DurationListener durationListener;
	private PositionListener positionListener;

	public PlayerView(Context context) {
		super(context);
		init(context);
	}

	public PlayerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public PlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}

	/**
	 * Views are always inflated, but the player and its helpers are created only outside the
	 * layout editor, so in edit mode player stays null.
	 */
	private void init(Context context) {
		createViews(context);

		if (!isInEditMode()) {
			// A no-argument Handler binds to the looper of the thread constructing the view; the
			// HLS source posts its events to eventLogger through it.
			mainHandler = new Handler();
			bandwidthMeter = new DefaultBandwidthMeter();
			TrackSelection.Factory videoTrackSelectionFactory = new AdaptiveVideoTrackSelection.Factory(bandwidthMeter);
			trackSelector = new DefaultTrackSelector(videoTrackSelectionFactory);
			eventLogger = new EventLogger(trackSelector);
			loadControl = new DefaultLoadControl();
			// The same bandwidth meter feeds the adaptive track selection here and the HTTP data
			// sources built in playVideo(Uri) and playHlsVideo(Uri).
			player = ExoPlayerFactory.newSimpleInstance(context, trackSelector, loadControl);
			player.addListener(this);
			playerView.setPlayer(player);
		}
	}

	private void createViews(Context context) {
		// Attaches the layout directly to this view; findViewById returns null for either id
		// missing from that layout.
		LayoutInflater.from(context).inflate(R.layout.player, this, true);
		playerView = (ExoPlayerView) findViewById(R.id.player);
		adUiContainer = (FrameLayout) findViewById(R.id.player_ad_container);
	}

	private void createAdsLoader() {
		Timber.d("createAdsLoader() called");

		// A loader and ad manager left from an earlier video are let go first.
		if (imaAdsLoader != null) {
			imaAdsLoader.removeAdErrorListener(this);
			imaAdsLoader.removeAdsLoadedListener(this);
		}
		if (imaAdsManager != null) {
			imaAdsManager.destroy();
			imaAdsManager = null;
		}
		imaSdkFactory = ImaSdkFactory.getInstance();
		imaSdkSettings = new ImaSdkSettings();
		imaSdkSettings.setPlayerType(PLAYER_TYPE);
		imaSdkSettings.setPlayerVersion(PLAYER_VERSION);
		imaAdsLoader = imaSdkFactory.createAdsLoader(getContext(), imaSdkSettings);

		// These registrations route the results of requestAds to onAdsManagerLoaded and onAdError.
		imaAdsLoader.addAdErrorListener(this);
		imaAdsLoader.addAdsLoadedListener(this);

	}


	@Override
	public void onWindowFocusChanged(boolean hasWindowFocus) {
		super.onWindowFocusChanged(hasWindowFocus);

		// Regaining focus resumes only a displayed ad; paused content is not restarted here and
		// resumes through setPlayWhenReady or an ad event.
		if (hasWindowFocus) {
			Timber.i("onWindowFocusChanged(): onResume");
			if (imaAdsManager != null && isAdDisplayed) {
				imaAdsManager.resume();
			}
		} else {
			Timber.i("onWindowFocusChanged(): onPause");
			if (imaAdsManager != null && isAdDisplayed) {
				imaAdsManager.pause();
			} else {
				player.setPlayWhenReady(false);
			}
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();

		Timber.i("onDetachedFromWindow(): onDestroy");
		release();
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();

		Timber.i("onAttachedToWindow(): onCreate");
	}

	public PlaybackControlsView getController() {
		// Null when no view with id player was found at inflation.
		return playerView == null ? null : playerView.getController();
	}

	/**
	 * Reached only from playCuePoint after adsEnabled() is true, which is when playVideo created
	 * imaSdkFactory and imaAdsLoader. The tag URL comes from the cue point's ad_server_url pair if
	 * present, otherwise from the video's ad config.
	 */
	private void requestAds(CuePoint cuePoint) {
		Timber.d("requestAds() called with: cuePoint = [" + cuePoint + "]");

		AdDisplayContainer adDisplayContainer = imaSdkFactory.createAdDisplayContainer();
		adDisplayContainer.setAdContainer(adUiContainer);

		AdsRequest request = imaSdkFactory.createAdsRequest();

		// A Realm query over the cue point's pairs; findFirst returns null when no pair has that
		// key.
		KeyValuePair adServerPair = cuePoint.getKeyValuePairs()
				.where()
				.equalTo("key", "ad_server_url")
				.findFirst();

		String adTagUrl;
		if (adServerPair != null) {
			adTagUrl = adServerPair.value();
		} else {
			adTagUrl = video.getAdConfig().serverUrl();
		}

		Timber.i("requestAds(): URL=%s", adTagUrl);

		// With a null or empty URL nothing is requested, and content keeps playing with the
		// controller enabled.
		if (!TextUtils.isEmpty(adTagUrl)) {
			request.setAdTagUrl(adTagUrl);
			request.setAdDisplayContainer(adDisplayContainer);
			request.setContentProgressProvider(new ContentProgressProvider() {
				@Override
				public VideoProgressUpdate getContentProgress() {
					// Reports not ready while an ad shows, when player is null, or while the
					// duration is unknown or zero; otherwise it reports position and duration in
					// milliseconds.
					if (isAdDisplayed || player == null || player.getDuration() <= 0) {
						return VideoProgressUpdate.VIDEO_TIME_NOT_READY;
					}
					return new VideoProgressUpdate(player.getCurrentPosition(), player.getDuration());
				}
			});

			// Content stays paused and the controller disabled until an ad error or
			// ALL_ADS_COMPLETED re-enables them.
			player.setPlayWhenReady(false);
			playerView.setControllerEnabled(false);
			imaAdsLoader.requestAds(request);
		}
	}

	public boolean adsEnabled() {
		// False before any video is set.
		return video != null && video.areAdsEnabled();
	}

	public void playVideo(Video video) {

		// Passing the same Video instance again is ignored, so the player is not re-prepared and
		// no second ads loader is created. This check compares references only. A new video
		// starts with none of its cue points played.
		if (this.video == video) {
			return;
		} else {
			this.video = video;
			playedCuePoints.clear();
		}

		Timber.i("playVideo(): Ads = %s", this.video.getAdConfig());

		// Each ad-enabled video gets a new loader, so ads managers and errors from the previous
		// video's loader no longer reach this view.
		if (adsEnabled()) {
			createAdsLoader();
		}

		// The HLS URL takes precedence. If both URLs are null or empty, nothing is prepared, but
		// the video is still recorded, so passing the same instance again does nothing.
		if (!TextUtils.isEmpty(video.getHlsUrl())) {
			playHlsVideo(video.getHlsUrl());
		} else if (!TextUtils.isEmpty(video.getVideoUrl())) {
			playVideo(video.getVideoUrl());
		} else {
			Timber.e("playVideo(): Unable to play video: missing URLs");
		}
	}

	protected void playVideo(String url) {
		playVideo(Uri.parse(url));
	}

	protected void playVideo(Uri uri) {
		Timber.d("playVideo() called with: uri = [" + uri + "]");

		Context context = getContext();
		// The last argument allows redirects between HTTP and HTTPS; the default connect and read
		// timeouts apply.
		DefaultHttpDataSourceFactory dataSourceFactory = new DefaultHttpDataSourceFactory(
				Util.getUserAgent(context, "yourApplicationName"),
				bandwidthMeter,
				DefaultHttpDataSource.DEFAULT_CONNECT_TIMEOUT_MILLIS,
				DefaultHttpDataSource.DEFAULT_READ_TIMEOUT_MILLIS,
				true);
		DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
		// The default extractors detect the container format. No event handler or listener is
		// passed, unlike the HLS path.
		MediaSource videoSource = new ExtractorMediaSource(uri, dataSourceFactory, extractorsFactory, null, null);
		player.prepare(videoSource);
	}

	protected void playHlsVideo(String url) {
		playHlsVideo(Uri.parse(url));
	}

	protected void playHlsVideo(Uri uri) {
		Timber.d("playHlsVideo() called with: uri = [" + uri + "]");

		Context context = getContext();
		DefaultHttpDataSourceFactory dataSourceFactory = new DefaultHttpDataSourceFactory(
				Util.getUserAgent(context, "VideoAppShack"),
				bandwidthMeter,
				DefaultHttpDataSource.DEFAULT_CONNECT_TIMEOUT_MILLIS,
				DefaultHttpDataSource.DEFAULT_READ_TIMEOUT_MILLIS,
				true);
		// Events from the HLS source are delivered on mainHandler to eventLogger.
		MediaSource videoSource = new HlsMediaSource(uri, dataSourceFactory, mainHandler, eventLogger);
		player.prepare(videoSource);
	}

	public void release() {
		// Polling stops first so that updatePosition does not run against the released player.
		removeCallbacks(positionAction);

		if (player != null) {
			player.release();
		}

		if (imaAdsManager != null) {
			imaAdsManager.destroy();
		}

		if (imaAdsLoader != null) {
			// The loader is told content is complete before this view's listeners are detached
			// from it.
			imaAdsLoader.contentComplete();
			imaAdsLoader.removeAdErrorListener(this);
			imaAdsLoader.removeAdsLoadedListener(this);
		}
	}

	// Controls

	public boolean areControlsVisible() {
		return playerView.areControlsVisible();
	}


	// Cue Points

	public boolean hasCuePointsRemaining() {

		// Counts rather than checks ids. With 3 cue points and 1 played id, remaining is 2 and the
		// result is true. The result is false with no video or with a null or empty list.
		boolean result = false;

		if (video != null) {
			RealmList<CuePoint> cuePoints = video.getCuePoints();

			if (cuePoints != null && cuePoints.size() != 0) {
				// Every played id belongs to the current video's cue points: playVideo clears the
				// list when a new video is set.
				int remaining = cuePoints.size() - playedCuePoints.size();
				Timber.i("hasCuePointsRemaining(): Remaining = %s", remaining);
				result = remaining > 0;
			}
		}

		return result;
	}

	/**
	 * Scans in list order and fires at most one cue point per call: the first unplayed one whose
	 * time is at or before position, so several overdue cue points fire on successive polls. A set
	 * time is used even on a pre- or post-roll; without one, a pre-roll counts as 0 and a
	 * post-roll as the duration.
	 */
	private void checkCuePointsForPosition(long position) {

		if (hasCuePointsRemaining()) {
			Timber.d("checkCuePointsForPosition() called with: position = [" + position + "]");
			RealmList<CuePoint> cuePoints = video.getCuePoints();

			// Find the active cue point
			CuePoint activeCuePoint = null;
			for (CuePoint c : cuePoints) {

				if (playedCuePoints.contains(c.getId())) {
					continue;
				}

				Long cuePointPosition = c.getTimeMillis();

				if (cuePointPosition == null) {
					if (c.isPreRoll()) {
						cuePointPosition = 0L;
					} else if (c.isPostRoll() && player.getDuration() >= 0) {
						// While the duration is unknown (negative) a post-roll keeps waiting; it fires
						// once the player reports a duration and the position reaches it.
						cuePointPosition = player.getDuration();
					}
				}

				// A cue point with no time that is neither pre- nor post-roll never matches, so it
				// always counts as remaining.
				if (cuePointPosition != null && cuePointPosition <= position) {
					activeCuePoint = c;
					break;
				}
			}

			if (activeCuePoint != null) {
				Timber.i("checkCuePointsForPosition(): Active cue point: %s", activeCuePoint);
				playCuePoint(activeCuePoint);
			}
		}
	}

	/**
	 * The id is recorded whether or not ads are requested, so non-ad cue points and ad cue points
	 * with ads disabled still count as played.
	 */
	private void playCuePoint(CuePoint cuePoint) {
		Timber.d("playCuePoint() called with: cuePoint = [" + cuePoint + "]");

		if (cuePoint.isAd()) {
			if (adsEnabled()) {
				requestAds(cuePoint);
			}
		}
		playedCuePoints.add(cuePoint.getId());
	}

	// Listeners

	protected void updatePosition() {
		long position = player.getCurrentPosition();

		if (positionListener != null) {
			positionListener.onPositionChanged(position);
		}

		checkCuePointsForPosition(position);
		// Removing any pending run keeps a single scheduled positionAction, since updatePosition
		// is also called from state and discontinuity events.
		removeCallbacks(positionAction);

		int playbackState;
		if (player == null) {
			playbackState = ExoPlayer.STATE_IDLE;
		} else {
			playbackState = player.getPlaybackState();
		}

		// Polling ends once the player is idle or ended; a later ready state with playWhenReady
		// restarts it from onPlayerStateChanged.
		if (playbackState != ExoPlayer.STATE_IDLE && playbackState != ExoPlayer.STATE_ENDED) {
			long delayMs;
			if (player.getPlayWhenReady() && playbackState == ExoPlayer.STATE_READY) {
				// Aims the next run at the next whole second of playback. At 12350 ms the delay is
				// 650. At 12900 it would be 100, which is under 200, so 1100 is used and the run
				// lands near 14000.
				delayMs = 1000 - (position % 1000);
				if (delayMs < 200) {
					delayMs += 1000;
				}
			} else {
				// When paused or buffering, the position is polled once a second.
				delayMs = 1000;
			}
			postDelayed(positionAction, delayMs);
		}
	}

	private void setAdIsDisplayed(boolean isAdDisplayed) {
		this.isAdDisplayed = isAdDisplayed;
	}

	/**
	 * Posted on this view's message queue by updatePosition, and removed in release() and whenever
	 * playWhenReady turns false.
	 */
	private final Runnable positionAction = new Runnable() {
		@Override
		public void run() {
			updatePosition();
		}
	};

	// Exo Player Listener Impl

	@Override
	public void onTimelineChanged(Timeline timeline, Object manifest) {
	}

	@Override
	public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
	}

	@Override
	public void onLoadingChanged(boolean isLoading) {
	}

	@Override
	public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
		Timber.d("onPlayerStateChanged() called with: playWhenReady = [" + playWhenReady + "], playbackState = [" + playbackState + "]");

		// Each state change pushes the current duration, which is negative while still unknown.
		dispatchDurationChanged();

		if (imaAdsLoader != null) {
			if (playbackState == ExoPlayer.STATE_ENDED) {
				imaAdsLoader.contentComplete();
			}
		}

		if (playbackState == ExoPlayer.STATE_ENDED) {
			Timber.i("onPlayerStateChanged(): ENDED!");
			// The ended listener is held back while cue points remain, such as an unfired
			// post-roll.
			if (!hasCuePointsRemaining() && endedListener != null) {
				endedListener.onEnded();
			}
		} else if (!playWhenReady) {
			// Paused content stops polling; playing in the ready state restarts it below.
			removeCallbacks(positionAction);
		} else if (playbackState == ExoPlayer.STATE_READY) {
			updatePosition();
		}
	}

	@Override
	public void onPlayerError(ExoPlaybackException error) {
		dispatchDurationChanged();
	}

	@Override
	public void onPositionDiscontinuity() {
		// A seek or other jump rechecks cue points at the new position at once, instead of waiting
		// for the next poll.
		dispatchDurationChanged();
		updatePosition();
	}

	@Override
	public void onAdError(AdErrorEvent adErrorEvent) {
		Timber.e(adErrorEvent.getError(), "onAdError(): Unable to play ad");
		// Undoes the pause and controller lock set in requestAds, so content continues without the
		// ad.
		player.setPlayWhenReady(true);
		playerView.setControllerEnabled(true);
	}

	@Override
	public void onAdsManagerLoaded(AdsManagerLoadedEvent adsManagerLoadedEvent) {
		// Each loaded manager replaces imaAdsManager and gets this view as listener; start()
		// follows when the LOADED event arrives in onAdEvent.
		imaAdsManager = adsManagerLoadedEvent.getAdsManager();
		imaAdsManager.addAdErrorListener(this);
		imaAdsManager.addAdEventListener(this);
		imaAdsManager.init();
	}

	@Override
	public void onAdEvent(AdEvent adEvent) {
		Timber.i("onAdEvent(): Event = %s", adEvent.getType());

		// Event types not listed here are only logged.
		switch (adEvent.getType()) {
			case LOADED:
				imaAdsManager.start();
				break;
			case TAPPED:
				if (imaAdsManager != null) {
					imaAdsManager.resume();
				}
				break;
			case CONTENT_RESUME_REQUESTED:
				// Ad break finished, resume content
				setAdIsDisplayed(false);
				player.setPlayWhenReady(true);
				break;
			case CONTENT_PAUSE_REQUESTED:
				setAdIsDisplayed(true);
				player.setPlayWhenReady(false);
				break;
			// Clearing the manager makes later focus changes and setPlayWhenReady act on content
			// only.
			case ALL_ADS_COMPLETED:
				if (imaAdsManager != null) {
					imaAdsManager.destroy();
					imaAdsManager = null;
				}
				playerView.setControllerEnabled(true);
				break;
		}
	}

	public void setDurationListener(DurationListener durationListener) {
		this.durationListener = durationListener;
	}

	public void setPositionListener(PositionListener positionListener) {
		this.positionListener = positionListener;
	}

	public void setEndedListener(EndedListener listener) {
		endedListener = listener;
	}

	private void dispatchDurationChanged() {
		if (durationListener != null) {
			durationListener.onDurationChanged(player.getDuration());
		}
	}

	/**
	 * Applies to the content and also to the ad, if a manager is currently held.
	 */
	public void setPlayWhenReady(boolean playWhenReady) {
		Timber.d("setPlayWhenReady() called with: playWhenReady = [" + playWhenReady + "]");
		player.setPlayWhenReady(playWhenReady);
		if(imaAdsManager != null) {
			if (playWhenReady) {
				imaAdsManager.resume();
			} else {
				imaAdsManager.pause();
			}
		}
	}

	/**
	 * Receives the player's duration after each state change, player error and position
	 * discontinuity.
	 */
	public interface DurationListener {
		void onDurationChanged(long duration);
	}

	/**
	 * Receives the content position on every poll, before cue points are checked.
	 */
	public interface PositionListener {
		void onPositionChanged(long position);
	}

	/**
	 * Called when content ends with no cue points remaining.
	 */
	public interface EndedListener {
		void onEnded();
	}
}
