package co.zalnetix.videoappshack;

import co.zalnetix.videoappshack.database.models.Collection;
import co.zalnetix.videoappshack.database.models.Video;
import co.zalnetix.videoappshack.net.CollectionResponse;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.List;

import rx.Observable;

import timber.log.Timber;

/**
 * When communicating with the server, we don't want to return the results of the http calls to the consumer.  We want them to be persisted
 * within Realm and then the persisted data is what gets returned.  We can also return a RealmResults object so the consumer is always listening
 * to changing data - as items are added to the list, that RealmResults is updated and when they listen on the observable, they get updates
 * every time the data changes.
 *
 * Most of the methods here do the same thing:
 *  - Fetch the most recent version of the data from the server and save that to Realm.
 *  - Return the Realm data
 */
class Client {
  private final VideoAppShack library;


  Client(VideoAppShack library) {
    this.library = library;
  }


  /**
   * Starts a network refresh and returns the Realm query at once; the refresh lands later through
   * the async transaction and re-emits.
   */
  public Observable<Collection> collection(Realm realm, int id) {
    fetchCollection(id);
    Observable<Collection> realmResults = Collection.find(realm, id).asObservable();
    // Drops emissions where the object is unloaded or deleted, so subscribers see nothing until a
    // row exists.
    return realmResults.filter(collection -> (collection.isValid() && collection.isLoaded()));
  }


  public Observable<Collection> collection(Realm realm, String slug) {
    fetchCollection(slug);
    Observable<Collection> realmResults = Collection.findSlug(realm, slug).asObservable();
    return realmResults.filter(collection -> (collection.isValid() && collection.isLoaded()));
  }


  public Observable<RealmResults<Collection>> navigation(Realm realm) {
    Timber.d("navigation()");
    fetchNavigation();
    return Collection.navigation(realm).asObservable().filter(collections -> collections.isValid() && collections.isLoaded());
  }


  public Observable<CollectionResponse<Video>> search(String query) {

    return library.http().search(query)
        .map(response -> {

          // Save the responses to Realm
          List<Video> videos = response.getData();
          // The Realm is closed when this block exits; the async transaction runs on its own
          // thread with its own instance, so closing here does not cancel it.
          try (Realm realm = library.realm()) {
            realm.executeTransactionAsync(realm1 -> {
              realm1.copyToRealmOrUpdate(videos);
            });
          }

          // The network response itself is returned, not the persisted copy, unlike the other
          // methods.
          return response;

        });
  }


  public Observable<Video> video(Realm realm, int id) {
    fetchVideo(id);
    Observable<Video> realmResults = Video.find(realm, id).asObservable();
    return realmResults.filter(video -> video.isValid() && video.isLoaded());
  }


  public Observable<Video> video(Realm realm, String slug) {
    fetchVideo(slug);
    Observable<Video> realmResults = Video.findSlug(realm, slug).asObservable();
    return realmResults.filter(video -> video.isValid() && video.isLoaded());
  }


  /* Private API for updating Realm */

  private void fetchCollection(int id) {
    // Fire-and-forget: the subscription is never kept or unsubscribed, and failures are only
    // logged.
    library.http().collection(id).subscribe(this::saveCollection, this::handleError);
  }


  private void fetchCollection(String slug) {
    library.http().collection(slug).subscribe(this::saveCollection, this::handleError);
  }


  private void saveCollection(Collection collection) {
    try (Realm realm = library.realm()) {
      // A response without items must not wipe the stored list, so the existing items are carried
      // over before the upsert replaces the row.
      if (collection.items() == null) {
        Timber.i("fetchCollection(): collection.items() is null, copying old items");
        // Assumes the collection is already stored; if find returns null here, the dereference
        // below throws.
        Collection existing = Collection.find(realm, collection.getId(), false);
        collection.items(existing.items());
      }

      Timber.i("fetchCollection(): Copying collection to Realm - %s", collection.getId());
      realm.executeTransactionAsync(realm1 -> {
        // Save the responses to Realm
        realm1.copyToRealmOrUpdate(collection);
      });
    }
  }


  private void fetchVideo(int id) {
    library.http().video(id).subscribe(this::saveVideo, this::handleError);
  }


  private void fetchVideo(String slug) {
    library.http().video(slug).subscribe(this::saveVideo, this::handleError);
  }


  private void saveVideo(Video video) {
    try (Realm realm = library.realm()) {
      // Save the responses to Realm
      realm.executeTransactionAsync(realm1 -> {
        realm1.copyToRealmOrUpdate(video);
      });
    }
  }


  /**
   * Navigation collections are upserted by primary key; collections absent from the new response
   * stay in Realm.
   */
  private void fetchNavigation() {
    library.http().navigation().subscribe((response) -> {
      // Save the responses to Realm
      List<Collection> collections = response.getData();
      try (Realm realm = library.realm()) {
        realm.executeTransactionAsync(realm1 -> {
          realm1.copyToRealmOrUpdate(collections);
        });
      }
    }, this::handleError);
  }


  private void handleError(Throwable throwable) {
    Timber.e(throwable, "handleError(): Error thrown whilst communicating with server");
  }
}
