/*
 * Checks that the SDK's observables for collections, videos and navigation fetch from the test
 * server, store what they get in the Realm and emit the same managed object a Realm query returns.
 * Each test subscribes, keeps the latest emission through latest, then polls with await, which
 * idles the main looper, until every answer is in. The second test holds a collection taken from
 * navigation, fetches it again by id and expects that held object itself to gain its items.
 */
package co.zalnetix.videoappshack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import co.zalnetix.videoappshack.database.models.Collection;
import co.zalnetix.videoappshack.database.models.Video;

import com.zalnetix.thekiteshow.AppTestCase;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;

import rx.Observable;

public class ClientTest extends AppTestCase {

    /**
     * Subscribes once and keeps only the newest emission; the reference stays null until the first
     * one, which is what each await condition polls for.
     */
    private static <T> AtomicReference<T> latest(Observable<T> emissions) {
        AtomicReference<T> last = new AtomicReference<>();
        emissions.subscribe(last::set);
        return last;
    }

    @Test public void fetchedObjectsAreSavedAndEmitted() {
        VideoAppShack sdk = VideoAppShack.get();
        try (Realm realm = sdk.realm()) {
            AtomicReference<Collection> byId = latest(sdk.collection(realm, 12));
            AtomicReference<Collection> bySlug = latest(sdk.collection(realm, "big-air"));
            AtomicReference<Video> videoById = latest(sdk.video(realm, 3));
            AtomicReference<Video> videoBySlug = latest(sdk.video(realm, "first-flight"));
            await("collections and videos", () -> byId.get() != null && bySlug.get() != null
                    && videoById.get() != null && videoBySlug.get() != null);

            assertEquals("Kite Tricks", byId.get().getTitle());
            assertEquals(3, byId.get().items().size());
            assertEquals(13, bySlug.get().getId());
            assertEquals("The Axel Spin", videoById.get().getTitle());
            assertEquals(1, videoBySlug.get().getId());
            // assertSame rather than assertEquals: the emitted collection must be the very Realm
            // object a local lookup finds, which shows it was stored.
            assertSame(byId.get(), Collection.find(realm, 12, false));
            assertSame(videoBySlug.get(), realm.where(Video.class).equalTo("slug", "first-flight").findFirst());
        }
    }

    @Test public void refetchUpdatesTheHeldCollection() {
        VideoAppShack sdk = VideoAppShack.get();
        try (Realm realm = sdk.realm()) {
            AtomicReference<RealmResults<Collection>> navigation = latest(sdk.navigation(realm));
            await("navigation", () -> navigation.get() != null && navigation.get().size() == 2);
            Collection held = navigation.get().first();
            assertEquals("Kite Tricks", held.getTitle());
            assertEquals("Big Air", navigation.get().last().getTitle());
            assertTrue(held.items().isEmpty());

            AtomicReference<Collection> fetched = latest(sdk.collection(realm, 12));
            // held is never read again: its item list must grow in place from empty to 3 once the
            // fetch writes collection 12.
            await("items of collection 12", () -> held.items().size() == 3);
            assertSame(held, fetched.get());
            assertEquals("The Axel Spin", held.items().get(0).getTitle());
        }
    }
}
