/*
 * Declares a Realm module naming the six model classes; a Realm configured with this module
 * contains only these classes, so a new model must be added to the list to be stored.
 */
package co.zalnetix.videoappshack.database;

import co.zalnetix.videoappshack.database.models.AdConfig;
import co.zalnetix.videoappshack.database.models.Collection;
import co.zalnetix.videoappshack.database.models.CollectionItem;
import co.zalnetix.videoappshack.database.models.CuePoint;
import co.zalnetix.videoappshack.database.models.KeyValuePair;
import co.zalnetix.videoappshack.database.models.Video;

import io.realm.annotations.RealmModule;

@RealmModule(
        classes = {
                AdConfig.class,
                Collection.class,
                CollectionItem.class,
                CuePoint.class,
                KeyValuePair.class,
                Video.class
        }
)
public class Schema {}
