/*
 * Realm model of a content collection, built from API JSON by the nested Transformer and queried
 * through static helpers. Fields are set only by the full constructor, except items, which also
 * has a public setter. A collection's entries are CollectionItem rows that point either at a Video
 * or at another Collection. Image URL getters turn server-relative paths into absolute ones using
 * the app-wide config. The query helpers return Realm results that are asynchronous unless a flag
 * says otherwise.
 */
package co.zalnetix.videoappshack.database.models;

import android.text.TextUtils;

import co.zalnetix.videoappshack.VideoAppShack;
import co.zalnetix.videoappshack.utils.Json;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.annotations.Index;
import io.realm.annotations.PrimaryKey;

import java.lang.reflect.Type;
import java.util.Date;
import java.util.List;

import timber.log.Timber;

public class Collection extends RealmObject {
    /**
     * Primary key: Realm keeps one row per id, and find queries on this value.
     */
    @PrimaryKey
    private int id;
    /**
     * Indexed because findSlug filters on it by equality.
     */
    @Index
    private String slug;
    private String title;
    private String description;
    private boolean showInNavigation;
    private boolean sortItemsByRelease;
    private String sortOrder;
    private String backgroundUrl;
    private String thumbnailUrl;
    private String bannerUrl;
    private boolean smart;
    private String smartType;
    /**
     * This and the three dates below are parsed from UTC timestamps by the Transformer.
     */
    private Date releaseAt;
    private Date createdAt;
    private Date updatedAt;
    /**
     * A non-null value marks the collection as deleted, which is what isDeleted reports.
     */
    private Date deletedAt;
    private RealmList<CollectionItem> items;

    /**
     * Realm needs a public no-argument constructor to create managed instances.
     */
    @SuppressWarnings("unused") public Collection() {}

