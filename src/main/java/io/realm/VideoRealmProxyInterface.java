/*
 * Declares paired get and set accessors for a video record: an int id, text fields for slug,
 * title, description and several URLs, four dates, a list of CuePoint entries and one AdConfig.
 * Each realmGet$ method reads one field and the matching realmSet$ method writes it.
 */
package io.realm;

import co.zalnetix.videoappshack.database.models.AdConfig;
import co.zalnetix.videoappshack.database.models.CuePoint;

import java.util.Date;

public interface VideoRealmProxyInterface {
    int realmGet$id();
    void realmSet$id(int value);
    String realmGet$slug();
    void realmSet$slug(String value);
    String realmGet$title();
    void realmSet$title(String value);
    String realmGet$description();
    void realmSet$description(String value);
    String realmGet$videoUrl();
    void realmSet$videoUrl(String value);
    String realmGet$hlsUrl();
    void realmSet$hlsUrl(String value);
    String realmGet$thumbnailUrl();
    void realmSet$thumbnailUrl(String value);
    String realmGet$backgroundUrl();
    void realmSet$backgroundUrl(String value);
    String realmGet$bannerUrl();
    void realmSet$bannerUrl(String value);
    Date realmGet$createdAt();
    void realmSet$createdAt(Date value);
    Date realmGet$updatedAt();
    void realmSet$updatedAt(Date value);
    Date realmGet$deletedAt();
    void realmSet$deletedAt(Date value);
    Date realmGet$releaseAt();
    void realmSet$releaseAt(Date value);
    /**
     * Unlike the plain fields above, cue points are a RealmList of CuePoint model objects, and the
     * ad config below is a single AdConfig model object.
     */
    RealmList<CuePoint> realmGet$cuePoints();
    void realmSet$cuePoints(RealmList<CuePoint> value);
    AdConfig realmGet$adConfig();
    void realmSet$adConfig(AdConfig value);
}
