/*
 * Realm model for one entry in a collection, pointing either at a Video or at a nested Collection
 * depending on its type string. The display getters forward to whichever target the type selects,
 * and ReleaseComparator orders entries by that target's release date. The Transformer builds an
 * entry from a single flat JSON object that carries both the entry's collection_item_* fields and
 * the target's own fields.
 */
package co.zalnetix.videoappshack.database.models;

import co.zalnetix.videoappshack.utils.Json;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import io.realm.RealmObject;

import java.util.Comparator;
import java.util.Date;

public class CollectionItem extends RealmObject {
    /**
     * Values compared against type by isVideo and isCollection; String.equals makes the match
     * exact and case-sensitive.
     */
    @SuppressWarnings("unused") public interface Type {
        String VIDEO = "video";
        String COLLECTION = "collection";
    }

    /**
     * id is the entry's own id, while itemId holds the id of the target video or collection.
     */
    private int id;
    private String type;
    private Video video;
    private Collection collection;
    private int sortOrder;
    private int itemId;

    public CollectionItem() {}

    public CollectionItem(
            int id,
            String type,
            int sortOrder,
            int itemId,
            Collection collection,
            Video video
    ) {
        setId(id);
        setType(type);
        setSortOrder(sortOrder);
        setItemId(itemId);
        setCollection(collection);
        setVideo(video);
    }

    public int getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public int getItemId() {
        return itemId;
    }

    public Collection getCollection() {
        return collection;
    }

    public Video getVideo() {
        return video;
    }

    /**
     * The type decides which target is read, and a type matching neither constant yields null;
     * getDescription, getBackgroundUrl, getThumbnailUrl and getReleaseAt follow the same rule.
     */
    public String getTitle() {
        return isVideo() ? getVideo().getTitle() : isCollection() ? getCollection().getTitle() : null;
    }

    public String getDescription() {
        return isVideo() ? getVideo().getDescription() : isCollection() ? getCollection().getDescription() : null;
    }

    public String getBackgroundUrl() {
        return isVideo() ? getVideo().getBackgroundUrl() : isCollection() ? getCollection().getBackgroundUrl() : null;
    }

    public String getThumbnailUrl() {
        return isVideo() ? getVideo().getThumbnailUrl() : isCollection() ? getCollection().getThumbnailUrl() : null;
    }

    public Date getReleaseAt() {
        return isVideo() ? getVideo().getReleaseAt() : isCollection() ? getCollection().getReleaseAt() : null;
    }

    public boolean isCollection() {
        return Type.COLLECTION.equals(getType());
    }

    public boolean isVideo() {
        return Type.VIDEO.equals(getType());
    }

    private void setId(int id) {
        this.id = id;
    }

    private void setType(String type) {
        this.type = type;
    }

    private void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    private void setItemId(int itemId) {
        this.itemId = itemId;
    }

    private void setCollection(Collection collection) {
        this.collection = collection;
    }

    private void setVideo(Video video) {
        this.video = video;
    }

    /** Newest release first; items without a release date go last. */
    public static class ReleaseComparator implements Comparator<CollectionItem> {
        @Override
        public int compare(CollectionItem a, CollectionItem b) {
            // If a was released before b, b.compareTo(a) is positive and a sorts after b; a null
            // date on one side returns 1 or -1 to push that side to the end, and two nulls compare
            // equal.
            return a.getReleaseAt() == null ? (b.getReleaseAt() == null ? 0 : 1) : b.getReleaseAt() == null ? -1 : b.getReleaseAt().compareTo(a.getReleaseAt());
        }
    }

    public static class Transformer implements JsonDeserializer<CollectionItem> {
        @Override
        public CollectionItem deserialize(JsonElement json, java.lang.reflect.Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            JsonObject object = json.getAsJsonObject();
            // Peels a {"data": {...}} wrapper once, as Collection.Transformer does.
            if (object.has("data"))
                object = object.getAsJsonObject("data");

            Collection collection = null;
            // The same JSON object is handed to the Collection or Video deserializer, so the
            // target's fields are read from it alongside the entry fields.
            if (Type.COLLECTION.equals(Json.getString(object, "collection_item_type")))
                collection = context.deserialize(object, Collection.class);

            Video video = null;
            if (Type.VIDEO.equals(Json.getString(object, "collection_item_type")))
                video = context.deserialize(object, Video.class);

            // collection_item_id falls back to -1 and collection_sort_order to 0 when absent,
            // while the object's own id becomes itemId, the target's id.
            return new CollectionItem(
                    Json.getInt(object, "collection_item_id", -1),
                    Json.getString(object, "collection_item_type"),
                    Json.getInt(object, "collection_sort_order", 0),
                    Json.getInt(object, "id"),
                    collection,
                    video);
        }
    }
}
