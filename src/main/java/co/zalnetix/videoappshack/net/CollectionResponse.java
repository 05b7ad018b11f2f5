/*
 * Wraps one page of API results with an optional server timestamp and pagination counts, and its
 * private constructors are called by the nested Gson deserializer. The deserializer reads the data
 * array with a caller-supplied list type. It then picks a constructor by which of meta and
 * meta.pagination are present, so the paging getters stay null unless pagination arrived.
 */
package co.zalnetix.videoappshack.net;

import co.zalnetix.videoappshack.GsonProvider;
import co.zalnetix.videoappshack.utils.Json;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.util.List;

import org.threeten.bp.Instant;

public class CollectionResponse<E> {
    private final List<E> data;
    private Instant timestamp;
    /**
     * True only for responses built with pagination; timestamp and paging fields stay null when
     * their JSON sections are absent.
     */
    private boolean paginated = false;

    private Integer total;
    private Integer count;
    private Integer per_page;
    private Integer current_page;
    private Integer total_pages;

    private CollectionResponse(List<E> data) {
        this.data = data;
        this.paginated = false;
    }

    private CollectionResponse(List<E> data, Instant ts) {
        this.data = data;
        this.timestamp = ts;
        this.paginated = false;
    }

    /**
     * Boxed Integers let these fields stay null when either of the unpaginated constructors is
     * used.
     */
    private CollectionResponse(List<E> data, Instant ts, Integer total, Integer count, Integer per_page, Integer current_page, Integer total_pages) {
        this.data = data;
        this.timestamp = ts;
        this.paginated = true;
        this.total = total;
        this.count = count;
        this.per_page = per_page;
        this.current_page = current_page;
        this.total_pages = total_pages;
    }

    public List<E> getData() { return data; }

    public Instant getTimestamp() { return timestamp; }

    public boolean isPaginated() { return paginated; }

    public Integer getTotal() { return total; }

    public Integer getCount() { return count; }

    public Integer getPerPage() { return per_page; }

    public Integer getCurrentPage() { return current_page; }

    public Integer getTotalPages() { return total_pages; }


    /**
     * Reuses the shared Gson instance; toString delegates here, so logging a response serializes
     * the whole data list.
     */
    public String toJson() { return GsonProvider.get().toJson(this); }

    @Override public String toString() { return toJson(); }


    /**
     * Deserializer for the raw CollectionResponse type. Because the element type is erased at
     * runtime, each instance carries its own listType, such as a List of Video, so one transformer
     * is needed per element type.
     */
    static public class Transformer<E> implements JsonDeserializer<CollectionResponse> {
        private final Type listType;

        public Transformer(Type listType) {
            this.listType = listType;
        }

        @Override
        public CollectionResponse deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {

            JsonObject jsonObject = json.getAsJsonObject();

            JsonObject meta = jsonObject.getAsJsonObject("meta");

            // Parses data with the global Gson rather than the context, using the list type given
            // at construction; typeOfT is ignored.
            List<E> data = GsonProvider.get().fromJson(jsonObject.getAsJsonArray("data"), listType);

            CollectionResponse response = null;

            // No meta gives a bare list; meta without pagination keeps only the timestamp; meta
            // with pagination fills every field.
            if (meta != null) {

                JsonObject pagination = meta.getAsJsonObject("pagination");

                if (pagination != null) {

                    response = new CollectionResponse<E>(
                            data,
                            Json.getTimestamp(meta, "timestamp"),
                            Json.getInteger(pagination, "total"),
                            Json.getInteger(pagination, "count"),
                            Json.getInteger(pagination, "per_page"),
                            Json.getInteger(pagination, "current_page"),
                            Json.getInteger(pagination, "total_pages")
                    );

                } else {

                    response = new CollectionResponse<E>(
                            data,
                            Json.getTimestamp(meta, "timestamp")
                    );

                }

            } else {

                response = new CollectionResponse<E>(
                        data
                );

            }

            return response;
        }
    }
}
