package co.zalnetix.videoappshack.utils;

import com.google.gson.JsonObject;

import java.util.Date;

import org.threeten.bp.Instant;

/**
 * Null-safe reads from a Gson JsonObject: a missing key and a JSON null both give the default.
 */
public class Json {

    public static boolean isNull(JsonObject json, String name) {
        // A key that is present but holds JSON null counts the same as a missing key.
        return !json.has(name) || json.get(name).isJsonNull();
    }

    public static boolean isObject(JsonObject json, String name) {
        return !isNull(json, name) && json.get(name).isJsonObject();
    }

    public static boolean isArray(JsonObject json, String name) {
        return !isNull(json, name) && json.get(name).isJsonArray();
    }

    public static Integer getInteger(JsonObject json, String name) {
        // Boxed, so an absent value gives null and stays apart from a stored 0.
        return isNull(json, name) ? null : json.get(name).getAsInt();
    }

    public static int getInt(JsonObject json, String name, int defaultValue) {
        return isNull(json, name) ? defaultValue : json.get(name).getAsInt();
    }

    public static int getInt(JsonObject json, String name) {
        // An absent value reads as 0 and can't be told from a stored 0. getInteger keeps them
        // apart.
        return getInt(json, name, 0);
    }

    public static String getString(JsonObject json, String name) {
        return isNull(json, name) ? null : json.get(name).getAsString();
    }

    /**
     * Null when the value is absent, so "unset" stays apart from false.
     */
    public static Boolean getBoolean(JsonObject json, String name) {
        return isNull(json, name) ? null : json.get(name).getAsBoolean();
    }

    public static boolean getBoolean(JsonObject json, String name, boolean defaultValue) {
        return isNull(json, name) ? defaultValue : json.get(name).getAsBoolean();
    }

    /**
     * Reads an ISO-8601 UTC time such as "2016-03-01T12:00:00Z", with or without fractions of a
     * second.
     */
    public static Instant getTimestamp(JsonObject json, String name) {
        // A string Instant.parse can't read throws DateTimeParseException instead of giving null.
        return isNull(json, name) ? null : Instant.parse(json.get(name).getAsString());
    }

    public static Date getUtcDate(JsonObject json, String name) {
        Instant instant = getTimestamp(json, name);
        // Date keeps only milliseconds, so finer fractions of a second are dropped.
        return instant == null ? null : new Date(instant.toEpochMilli());
    }
}
