package co.zalnetix.videoappshack;

import android.text.TextUtils;

import co.zalnetix.videoappshack.utils.Json;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

/**
 * Token returned by the OAuth server; "expires" is an absolute epoch time in milliseconds, not a
 * duration.
 */
public class AccessToken {
  private final String type;
  private final long   expires;
  private final String accessToken;


  public AccessToken(String type, long expires, String token) {
    this.type        = type;
    this.expires     = expires;
    this.accessToken = token;
  }


  public String type() {
    return type;
  }


  public long expires() {
    return expires;
  }


  public String token() {
    return accessToken;
  }


  /**
   * Only "Bearer" tokens with a non-empty token string count as valid; any other type is treated
   * as unusable.
   */
  public boolean isValid() {
    return ("Bearer".equals(type) && !TextUtils.isEmpty(accessToken));
  }


  public boolean isExpired() {
    // An invalid token always reports expired, so callers need only this check. Expiry is compared
    // against wall-clock millis.
    return (! isValid() || expires < System.currentTimeMillis());
  }


  /**
   * Goes through the shared Gson so the Transformer below writes the server's relative
   * "expires_in" form, along with the absolute "expires" that fromJson reads back.
   */
  public String toJson() {
    Gson gson = GsonProvider.get();
    return gson.toJson(this);
  }


  public static AccessToken fromJson(String json) {
    Gson gson = GsonProvider.get();
    return gson.fromJson(json, AccessToken.class);
  }


  @Override public String toString() {
    return "Token{" +
        "type='" + type + '\'' +
        ", expires=" + expires +
        ", token='" + accessToken + '\'' +
        '}';
  }


  /**
   * Converts between the server's representation of the token, which carries a relative "expires_in" value,
   * and the client's representation, which keeps an absolute expiry time.
   */
  static class Transformer implements JsonDeserializer<AccessToken>, JsonSerializer<AccessToken> {

    @Override public AccessToken deserialize(JsonElement element, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
      JsonObject json = element.getAsJsonObject();

      // We store the expire time as an epoch time (in ms.) So replace the "expires_in" value with it.
      int expires_in      = Json.getInt(json, "expires_in", 0);
      // A missing "expires_in" falls back to 0, giving a token that expires now. The product is
      // long arithmetic, so long lifetimes don't overflow.
      long expires        = System.currentTimeMillis() + (expires_in * 1000L);
      // A stored token keeps the absolute expiry it was written with.
      if (!Json.isNull(json, "expires")) {
        expires = json.get("expires").getAsLong();
      }

      return new AccessToken(
          Json.getString(json, "token_type"),
          expires,
          Json.getString(json, "access_token")
      );
    }


    @Override public JsonElement serialize(AccessToken src, Type typeOfSrc, JsonSerializationContext context) {
      JsonObject json      = new JsonObject();

      // "expires_in" is read back in seconds
      long expires = (src.expires - System.currentTimeMillis()) / 1000;
      json.addProperty("token_type", src.type);
      json.addProperty("expires_in", expires);
      json.addProperty("access_token", src.accessToken);
      json.addProperty("expires", src.expires);
      return json;
    }
  }
}
