/*
 * Typed field readers for two JSON libraries: one set for org.json JSONObject and an overload set
 * for Gson JsonObject. A missing key or an explicit JSON null yields null, or a default for
 * booleans, instead of an exception. A value of the wrong type still throws from the underlying
 * library.
 */
package com.zalnetix.thekiteshow.util;

import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtil {

	private static final String TAG = "JsonUtil";
	
	// org.json utils
	public static Integer getInt(JSONObject json, String name) throws JSONException {
	    // org.json's isNull is true both for a missing key and for JSON null, so neither case
	    // reaches getInt.
	    if (json.isNull(name)) return null;
	    return json.getInt(name);
	}
	
	public static Long getLong(JSONObject json, String name) throws JSONException {
	    if (json.isNull(name)) return null;
	    return json.getLong(name);
	}
	
	public static String getString(JSONObject json, String name) throws JSONException {
	    if (json.isNull(name)) return null;
	    return json.getString(name);
	}
	
	public static Character getChar(JSONObject json, String name) throws JSONException {
	    if (json.isNull(name)) return null;
	    // Returns only the first character, so an empty string throws
	    // StringIndexOutOfBoundsException.
	    return json.getString(name).charAt(0);
	}
	
	public static boolean getBoolean(JSONObject json, String name, boolean defaultValue) throws JSONException {
	    if (json.isNull(name)) return defaultValue;
	    return json.getBoolean(name);
	}
	
	public static boolean getBoolean(JSONObject json, String name) throws JSONException {
	    // A missing or null field reads as false.
	    if (json.isNull(name)) return false;
	    return json.getBoolean(name);
	}

    public static Double getDouble(JSONObject json, String name) throws JSONException {
        if (json.isNull(name)) return null;
        return json.getDouble(name);
    }

    public static BigDecimal getBigDecimal(JSONObject json, String name) throws JSONException {
        // The value passes through a double first, so 2.675 is stored as slightly less than 2.675
        // and rounds to 2.67.
        Double bigDouble = getDouble(json, name);
        if (bigDouble == null) {
            return null;
        }

        // Rounds to two decimals with HALF_EVEN, so 1.125 becomes 1.12 and 1.375 becomes 1.38.
        return new BigDecimal(bigDouble).setScale(2, RoundingMode.HALF_EVEN);
    }

	/**
	 * Null or zero length array is empty.
	 *
	 * @param json Handles null input safely.
	 */
	public static boolean isEmpty(JSONArray json) {
		// Treats both a null array and an array of length zero as empty.
		return json == null || json.length() == 0;
	}

	
	public static boolean isNull(JsonObject json, String name) {
	    // Gson keeps an explicit null as a JsonNull element, so both an absent key and that
	    // element count as null.
	    return !json.has(name) || json.get(name).isJsonNull();
	}
	
	public static Integer getInt(JsonObject json, String name) {
	    if (isNull(json, name)) return null;
	    // getAsJsonPrimitive throws when the value is an object or an array.
	    return json.get(name).getAsJsonPrimitive().getAsInt();
	}
	
	public static Long getLong(JsonObject json, String name) {
	    if (isNull(json, name)) return null;
	    return json.get(name).getAsLong();
	}
	
	public static String getString(JsonObject json, String name) {
	    if (isNull(json, name)) return null;
	    return json.get(name).getAsString();
	}
	
	public static Character getChar(JsonObject json, String name) {
	    if (isNull(json, name)) return null;
	    // Like its org.json counterpart, an empty string here fails in charAt.
	    return json.get(name).getAsString().charAt(0);
	}
	
	public static Boolean getBoolean(JsonObject json, String name, Boolean defaultValue) {
	    // defaultValue may itself be null, so the boxed result can be null.
	    if (isNull(json, name)) return defaultValue;
	    return json.get(name).getAsBoolean();
	}
	
	public static boolean getBoolean(JsonObject json, String name) {
	    // Passes false as the default, so this overload unboxes safely and never returns null.
	    return getBoolean(json, name, false);
	}
	
	public static Double getDouble(JsonObject json, String name) {
	    if (isNull(json, name)) return null;
	    return json.get(name).getAsDouble();
	}

	public static BigDecimal getBigDecimal(JsonObject json, String name) {
	    if (isNull(json, name)) return null;
	    return json.get(name).getAsBigDecimal().setScale(2, RoundingMode.HALF_EVEN);
	}
	
}
