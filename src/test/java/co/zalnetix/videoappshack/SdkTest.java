/*
 * Exercises the SDK against the test server: getting, caching and expiring access tokens, a
 * refused secret, bearer-token requests and their logging, Gson parsing of paged and unpaged
 * collection responses, the HTTP layer's collection and video parsing, token storage in Store, and
 * cue-point counting in PlayerView. Results arrive asynchronously, so each test captures them in
 * volatile fields or atomic references and polls with await. server.hits counts requests per path,
 * which lets a test prove that a cached value made no new call.
 */
package co.zalnetix.videoappshack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import co.zalnetix.videoappshack.auth.Store;
import co.zalnetix.videoappshack.callbacks.AccessTokenCallback;
import co.zalnetix.videoappshack.database.models.Collection;
import co.zalnetix.videoappshack.database.models.CollectionItem;
import co.zalnetix.videoappshack.database.models.CuePoint;
import co.zalnetix.videoappshack.database.models.Video;
import co.zalnetix.videoappshack.net.CollectionResponse;
import co.zalnetix.videoappshack.player.PlayerView;

import com.google.gson.reflect.TypeToken;
import com.zalnetix.thekiteshow.AppTestCase;

import android.os.Looper;

import java.util.Date;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import timber.log.Timber;

public class SdkTest extends AppTestCase {
    private static final String SERVER = "http://localhost:8765";

    /**
     * Records whichever callback fires. The fields are volatile because the callback may run on a
     * different thread from the one polling them.
     */
    static class Answer implements AccessTokenCallback {
        volatile AccessToken token;
        volatile String error;

        @Override public void onAccessToken(AccessToken token) { this.token = token; }

        @Override public void onError(String error, Exception e) { this.error = error; }
    }

    private static Answer accessToken(VideoAppShack sdk) {
        Answer answer = new Answer();
        sdk.accessToken(answer);
        // Either outcome ends the wait, so a failed request returns at once instead of timing out,
        // and callers check which field is set.
        await("access token answer", () -> answer.token != null || answer.error != null);
        return answer;
    }

    @Test public void accessTokenIsFetchedOnceAndDroppedWhenExpired() {
        AccessToken first = accessToken(VideoAppShack.get()).token;
        assertEquals("Bearer", first.type());
        assertFalse(first.isExpired());
        // One token request so far. The second accessToken call must be answered from the cached
        // token, so the count stays at 1.
        assertEquals(1, server.hits("/oauth/token"));
        assertEquals(first.token(), accessToken(VideoAppShack.get()).token.token());
        assertEquals(1, server.hits("/oauth/token"));

        // Replaces the stored token with one whose absolute expiry in epoch millis passed a second
        // ago, so the next call must fetch again and the hits go from 1 to 2.
        new Store(RuntimeEnvironment.getApplication()).setAccessToken(new AccessToken("Bearer", System.currentTimeMillis() - 1000, "old"));
        AccessToken fresh = accessToken(VideoAppShack.get()).token;
        assertEquals(2, server.hits("/oauth/token"));
        assertNotEquals("old", fresh.token());
        assertFalse(fresh.isExpired());
    }

    @Test public void wrongSecretReachesOnError() {
        VideoAppShack.Config c = VideoAppShack.get().config();
        // Same settings as the shared instance except the secret, so that one difference is what
        // makes the server refuse.
        VideoAppShack wrong = new VideoAppShack.Builder(RuntimeEnvironment.getApplication())
                .serverUrl(c.serverUrl).oauthClient(c.oauthClient).oauthSecret("wrong").channels(c.channels).build();
        Answer answer = accessToken(wrong);
        assertNotNull(answer.error);
        assertNull(answer.token);
        // The refused request still counts as one hit, and the error path delivers no token.
        assertEquals(1, server.hits("/oauth/token"));
    }

    @Test public void searchCarriesBearerTokenAndReadsPagination() {
        String token = accessToken(VideoAppShack.get()).token.token();
        List<String> logged = new CopyOnWriteArrayList<>();
        // Collects every Timber message during the search, so the test can check that an
        // Authorization header line was logged but that no line contains the token value.
        Timber.Tree tree = new Timber.Tree() {
            @Override protected void log(int priority, String tag, String message, Throwable t) { logged.add(message); }
        };
        Timber.plant(tree);
        AtomicReference<CollectionResponse<Video>> found = new AtomicReference<>();
        VideoAppShack.get().search("wind").subscribe(found::set);
        await("search response", () -> found.get() != null);
        // Uprooted as soon as the response is in, so later tests don't keep adding to this list.
        Timber.uproot(tree);
        assertTrue(logged.stream().anyMatch(line -> line.startsWith("Authorization: ")));
        for (String line : logged) assertFalse(line, line.contains(token));
        CollectionResponse<Video> response = found.get();
        assertEquals(2, response.getData().size());
        assertEquals("Reading the Wind", response.getData().get(0).getTitle());
        assertTrue(response.isPaginated());
        assertNotNull(response.getTimestamp());
        assertEquals(Integer.valueOf(2), response.getTotal());
        assertEquals(Integer.valueOf(1), response.getTotalPages());
    }