    public Collection(
            int id,
            String slug,
            String title,
            String description,
            boolean showInNavigation,
            boolean sortItemsByRelease,
            String sortOrder,
            String backgroundUrl,
            String thumbnailUrl,
            String bannerUrl,
            boolean smart,
            String smartType,
            Date releaseAt,
            Date createdAt,
            Date updatedAt,
            Date deletedAt,
            RealmList<CollectionItem> items
    ) {
        setId(id);
        setSlug(slug);
        setTitle(title);
        setDescription(description);
        setShowInNavigation(showInNavigation);
        setSortItemsByRelease(sortItemsByRelease);
        setSortOrder(sortOrder);
        setBackgroundUrl(backgroundUrl);
        setThumbnailUrl(thumbnailUrl);
        setBannerUrl(bannerUrl);
        setSmart(smart);
        setSmartType(smartType);
        setReleaseAt(releaseAt);
        setCreatedAt(createdAt);
        setUpdatedAt(updatedAt);
        setDeletedAt(deletedAt);
        setItems(items);
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public boolean shouldShowInNavigation() {
        return showInNavigation;
    }

    public boolean isSmart() {
        return smart;
    }

    public String getSmartType() {
        return smartType;
    }

    /**
     * A relative path is prefixed with the server URL, for example "/img/a.png" becomes serverUrl
     * + "/img/a.png".
     */
    public String getThumbnailUrl() {
        // Null, and any value not starting with "/" such as a full https URL, is returned as
        // stored.
        return thumbnailUrl != null && thumbnailUrl.startsWith("/")
                ? String.format("%s%s", VideoAppShack.get().config().serverUrl, thumbnailUrl)
                : thumbnailUrl;
    }

    /**
     * TextUtils.isEmpty covers both null and "", so either gives false.
     */
    public boolean hasBackgroundUrl() {
        return !TextUtils.isEmpty(backgroundUrl);
    }

    public String getBackgroundUrl() {
        // Same resolution as getThumbnailUrl: a path like "/bg/b.jpg" becomes serverUrl +
        // "/bg/b.jpg", and other values pass through unchanged.
        return backgroundUrl != null && backgroundUrl.startsWith("/")
                ? String.format("%s%s", VideoAppShack.get().config().serverUrl, backgroundUrl)
                : backgroundUrl;
    }

    public Date getReleaseAt() {
        return releaseAt;
    }

    public String getSortOrder() {
        return sortOrder;
    }

    public Date getCreatedAt() {
        return createdAt;
    }

    public Date getUpdatedAt() {
        return updatedAt;
    }

    public Date getDeletedAt() {
        return deletedAt;
    }

    public boolean isDeleted() {
        return deletedAt != null;
    }

    public RealmList<CollectionItem> items() { return items; }

    /**
     * Replaces the whole list; on a managed object this must happen inside a Realm write
     * transaction.
     */
    public void items(RealmList<CollectionItem> items) { this.items = items; }

    /**
     * findAllAsync returns at once with empty results that fill in when the background query
     * finishes, so callers watch them with a change listener; asynchronous queries need a Realm
     * opened on a Looper thread.
     */
    public static RealmResults<Collection> all(Realm realm) {
        return realm.where(Collection.class).findAllAsync();
    }

    /**
     * With async false, findFirst runs now and returns null when no row matches; with async true,
     * the returned object is a placeholder whose isLoaded() stays false until the query completes.
     */
    public static Collection find(Realm realm, int id, boolean async) {
        RealmQuery<Collection> query = realm.where(Collection.class).equalTo("id", id);
        return async ? query.findFirstAsync() : query.findFirst();
    }

    /**
     * Defaults to the asynchronous lookup, so callers get a placeholder rather than null.
     */
    public static Collection find(Realm realm, int id) {
        return find(realm, id, true);
    }

    public static Collection findSlug(Realm realm, String slug, boolean async) {
        RealmQuery<Collection> query = realm.where(Collection.class).equalTo("slug", slug);
        return async ? query.findFirstAsync() : query.findFirst();
    }

    /**
     * Asynchronous by default, like find(realm, id).
     */
    public static Collection findSlug(Realm realm, String slug) {
        return findSlug(realm, slug, true);
    }

    /**
     * Only collections flagged show_in_navigation, loaded asynchronously like all().
     */
    public static RealmResults<Collection> navigation(Realm realm) {
        return realm.where(Collection.class).equalTo("showInNavigation", true).findAllAsync();
    }

    private void setId(int id) {
        this.id = id;
    }

    private void setSlug(String slug) {
        this.slug = slug;
    }

    private void setTitle(String title) {
        this.title = title;
    }

    private void setDescription(String description) {
        this.description = description;
    }

    private void setShowInNavigation(boolean showInNavigation) {
        this.showInNavigation = showInNavigation;
    }

    private void setSortItemsByRelease(boolean sortItemsByRelease) {
        this.sortItemsByRelease = sortItemsByRelease;
    }

    /**
     * The flag defaults to true in the Transformer when the JSON omits it.
     */
    public boolean shouldSortItemsByRelease() {
        return sortItemsByRelease;
    }

    private void setSortOrder(String sortOrder) {
        this.sortOrder = sortOrder;
    }

    private void setBackgroundUrl(String backgroundUrl) {
        this.backgroundUrl = backgroundUrl;
    }

    private void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    private void setBannerUrl(String bannerUrl) {
        this.bannerUrl = bannerUrl;
    }

    private void setSmart(boolean smart) {
        this.smart = smart;
    }

    private void setSmartType(String smartType) {
        this.smartType = smartType;
    }

    private void setReleaseAt(Date releaseAt) {
        this.releaseAt = releaseAt;
    }

    private void setCreatedAt(Date createdAt) {
        this.createdAt = createdAt;
    }

    private void setUpdatedAt(Date updatedAt) {
        this.updatedAt = updatedAt;
    }

    private void setDeletedAt(Date deletedAt) {
        this.deletedAt = deletedAt;
    }

    private void setItems(RealmList<CollectionItem> items) {
        this.items = items;
    }

    @Override
    public String toString() {
        return "Collection{" +
                "id=" + id +
                ", title='" + title + '\'' +
                ", description='" + description + '\'' +
                '}';
    }

    /**
     * Converts API JSON into an unmanaged Collection; the caller must copy it into a Realm to
     * persist it.
     */
    public static class Transformer implements JsonDeserializer<Collection> {
        @Override
        public Collection deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            JsonObject object = json.getAsJsonObject();
            // Accepts either a bare object or one wrapped as {"data": {...}}; the wrapper is
            // peeled once.
            if (object.has("data"))
                object = object.getAsJsonObject("data");

            RealmList<CollectionItem> items = null;
            // items stays null, not empty, when the JSON has no items object.
            if (Json.isObject(object, "items")) {
                // Items are expected in the shape {"items": {"data": [ ... ]}}.
                JsonArray itemArray = object.getAsJsonObject("items").getAsJsonArray("data");
                Timber.i("deserialize(): Found items in JSON: %s", itemArray);

                items = new RealmList<>();
                // Each element is deserialized through the Gson context, so whatever adapter that
                // Gson has for CollectionItem is applied to it.
                items.addAll((List<? extends CollectionItem>) context.deserialize(itemArray, new TypeToken<List<CollectionItem>>(){}.getType()));
            }

            // Missing flags fall back to the values passed here: show_in_navigation false,
            // sort_items_by_release true and smart false.
            return new Collection(
                    Json.getInt(object, "id"),
                    Json.getString(object, "slug"),
                    Json.getString(object, "title"),
                    Json.getString(object, "description"),
                    Json.getBoolean(object, "show_in_navigation", false),
                    Json.getBoolean(object, "sort_items_by_release", true),
                    Json.getString(object, "sort_order"),
                    Json.getString(object, "background_url"),
                    Json.getString(object, "thumbnail_url"),
                    Json.getString(object, "banner_url"),
                    Json.getBoolean(object, "smart", false),
                    Json.getString(object, "smart_type"),
                    Json.getUtcDate(object, "release_at"),
                    Json.getUtcDate(object, "created_at"),
                    Json.getUtcDate(object, "updated_at"),
                    Json.getUtcDate(object, "deleted_at"),
                    items);
        }
    }
}
