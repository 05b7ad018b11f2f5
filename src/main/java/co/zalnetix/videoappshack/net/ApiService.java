/*
 * Declares the REST endpoints that Retrofit implements, each emitting its parsed result through an
 * RxJava Observable. Lists come wrapped in CollectionResponse and single lookups come as bare
 * models; the id and slug overloads share one path template.
 */
package co.zalnetix.videoappshack.net;

import co.zalnetix.videoappshack.database.models.Collection;
import co.zalnetix.videoappshack.database.models.Video;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

interface ApiService {

    /**
     * Literal query string on both collection paths; Retrofit appends the channels parameter after
     * it.
     */
    String INCLUDE = "include=items";

    @GET("collections?filters=all,navigation")
    Observable<CollectionResponse<Collection>> navigation( @Query("channels") String channels );

    @GET("videos")
    Observable<CollectionResponse<Video>> search( @Query("filters") String filters );

    @GET("collections/{id}?" + INCLUDE)
    Observable<Collection> collection( @Path("id") int collectionId, @Query("channels") String channels );

    @GET("collections/{slug}?" + INCLUDE)
    Observable<Collection> collection( @Path("slug") String collectionSlug, @Query("channels") String channels );

    @GET("videos/{id}")
    Observable<Video> video( @Path("id") int videoId );

    @GET("videos/{slug}")
    Observable<Video> video( @Path("slug") String videoSlug );
}
