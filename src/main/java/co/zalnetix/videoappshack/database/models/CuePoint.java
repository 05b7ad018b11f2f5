/*
 * Holds one marker on a video's timeline as a Realm-persisted record and builds it from API JSON.
 * The time field holds either a number or the words "start" and "finish", which isPreRoll and
 * isPostRoll test for, and a type of "ad" marks an ad break. The nested Transformer unwraps an
 * optional data envelope and hands the key_value_pairs array back to Gson, so each entry goes
 * through whatever adapter is registered for KeyValuePair.
 */
package co.zalnetix.videoappshack.database.models;

import co.zalnetix.videoappshack.utils.Json;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.lang.reflect.Type;
import java.util.List;

public class CuePoint extends RealmObject {

    @PrimaryKey
    private String id;
    private String name;
    /**
     * Kept as text because it can hold a number or one of the "start" and "finish" markers;
     * getTimeMillis gives the numeric form.
     */
    private String time;
    private String type;
    private RealmList<KeyValuePair> keyValuePairs;

    public CuePoint() {}

    public CuePoint(String id,
                    String name,
                    String time,
                    String type,
                    RealmList<KeyValuePair> keyValuePairs) {
        this.id = id;
        this.name = name;
        this.time = time;
        this.type = type;
        this.keyValuePairs = keyValuePairs;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getTime() {
        return time;
    }

    public String getType() {
        return type;
    }

    public RealmList<KeyValuePair> getKeyValuePairs() {
        return keyValuePairs;
    }

    /**
     * A null type gives false, because the literal is the receiver of equals.
     */
    public boolean isAd() {
        return "ad".equals(this.type);
    }

    public boolean isPreRoll() {
        return "start".equals(this.time);
    }

    public boolean isPostRoll() {
        return "finish".equals(this.time);
    }

    /**
     * Returns null for "start", "finish", null or any other non-numeric text, since Long.parseLong
     * throws NumberFormatException for each of them; "15000" gives 15000.
     */
    public Long getTimeMillis() {
        Long timeMillis = null;
        try {
            timeMillis = Long.parseLong(time);
        } catch (NumberFormatException ignored) {}
        return timeMillis;
    }

    public static class Transformer implements JsonDeserializer<CuePoint> {

        @Override
        public CuePoint deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            JsonObject root = json.getAsJsonObject();
            // Accepts both a bare object and one wrapped as {"data": {...}}; a data member that is
            // not an object makes getAsJsonObject throw.
            if (root.has("data")) {
                root = root.getAsJsonObject("data");
            }

            // Stays null when key_value_pairs is not an array, so getKeyValuePairs can return null
            // rather than an empty list.
            RealmList<KeyValuePair> keyValuePairs = null;

            if (Json.isArray(root, "key_value_pairs")) {
                JsonArray keyValuePairsArray = root.getAsJsonArray("key_value_pairs");

                keyValuePairs = new RealmList<>();
                keyValuePairs.addAll((List<KeyValuePair>) context.deserialize(keyValuePairsArray, new TypeToken<List<KeyValuePair>>() {}.getType()));
            }

            return new CuePoint(
                    Json.getString(root, "id"),
                    Json.getString(root, "name"),
                    Json.getString(root, "time"),
                    Json.getString(root, "type"),
                    keyValuePairs
            );
        }
    }
}
