/*
 * Declares Retrofit endpoints for the video training module: recommendations and hot searches,
 * video lists by type, likes and comments, search, user profiles and collections, follows and
 * fans, uploads and edits, exam records, watch progress, training statistics and tests. Each
 * method returns an rx Observable of ResponseData, and its payload type fixes how the reply is
 * parsed. List calls page with skip and limit query values passed straight through. Ids such as
 * user_id or type_id are placed into path segments.
 */
package com.callevan.order.network.retrofit;

import com.callevan.order.bean.UserInfo;
import com.callevan.order.modules.videoTrain.bean.Collection;
import com.callevan.order.modules.videoTrain.bean.CollectionDetail;
import com.callevan.order.modules.videoTrain.bean.Comment;
import com.callevan.order.modules.videoTrain.bean.Examination;
import com.callevan.order.modules.videoTrain.bean.FansAndFocus;
import com.callevan.order.modules.videoTrain.bean.FocusStatus;
import com.callevan.order.modules.videoTrain.bean.GuessYourLike;
import com.callevan.order.modules.videoTrain.bean.HotSearch;
import com.callevan.order.modules.videoTrain.bean.LearnHistory;
import com.callevan.order.modules.videoTrain.bean.SearchResult;
import com.callevan.order.modules.videoTrain.bean.VideoInfo;
import com.callevan.order.modules.videoTrain.bean.VideoType;
import com.callevan.order.network.ResponseData;
import com.google.gson.internal.LinkedTreeMap;

import java.util.ArrayList;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

public interface VideoRetrofitService {

    @GET("common/get_you_like")
    Observable<ResponseData<ArrayList<GuessYourLike>>> getGuessYouLike();

    @GET("common/get_hot_keyword")
    Observable<ResponseData<ArrayList<HotSearch>>> getHotSearch();

    /**
     * skip=0 and limit=20 give get_rec_list?skip=0&limit=20. No bounds are checked here, so
     * negative values are sent unchanged.
     */
    @GET("video/get_rec_list")
    Observable<ResponseData<ArrayList<VideoInfo>>> getrecommendedVideos(@Query("skip") int skip, @Query("limit") int limit);

    /**
     * type_id fills the path segment and skip and limit follow as query values; for example, type
     * 3 gives get_major_list/3?skip=0&limit=10.
     */
    @GET("video/get_major_list/{type_id}")
    Observable<ResponseData<ArrayList<VideoInfo>>> getMajorVideos(@Path("type_id") int type_id, @Query("skip") int skip, @Query("limit") int limit);

    @GET("video/get_type_list")
    Observable<ResponseData<ArrayList<VideoType>>> getVideoType();

    @POST("video/user/add_like")
    Observable<ResponseData<Object>> likeVideo(@Body RequestBody params);

    @GET("video/get_comment_list/{video_id}")
    Observable<ResponseData<ArrayList<Comment>>> getComments(@Path("video_id") int video_id);

    /**
     * The reply payload is a String-to-Integer map rather than a bean.
     */
    @POST("video/user/add_comment")
    Observable<ResponseData<LinkedTreeMap<String, Integer>>> addComment(@Body RequestBody params);

    /**
     * The three search methods share one path. They differ only in the fixed video_type value
     * written into the URL and in the type each reply is parsed into. Retrofit appends keyword,
     * skip and limit after that value, and drops keyword when it is null.
     */
    @GET("video/get_search_list?video_type=0")
    Observable<ResponseData<ArrayList<VideoInfo>>> searchVideo(@Query("keyword") String keyword, @Query("skip") int skip, @Query("limit") int limit);

    @GET("video/get_search_list?video_type=2")
    Observable<ResponseData<ArrayList<Collection>>> searchCollection(@Query("keyword") String keyword, @Query("skip") int skip, @Query("limit") int limit);

