/*
 * Stores one string key and value as a Realm object and builds it from JSON through the nested
 * Transformer, which reads the key and value members from the object itself or from its data
 * member when one is present.
 */
package co.zalnetix.videoappshack.database.models;

import co.zalnetix.videoappshack.utils.Json;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import io.realm.RealmObject;

import java.lang.reflect.Type;

public class KeyValuePair extends RealmObject {

    private String key;
    private String value;

    public KeyValuePair() {}

    public KeyValuePair(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String key() {
        return key;
    }

    public String value() {
        return value;
    }

    public static class Transformer implements JsonDeserializer<KeyValuePair> {

        @Override
        public KeyValuePair deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            JsonObject root = json.getAsJsonObject();
            // Uses the same optional data envelope as the other model transformers, so a pair can
            // arrive wrapped or bare.
            if (root.has("data")) {
                root = root.getAsJsonObject("data");
            }
            return new KeyValuePair(
                    Json.getString(root, "key"),
                    Json.getString(root, "value")
            );
        }
    }
}
