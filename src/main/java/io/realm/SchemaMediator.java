package io.realm;

import android.util.JsonReader;

import co.zalnetix.videoappshack.database.models.AdConfig;
import co.zalnetix.videoappshack.database.models.Collection;
import co.zalnetix.videoappshack.database.models.CollectionItem;
import co.zalnetix.videoappshack.database.models.CuePoint;
import co.zalnetix.videoappshack.database.models.KeyValuePair;
import co.zalnetix.videoappshack.database.models.Video;

import io.realm.annotations.RealmModule;
import io.realm.internal.ColumnInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.RealmProxyMediator;
import io.realm.internal.Row;
import io.realm.internal.SharedRealm;
import io.realm.internal.Table;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Dispatches each schema operation to the proxy class of the model it names; the six model classes
 * must be listed in the same way in every method below.
 */
@RealmModule
class SchemaMediator extends RealmProxyMediator {

    /**
     * Held unmodifiable, so callers of getModelClasses can read the set but not add to or remove
     * from it.
     */
    private static final Set<Class<? extends RealmModel>> MODEL_CLASSES;
    static {
        Set<Class<? extends RealmModel>> modelClasses = new HashSet<Class<? extends RealmModel>>();
        modelClasses.add(AdConfig.class);
        modelClasses.add(Video.class);
        modelClasses.add(CollectionItem.class);
        modelClasses.add(KeyValuePair.class);
        modelClasses.add(CuePoint.class);
        modelClasses.add(Collection.class);
        MODEL_CLASSES = Collections.unmodifiableSet(modelClasses);
    }

    @Override
    public Table createTable(Class<? extends RealmModel> clazz, SharedRealm sharedRealm) {
        // Rejects an unknown class before the dispatch chain below, so the final else branch is
        // reached only if a class is registered but not handled here.
        checkClass(clazz);

        if (clazz.equals(AdConfig.class)) {
            return AdConfigRealmProxy.initTable(sharedRealm);
        } else if (clazz.equals(Video.class)) {
            return VideoRealmProxy.initTable(sharedRealm);
        } else if (clazz.equals(CollectionItem.class)) {
            return CollectionItemRealmProxy.initTable(sharedRealm);
        } else if (clazz.equals(KeyValuePair.class)) {
            return KeyValuePairRealmProxy.initTable(sharedRealm);
        } else if (clazz.equals(CuePoint.class)) {
            return CuePointRealmProxy.initTable(sharedRealm);
        } else if (clazz.equals(Collection.class)) {
            return CollectionRealmProxy.initTable(sharedRealm);
        } else {
            // Reached when a class passes checkClass but has no branch here, so adding a model to
            // MODEL_CLASSES also needs a branch in every method.
            throw getMissingProxyClassException(clazz);
        }
    }

