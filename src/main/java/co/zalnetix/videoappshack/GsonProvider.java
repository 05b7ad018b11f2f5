/*
 * Builds one Gson when the class loads and hands that same object to every caller of get(), so any
 * JSON read or written through it is mapped the same way. Each model class gets its own converter,
 * and the two generic CollectionResponse types each get theirs, so server payloads and stored
 * values pass through those converters.
 */
package co.zalnetix.videoappshack;

import co.zalnetix.videoappshack.database.models.Collection;
import co.zalnetix.videoappshack.database.models.CollectionItem;
import co.zalnetix.videoappshack.database.models.CuePoint;
import co.zalnetix.videoappshack.database.models.KeyValuePair;
import co.zalnetix.videoappshack.database.models.Video;
import co.zalnetix.videoappshack.net.CollectionResponse;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class GsonProvider {
  /**
   * The CollectionResponse entries are keyed by the full parameterised type from TypeToken, so
   * each matches only that exact instantiation, and each transformer is told the List type its
   * data items decode to.
   */
  private static Gson INSTANCE = new GsonBuilder()
      .registerTypeAdapter(AccessToken.class, new AccessToken.Transformer())
      .registerTypeAdapter(Collection.class, new Collection.Transformer())
      .registerTypeAdapter(CollectionItem.class, new CollectionItem.Transformer())
      .registerTypeAdapter(CuePoint.class, new CuePoint.Transformer())
      .registerTypeAdapter(KeyValuePair.class, new KeyValuePair.Transformer())
      .registerTypeAdapter(Video.class, new Video.Transformer())
      .registerTypeAdapter(new TypeToken<CollectionResponse<Collection>>(){}.getType(), new CollectionResponse.Transformer<Collection>(new TypeToken<List<Collection>>(){}.getType()))
      .registerTypeAdapter(new TypeToken<CollectionResponse<Video>>(){}.getType(), new CollectionResponse.Transformer<Video>(new TypeToken<List<Video>>(){}.getType()))
      .create();


  public static Gson get() {
    return INSTANCE;
  }
}
