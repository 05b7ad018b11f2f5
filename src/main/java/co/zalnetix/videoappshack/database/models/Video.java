/*
 * Persists one video in Realm with its text, image and stream links, timestamps, cue points and ad
 * settings, and builds it from API JSON. The nested Transformer unwraps an optional data envelope
 * and builds an AdConfig from the ads object. It hands the cue_points array to Gson, so each entry
 * goes through the adapter registered for CuePoint, and passes every value to the full
 * constructor. The thumbnail and background getters resolve server-relative paths against the
 * app's configured server URL each time they are read, while the stored fields keep the raw value.
 * The static finders run asynchronous Realm queries by id or slug.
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
import io.realm.annotations.Index;
import io.realm.annotations.PrimaryKey;

import java.lang.reflect.Type;
import java.util.Date;
import java.util.List;

public class Video extends RealmObject {

    /**
     * Realm primary key, filled from the JSON id; find looks videos up by it.
     */
    @PrimaryKey
    private int id;

    /**
     * Indexed because findSlug filters on it.
     */
    @Index
    private String slug;

    private String title;

    private String description;

    private String thumbnailUrl;

    private String backgroundUrl;

    private String bannerUrl;

    private String hlsUrl;

    private String videoUrl;

    private Date releaseAt;
    private Date createdAt;
    private Date updatedAt;
    private Date deletedAt;

    private RealmList<CuePoint> cuePoints;
    private AdConfig adConfig;

    public Video() {}

    public Video(int id,
                 String slug,
                 String title,
                 String description,
                 String thumbnailUrl,
                 String backgroundUrl,
                 String bannerUrl,
                 String hlsUrl,
                 String videoUrl,
                 Date releaseAt,
                 Date createdAt,
                 Date updatedAt,
                 Date deletedAt,
                 RealmList<CuePoint> cuePoints,
                 AdConfig adConfig) {
        this.id = id;
        this.slug = slug;
        this.title = title;
        this.description = description;
        this.thumbnailUrl = thumbnailUrl;
        this.backgroundUrl = backgroundUrl;
        this.bannerUrl = bannerUrl;
        this.hlsUrl = hlsUrl;
        this.videoUrl = videoUrl;
        this.releaseAt = releaseAt;
        this.createdAt = createdAt;
        this.updatedAt = updatedAt;
        this.deletedAt = deletedAt;
        this.cuePoints = cuePoints;
        this.adConfig = adConfig;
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

    /**
     * A value starting with "/" is treated as server-relative and prefixed with the configured
     * server URL; anything else, including null, is returned unchanged: "/img.png" becomes
     * serverUrl + "/img.png".
     */
    public String getThumbnailUrl() {
        if (thumbnailUrl != null && thumbnailUrl.startsWith("/")) {
            return String.format("%s%s", VideoAppShack.get().config().serverUrl, thumbnailUrl);
        }
        return thumbnailUrl;
    }

    /**
     * Checks the raw stored field, so null and the empty string both count as absent, while a
     * relative path such as "/bg.jpg" counts as present.
     */
    public boolean hasBackgroundUrl() {
        return !TextUtils.isEmpty(backgroundUrl);
    }

    public String getBackgroundUrl() {
        // Follows the same rule as getThumbnailUrl: "/bg.jpg" becomes serverUrl + "/bg.jpg", and
        // full URLs and null pass through unchanged.
        if (backgroundUrl != null && backgroundUrl.startsWith("/")) {
            return String.format("%s%s", VideoAppShack.get().config().serverUrl, backgroundUrl);
        }
        return backgroundUrl;
    }

    public String getHlsUrl() {
        return hlsUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public Date getReleaseAt() {
        return releaseAt;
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

    public RealmList<CuePoint> getCuePoints() {
        return cuePoints;
    }

    /**
     * True whenever the JSON carried an ads object, even if that object disables ads;
     * areAdsEnabled is the check for the flag itself.
     */
    public boolean hasAdConfig() {
        return adConfig != null;
    }

    public AdConfig getAdConfig() {
        return adConfig;
    }

    public static Video find(Realm realm, int id) {
        // findFirstAsync returns at once with an object that Realm fills in later, so callers must
        // wait until it is loaded before reading its fields or treating it as not found.
        return realm.where(Video.class)
                .equalTo("id", id)
                .findFirstAsync();
    }

    public static Video findSlug(Realm realm, String slug) {
        return realm.where(Video.class)
                .equalTo("slug", slug)
                .findFirstAsync();
    }

    /**
     * Returns whether ads are enabled for this video.
     */
    public boolean areAdsEnabled()
    {
        // False when the video has no ad config at all, so callers need no separate null check.
        return getAdConfig() != null && getAdConfig().enabled();
    }

    public static class Transformer implements JsonDeserializer<Video> {

        @Override
        public Video deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            JsonObject root = json.getAsJsonObject();
            if (root.has("data")) {
                root = root.getAsJsonObject("data");
            }

            RealmList<CuePoint> cuePoints = null;
            AdConfig adConfig = null;

            // adConfig stays null when ads is null, which hasAdConfig and areAdsEnabled both read
            // as no ads.
            if (!Json.isNull(root, "ads")) {
                JsonObject ads = root.getAsJsonObject("ads");

                adConfig = new AdConfig(Json.getBoolean(ads, "enabled"), Json.getString(ads, "server_url"));
            }

            // Without a cue_points array, cuePoints stays null rather than becoming an empty list.
            if (Json.isArray(root, "cue_points")) {
                JsonArray cuePointsArray = root.getAsJsonArray("cue_points");

                cuePoints = new RealmList<>();
                cuePoints.addAll((List<CuePoint>) context.deserialize(cuePointsArray, new TypeToken<List<CuePoint>>() {}.getType()));
            }

            // The argument order must match the constructor's parameter order; swapping two of the
            // String members would store them in the wrong fields without any error.
            return new Video(
                    Json.getInt(root, "id"),
                    Json.getString(root, "slug"),
                    Json.getString(root, "title"),
                    Json.getString(root, "description"),
                    Json.getString(root, "thumbnail_url"),
                    Json.getString(root, "background_url"),
                    Json.getString(root, "banner_url"),
                    Json.getString(root, "hls_url"),
                    Json.getString(root, "video_url"),
                    Json.getUtcDate(root, "release_at"),
                    Json.getUtcDate(root, "created_at"),
                    Json.getUtcDate(root, "updated_at"),
                    Json.getUtcDate(root, "deleted_at"),
                    cuePoints,
                    adConfig
            );
        }
    }
}
