/*
 * Delivers loaded collections, or signals a failure without any details.
 */
package co.zalnetix.videoappshack.callbacks;

import co.zalnetix.videoappshack.database.models.Collection;

import java.util.List;

public interface CollectionsCallback {
    void onData(List<Collection> collections);
    void onError();
}