    @GET("video/get_search_list?video_type=1")
    Observable<ResponseData<ArrayList<SearchResult.User>>> searchUser(@Query("keyword") String keyword, @Query("skip") int skip, @Query("limit") int limit);

    @GET("user/get_user_info/{user_id}")
    Observable<ResponseData<UserInfo>> getUserInfo(@Path("user_id") int user_id);

    /**
     * collection_id goes into the path, and the reply is parsed as a single CollectionDetail
     * rather than a list.
     */
    @GET("video/user/get_my_collection_video_list/{collection_id}")
    Observable<ResponseData<CollectionDetail>> getCollectionDetail(@Path("collection_id") int collection_id, @Query("skip") int skip, @Query("limit") int limit);

    @GET("video/user/get_my_like_video_list/{user_id}")
    Observable<ResponseData<ArrayList<VideoInfo>>> getMyLikeVideos(@Path("user_id") int user_id, @Query("skip") int skip, @Query("limit") int limit);

    @GET("video/user/get_my_video_list/{user_id}")
    Observable<ResponseData<ArrayList<VideoInfo>>> getMyVideos(@Path("user_id") int user_id, @Query("skip") int skip, @Query("limit") int limit);

    /**
     * Uses the same path as getCollection below, which sends no skip or limit.
     */
    @GET("video/user/get_video_collection/{user_id}")
    Observable<ResponseData<ArrayList<Collection>>> getMyCollections(@Path("user_id") int user_id, @Query("skip") int skip, @Query("limit") int limit);

    @GET("video/user/get_video_collection/{user_id}")
    Observable<ResponseData<ArrayList<Collection>>> getCollection(@Path("user_id") int user_id);

    /**
     * Returns a FocusStatus payload, unlike most write calls in this interface, which leave their
     * payload untyped.
     */
    @POST("user/follow")
    Observable<ResponseData<FocusStatus>> focus(@Body RequestBody params);

    @GET("user/get_user_follow/{user_id}")
    Observable<ResponseData<ArrayList<FansAndFocus>>> getFocusList(@Path("user_id") int user_id, @Query("skip") int skip, @Query("limit") int limit);

    @GET("user/get_user_fans/{user_id}")
    Observable<ResponseData<ArrayList<FansAndFocus>>> getFansList(@Path("user_id") int user_id, @Query("skip") int skip, @Query("limit") int limit);

    @PUT("video/user/edit_video_collection")
    Observable<ResponseData<Object>> editVideoCollection(@Body RequestBody params);

    @PUT("video/user/edit_video")
    Observable<ResponseData<Object>> editVideoInfo(@Body RequestBody params);

    @POST("video/user/add_video_collection")
    Observable<ResponseData<Object>> addVideoCollection(@Body RequestBody params);

    @PUT("user/edit_user_info")
    Observable<ResponseData<Object>> editUserInfo(@Body RequestBody params);

    @POST("video/user/add_video")
    Observable<ResponseData<Object>> addVideo(@Body RequestBody params);

    @POST("training/add_test_record")
    Observable<ResponseData<Object>> addTotalExamRecord(@Body RequestBody params);

    @POST("training/add_one_test_record")
    Observable<ResponseData<Object>> addExamRecord(@Body RequestBody params);

    @POST("video/user/add_watch_progress")
    Observable<ResponseData<Object>> addWatchProgress(@Body RequestBody params);

    /**
     * profession_id goes into the path and skip and limit page the statistics, which come back as
     * one LearnHistory object.
     */
    @GET("training/get_training_statics/{profession_id}")
    Observable<ResponseData<LearnHistory>> getLearnProgress(@Path("profession_id") int profession_id, @Query("skip") int skip, @Query("limit") int limit);

    /**
     * Unlike getLearnProgress, this call takes only the path id and sends no paging values.
     */
    @GET("training/get_test/{profession_id}")
    Observable<ResponseData<Examination>> getExamination(@Path("profession_id") int profession_id);
}
