/*
 * Declares paired realmGet$/realmSet$ accessors for one stored collection record: an int id, text
 * fields such as slug, title and description, sort-order and smart-type settings, three image
 * URLs, navigation and sorting flags, release and lifecycle timestamps, and a list of
 * CollectionItem entries. Each getter has a matching setter of the same type, so an implementing
 * class reads and writes every field through this interface.
 */
package io.realm;

import co.zalnetix.videoappshack.database.models.CollectionItem;

import java.util.Date;

public interface CollectionRealmProxyInterface {
    public int realmGet$id();
    public void realmSet$id(int value);
    public String realmGet$slug();
    public void realmSet$slug(String value);
    public String realmGet$title();
    public void realmSet$title(String value);
    public String realmGet$description();
    public void realmSet$description(String value);
    public boolean realmGet$smart();
    public void realmSet$smart(boolean value);
    public String realmGet$sortOrder();
    public void realmSet$sortOrder(String value);
    public String realmGet$smartType();
    public void realmSet$smartType(String value);
    public String realmGet$thumbnailUrl();
    public void realmSet$thumbnailUrl(String value);
    public String realmGet$backgroundUrl();
    public void realmSet$backgroundUrl(String value);
    public String realmGet$bannerUrl();
    public void realmSet$bannerUrl(String value);
    public boolean realmGet$showInNavigation();
    public void realmSet$showInNavigation(boolean value);
    public Date realmGet$releaseAt();
    public void realmSet$releaseAt(Date value);
    public boolean realmGet$sortItemsByRelease();
    public void realmSet$sortItemsByRelease(boolean value);
    public Date realmGet$createdAt();
    public void realmSet$createdAt(Date value);
    public Date realmGet$updatedAt();
    public void realmSet$updatedAt(Date value);
    public Date realmGet$deletedAt();
    public void realmSet$deletedAt(Date value);
    /**
     * The items pair uses a RealmList of CollectionItem, the only list-valued field here; every
     * other accessor carries a single value.
     */
    public RealmList<CollectionItem> realmGet$items();
    public void realmSet$items(RealmList<CollectionItem> value);
}