    @Override
    public RealmObjectSchema createRealmObjectSchema(Class<? extends RealmModel> clazz, RealmSchema realmSchema) {
        checkClass(clazz);

        if (clazz.equals(AdConfig.class)) {
            return AdConfigRealmProxy.createRealmObjectSchema(realmSchema);
        } else if (clazz.equals(Video.class)) {
            return VideoRealmProxy.createRealmObjectSchema(realmSchema);
        } else if (clazz.equals(CollectionItem.class)) {
            return CollectionItemRealmProxy.createRealmObjectSchema(realmSchema);
        } else if (clazz.equals(KeyValuePair.class)) {
            return KeyValuePairRealmProxy.createRealmObjectSchema(realmSchema);
        } else if (clazz.equals(CuePoint.class)) {
            return CuePointRealmProxy.createRealmObjectSchema(realmSchema);
        } else if (clazz.equals(Collection.class)) {
            return CollectionRealmProxy.createRealmObjectSchema(realmSchema);
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    @Override
    public ColumnInfo validateTable(Class<? extends RealmModel> clazz, SharedRealm sharedRealm, boolean allowExtraColumns) {
        checkClass(clazz);

        if (clazz.equals(AdConfig.class)) {
            return AdConfigRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(Video.class)) {
            return VideoRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(CollectionItem.class)) {
            return CollectionItemRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(KeyValuePair.class)) {
            return KeyValuePairRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(CuePoint.class)) {
            return CuePointRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(Collection.class)) {
            return CollectionRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    @Override
    public List<String> getFieldNames(Class<? extends RealmModel> clazz) {
        checkClass(clazz);

        if (clazz.equals(AdConfig.class)) {
            return AdConfigRealmProxy.getFieldNames();
        } else if (clazz.equals(Video.class)) {
            return VideoRealmProxy.getFieldNames();
        } else if (clazz.equals(CollectionItem.class)) {
            return CollectionItemRealmProxy.getFieldNames();
        } else if (clazz.equals(KeyValuePair.class)) {
            return KeyValuePairRealmProxy.getFieldNames();
        } else if (clazz.equals(CuePoint.class)) {
            return CuePointRealmProxy.getFieldNames();
        } else if (clazz.equals(Collection.class)) {
            return CollectionRealmProxy.getFieldNames();
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    @Override
    public String getTableName(Class<? extends RealmModel> clazz) {
        checkClass(clazz);

        if (clazz.equals(AdConfig.class)) {
            return AdConfigRealmProxy.getTableName();
        } else if (clazz.equals(Video.class)) {
            return VideoRealmProxy.getTableName();
        } else if (clazz.equals(CollectionItem.class)) {
            return CollectionItemRealmProxy.getTableName();
        } else if (clazz.equals(KeyValuePair.class)) {
            return KeyValuePairRealmProxy.getTableName();
        } else if (clazz.equals(CuePoint.class)) {
            return CuePointRealmProxy.getTableName();
        } else if (clazz.equals(Collection.class)) {
            return CollectionRealmProxy.getTableName();
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    @Override
    public <E extends RealmModel> E newInstance(Class<E> clazz, Object baseRealm, Row row, ColumnInfo columnInfo, boolean acceptDefaultValue, List<String> excludeFields) {
        // The context is taken from BaseRealm.objectContext and is filled before the proxy is
        // built, because the proxy constructor reads realm, row and column info from it.
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        try {
            // Set before checkClass, so an unknown class still passes through the finally block
            // and leaves the context cleared.
            objectContext.set((BaseRealm) baseRealm, row, columnInfo, acceptDefaultValue, excludeFields);
            checkClass(clazz);

            if (clazz.equals(AdConfig.class)) {
                return clazz.cast(new AdConfigRealmProxy());
            } else if (clazz.equals(Video.class)) {
                return clazz.cast(new VideoRealmProxy());
            } else if (clazz.equals(CollectionItem.class)) {
                return clazz.cast(new CollectionItemRealmProxy());
            } else if (clazz.equals(KeyValuePair.class)) {
                return clazz.cast(new KeyValuePairRealmProxy());
            } else if (clazz.equals(CuePoint.class)) {
                return clazz.cast(new CuePointRealmProxy());
            } else if (clazz.equals(Collection.class)) {
                return clazz.cast(new CollectionRealmProxy());
            } else {
                throw getMissingProxyClassException(clazz);
            }
        } finally {
            // Cleared in every case, even after an exception, so a later newInstance never sees
            // this row or column info.
            objectContext.clear();
        }
    }

    @Override
    public Set<Class<? extends RealmModel>> getModelClasses() {
        return MODEL_CLASSES;
    }

    @Override
    public <E extends RealmModel> E copyOrUpdate(Realm realm, E obj, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        // A managed object is an instance of its generated proxy, whose superclass is the model
        // class; an unmanaged object is the model class itself.
        Class<E> clazz = (obj instanceof RealmObjectProxy) ? (Class<E>) obj.getClass().getSuperclass() : (Class<E>) obj.getClass();

        if (clazz.equals(AdConfig.class)) {
            // The same cache map goes to each nested copy, so objects that are referenced more
            // than once are handled once.
            return clazz.cast(AdConfigRealmProxy.copyOrUpdate(realm, (AdConfig) obj, update, cache));
        } else if (clazz.equals(Video.class)) {
            return clazz.cast(VideoRealmProxy.copyOrUpdate(realm, (Video) obj, update, cache));
        } else if (clazz.equals(CollectionItem.class)) {
            return clazz.cast(CollectionItemRealmProxy.copyOrUpdate(realm, (CollectionItem) obj, update, cache));
        } else if (clazz.equals(KeyValuePair.class)) {
            return clazz.cast(KeyValuePairRealmProxy.copyOrUpdate(realm, (KeyValuePair) obj, update, cache));
        } else if (clazz.equals(CuePoint.class)) {
            return clazz.cast(CuePointRealmProxy.copyOrUpdate(realm, (CuePoint) obj, update, cache));
        } else if (clazz.equals(Collection.class)) {
            return clazz.cast(CollectionRealmProxy.copyOrUpdate(realm, (Collection) obj, update, cache));
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    @Override
    public void insert(Realm realm, RealmModel object, Map<RealmModel, Long> cache) {
        // Class is resolved the same way as in copyOrUpdate, so both managed and unmanaged objects
        // reach the proxy for their model.
        Class<RealmModel> clazz = (object instanceof RealmObjectProxy) ? (Class<RealmModel>) object.getClass().getSuperclass() : (Class<RealmModel>) object.getClass();

        if (clazz.equals(AdConfig.class)) {
            // The cache maps each object already written to its row index, so later references can
            // reuse that row instead of inserting again.
            AdConfigRealmProxy.insert(realm, (AdConfig) object, cache);
        } else if (clazz.equals(Video.class)) {
            VideoRealmProxy.insert(realm, (Video) object, cache);
        } else if (clazz.equals(CollectionItem.class)) {
            CollectionItemRealmProxy.insert(realm, (CollectionItem) object, cache);
        } else if (clazz.equals(KeyValuePair.class)) {
            KeyValuePairRealmProxy.insert(realm, (KeyValuePair) object, cache);
        } else if (clazz.equals(CuePoint.class)) {
            CuePointRealmProxy.insert(realm, (CuePoint) object, cache);
        } else if (clazz.equals(Collection.class)) {
            CollectionRealmProxy.insert(realm, (Collection) object, cache);
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    @Override
    public void insert(Realm realm, java.util.Collection<? extends RealmModel> objects) {
        // An empty collection makes no call and writes nothing.
        Iterator<? extends RealmModel> iterator = objects.iterator();
        RealmModel object = null;
        // Sized to the number of objects, since every inserted object and the objects it links to
        // may be added to it.
        Map<RealmModel, Long> cache = new HashMap<RealmModel, Long>(objects.size());
        if (iterator.hasNext()) {
            //  We access the first item to figure out where we should put all other items
            object = iterator.next();
            // The first item is inserted by itself, and the proxy then receives the iterator
            // positioned at the second item.
            Class<RealmModel> clazz = (object instanceof RealmObjectProxy) ? (Class<RealmModel>) object.getClass().getSuperclass() : (Class<RealmModel>) object.getClass();

            if (clazz.equals(AdConfig.class)) {
                AdConfigRealmProxy.insert(realm, (AdConfig) object, cache);
            } else if (clazz.equals(Video.class)) {
                VideoRealmProxy.insert(realm, (Video) object, cache);
            } else if (clazz.equals(CollectionItem.class)) {
                CollectionItemRealmProxy.insert(realm, (CollectionItem) object, cache);
            } else if (clazz.equals(KeyValuePair.class)) {
                KeyValuePairRealmProxy.insert(realm, (KeyValuePair) object, cache);
            } else if (clazz.equals(CuePoint.class)) {
                CuePointRealmProxy.insert(realm, (CuePoint) object, cache);
            } else if (clazz.equals(Collection.class)) {
                CollectionRealmProxy.insert(realm, (Collection) object, cache);
            } else {
                throw getMissingProxyClassException(clazz);
            }
            // Only called when more items remain, and it uses the cache filled by the first insert
            // so repeated links are not duplicated.
            if (iterator.hasNext()) {
                if (clazz.equals(AdConfig.class)) {
                    AdConfigRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(Video.class)) {
                    VideoRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(CollectionItem.class)) {
                    CollectionItemRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(KeyValuePair.class)) {
                    KeyValuePairRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(CuePoint.class)) {
                    CuePointRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(Collection.class)) {
                    CollectionRealmProxy.insert(realm, iterator, cache);
                } else {
                    throw getMissingProxyClassException(clazz);
                }
            }
        }
    }

    @Override
    public void insertOrUpdate(Realm realm, RealmModel obj, Map<RealmModel, Long> cache) {
        // Same as insert, but the proxy updates a row whose primary key already exists instead of
        // adding a new one.
        Class<RealmModel> clazz = (obj instanceof RealmObjectProxy) ? (Class<RealmModel>) obj.getClass().getSuperclass() : (Class<RealmModel>) obj.getClass();

        if (clazz.equals(AdConfig.class)) {
            AdConfigRealmProxy.insertOrUpdate(realm, (AdConfig) obj, cache);
        } else if (clazz.equals(Video.class)) {
            VideoRealmProxy.insertOrUpdate(realm, (Video) obj, cache);
        } else if (clazz.equals(CollectionItem.class)) {
            CollectionItemRealmProxy.insertOrUpdate(realm, (CollectionItem) obj, cache);
        } else if (clazz.equals(KeyValuePair.class)) {
            KeyValuePairRealmProxy.insertOrUpdate(realm, (KeyValuePair) obj, cache);
        } else if (clazz.equals(CuePoint.class)) {
            CuePointRealmProxy.insertOrUpdate(realm, (CuePoint) obj, cache);
        } else if (clazz.equals(Collection.class)) {
            CollectionRealmProxy.insertOrUpdate(realm, (Collection) obj, cache);
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    @Override
    public void insertOrUpdate(Realm realm, java.util.Collection<? extends RealmModel> objects) {
        // An empty collection makes no call and writes nothing.
        Iterator<? extends RealmModel> iterator = objects.iterator();
        RealmModel object = null;
        Map<RealmModel, Long> cache = new HashMap<RealmModel, Long>(objects.size());
        if (iterator.hasNext()) {
            //  We access the first item to figure out where we should put all other items
            object = iterator.next();
            // As in the bulk insert, the first element decides the proxy used for all remaining
            // elements.
            Class<RealmModel> clazz = (object instanceof RealmObjectProxy) ? (Class<RealmModel>) object.getClass().getSuperclass() : (Class<RealmModel>) object.getClass();

            if (clazz.equals(AdConfig.class)) {
                AdConfigRealmProxy.insertOrUpdate(realm, (AdConfig) object, cache);
            } else if (clazz.equals(Video.class)) {
                VideoRealmProxy.insertOrUpdate(realm, (Video) object, cache);
            } else if (clazz.equals(CollectionItem.class)) {
                CollectionItemRealmProxy.insertOrUpdate(realm, (CollectionItem) object, cache);
            } else if (clazz.equals(KeyValuePair.class)) {
                KeyValuePairRealmProxy.insertOrUpdate(realm, (KeyValuePair) object, cache);
            } else if (clazz.equals(CuePoint.class)) {
                CuePointRealmProxy.insertOrUpdate(realm, (CuePoint) object, cache);
            } else if (clazz.equals(Collection.class)) {
                CollectionRealmProxy.insertOrUpdate(realm, (Collection) object, cache);
            } else {
                throw getMissingProxyClassException(clazz);
            }
            // Only called when more items remain; the rest of the iterator goes to the proxy for
            // the first item's class, along with the cache.
            if (iterator.hasNext()) {
                if (clazz.equals(AdConfig.class)) {
                    AdConfigRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(Video.class)) {
                    VideoRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(CollectionItem.class)) {
                    CollectionItemRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(KeyValuePair.class)) {
                    KeyValuePairRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(CuePoint.class)) {
                    CuePointRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(Collection.class)) {
                    CollectionRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else {
                    throw getMissingProxyClassException(clazz);
                }
            }
        }
    }

    @Override
    public <E extends RealmModel> E createOrUpdateUsingJsonObject(Class<E> clazz, Realm realm, JSONObject json, boolean update)
        throws JSONException {
        checkClass(clazz);

        if (clazz.equals(AdConfig.class)) {
            return clazz.cast(AdConfigRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(Video.class)) {
            return clazz.cast(VideoRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(CollectionItem.class)) {
            return clazz.cast(CollectionItemRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(KeyValuePair.class)) {
            return clazz.cast(KeyValuePairRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(CuePoint.class)) {
            return clazz.cast(CuePointRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(Collection.class)) {
            return clazz.cast(CollectionRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    @Override
    public <E extends RealmModel> E createUsingJsonStream(Class<E> clazz, Realm realm, JsonReader reader)
        throws IOException {
        checkClass(clazz);

        if (clazz.equals(AdConfig.class)) {
            return clazz.cast(AdConfigRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(Video.class)) {
            return clazz.cast(VideoRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(CollectionItem.class)) {
            return clazz.cast(CollectionItemRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(KeyValuePair.class)) {
            return clazz.cast(KeyValuePairRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(CuePoint.class)) {
            return clazz.cast(CuePointRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(Collection.class)) {
            return clazz.cast(CollectionRealmProxy.createUsingJsonStream(realm, reader));
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    @Override
    public <E extends RealmModel> E createDetachedCopy(E realmObject, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // The managed object is a generated proxy, so its superclass is the model class
        @SuppressWarnings("unchecked") Class<E> clazz = (Class<E>) realmObject.getClass().getSuperclass();

        if (clazz.equals(AdConfig.class)) {
            return clazz.cast(AdConfigRealmProxy.createDetachedCopy((AdConfig) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(Video.class)) {
            return clazz.cast(VideoRealmProxy.createDetachedCopy((Video) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(CollectionItem.class)) {
            return clazz.cast(CollectionItemRealmProxy.createDetachedCopy((CollectionItem) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(KeyValuePair.class)) {
            return clazz.cast(KeyValuePairRealmProxy.createDetachedCopy((KeyValuePair) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(CuePoint.class)) {
            return clazz.cast(CuePointRealmProxy.createDetachedCopy((CuePoint) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(Collection.class)) {
            return clazz.cast(CollectionRealmProxy.createDetachedCopy((Collection) realmObject, 0, maxDepth, cache));
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    @Override
    public boolean transformerApplied() {
        return true;
    }

}