    @Test public void collectionResponseWithoutPagination() {
        java.lang.reflect.Type type = new TypeToken<CollectionResponse<Video>>(){}.getType();
        // With no meta object, the timestamp is null and the response doesn't count as paginated.
        CollectionResponse<Video> bare = GsonProvider.get().fromJson("{\"data\":[{\"id\":7}]}", type);
        assertEquals(7, bare.getData().get(0).getId());
        assertNull(bare.getTimestamp());
        assertFalse(bare.isPaginated());

        // A meta that holds only a timestamp: the timestamp is parsed to an Instant, but without
        // totals the response is still not paginated and getTotal is null.
        CollectionResponse<Video> meta = GsonProvider.get().fromJson("{\"data\":[],\"meta\":{\"timestamp\":\"2016-03-01T12:00:00Z\"}}", type);
        assertEquals(org.threeten.bp.Instant.parse("2016-03-01T12:00:00Z"), meta.getTimestamp());
        assertFalse(meta.isPaginated());
        assertNull(meta.getTotal());
    }

    @Test public void transformersReadStandInJson() {
        AtomicReference<Collection> collection = new AtomicReference<>();
        AtomicReference<Video> video = new AtomicReference<>();
        VideoAppShack.get().http().collection(11).subscribe(collection::set);
        VideoAppShack.get().http().video(3).subscribe(video::set);
        await("collection 11 and video 3", () -> collection.get() != null && video.get() != null);

        Collection recent = collection.get();
        assertEquals(new Date(java.time.Instant.parse("2016-01-05T12:00:00Z").toEpochMilli()), recent.getReleaseAt());
        // Image URLs come back absolute, as SERVER followed by the image's path.
        assertEquals(SERVER + "/img/collections/recently-added.png", recent.getThumbnailUrl());
        assertEquals(SERVER + "/img/collections/recently-added-bg.png", recent.getBackgroundUrl());
        CollectionItem videoItem = recent.items().get(0);
        assertTrue(videoItem.isVideo());
        // getId and getItemId differ here: 111 is the item's own id and 6 is the id getItemId
        // reports.
        assertEquals(111, videoItem.getId());
        assertEquals(6, videoItem.getItemId());
        assertEquals("Mending a Torn Sail", videoItem.getTitle());
        assertEquals(SERVER + "/img/videos/mending-a-torn-sail.png", videoItem.getThumbnailUrl());
        assertEquals(SERVER + "/img/videos/mending-a-torn-sail-bg.png", videoItem.getBackgroundUrl());
        // This video has ads off, and getCuePoints returns null rather than an empty list.
        assertFalse(videoItem.getVideo().areAdsEnabled());
        assertNull(videoItem.getVideo().getCuePoints());
        CollectionItem nested = recent.items().get(1);
        assertTrue(nested.isCollection());
        assertEquals(2, nested.getSortOrder());
        assertEquals("Kite Tricks", nested.getTitle());

        Video axel = video.get();
        assertTrue(axel.areAdsEnabled());
        // Video 3 has ads on with an ad config and three cue points: a pre-roll carrying an
        // ad_server_url pair, one at 10000 ms with no pairs, and a post-roll.
        assertEquals(SERVER + "/ads/default", axel.getAdConfig().serverUrl());
        assertEquals(3, axel.getCuePoints().size());
        CuePoint pre = axel.getCuePoints().get(0);
        assertTrue(pre.isPreRoll());
        assertEquals("ad_server_url", pre.getKeyValuePairs().get(0).key());
        assertEquals(SERVER + "/ads/preroll", pre.getKeyValuePairs().get(0).value());
        assertEquals(Long.valueOf(10000), axel.getCuePoints().get(1).getTimeMillis());
        assertTrue(axel.getCuePoints().get(1).getKeyValuePairs().isEmpty());
        assertTrue(axel.getCuePoints().get(2).isPostRoll());
    }

    @Test public void thirtyDayTokenIsNotExpired() {
        // expires_in is in seconds: 2592000 s is 30 days, so expires must fall more than 29 days
        // past now. Read as milliseconds it would be about 43 minutes and would fail this check.
        AccessToken token = AccessToken.fromJson("{\"token_type\":\"Bearer\",\"expires_in\":2592000,\"access_token\":\"t\"}");
        assertFalse(token.isExpired());
        assertTrue(token.expires() > System.currentTimeMillis() + 29L * 24 * 3600 * 1000);
    }

    @Test public void storedTokenKeepsItsExpiry() {
        Store store = new Store(RuntimeEnvironment.getApplication());
        AccessToken token = new AccessToken("Bearer", System.currentTimeMillis() + 10_500, "t");
        store.setAccessToken(token);
        assertEquals(token.expires(), store.getAccessToken().expires());
    }

    /** A progressive video: the stand-in player never learns its duration. */
    private static Video video(String ads, String cuePoint) {
        // Builds video JSON with one ad cue point. ads is spliced in as extra fields (empty for
        // none), and cuePoint supplies the time value followed by the id field.
        return GsonProvider.get().fromJson("{\"id\":1,\"video_url\":\"" + SERVER + "/media/v.mp4\"" + ads
                + ",\"cue_points\":[{\"time\":" + cuePoint + ",\"type\":\"ad\",\"key_value_pairs\":[]}]}", Video.class);
    }

    @Test public void cuePointsAreCountedPerVideoAndPostRollWaitsForDuration() {
        PlayerView player = new PlayerView(RuntimeEnvironment.getApplication());
        player.playVideo(video("", "\"start\",\"id\":\"pre\""));
        player.setPlayWhenReady(true);
        // With ads off, no cue point is left once playback has started.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(player.hasCuePointsRemaining());

        // A second video resets the count to its own cue points. Its post-roll stays remaining
        // both before and after idling, because the player never learns the duration it waits for,
        // and the controls stay visible.
        player.playVideo(video(",\"ads\":{\"enabled\":true,\"server_url\":\"" + SERVER + "/ads/default\"}", "\"finish\",\"id\":\"post\""));
        assertTrue(player.hasCuePointsRemaining());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(player.hasCuePointsRemaining());
        assertTrue(player.areControlsVisible());
    }
}
