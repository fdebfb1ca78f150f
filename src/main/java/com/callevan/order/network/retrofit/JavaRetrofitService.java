/*
 * Declares Retrofit endpoints for global parameters, login and session refresh, SMS codes, area
 * data, update checks, news, remark tags, notices, push alias removal and logout. Each call
 * returns an rx Observable of ResponseData with a typed payload, and POST calls take a RequestBody
 * that the caller builds. Where a @Headers block sets Content-Type, Retrofit sends the body with
 * that type in place of the RequestBody's own media type.
 */
package com.callevan.order.network.retrofit;

import com.callevan.order.bean.AreaSortByFirstLetter;
import com.callevan.order.bean.CheckUpdateInfo;
import com.callevan.order.bean.GlobalParams;
import com.callevan.order.bean.News;
import com.callevan.order.bean.NewsMenu;
import com.callevan.order.bean.Notice;
import com.callevan.order.bean.NoticeWithType;
import com.callevan.order.bean.User;
import com.callevan.order.modules.chx.bean.Remark;
import com.callevan.order.network.ResponseData;

import java.util.ArrayList;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

public interface JavaRetrofitService {

    @Headers({"Content-Type: application/json","Accept: application/json"})//需要添加头
    @POST("comms/get_global_params")
    Observable<ResponseData<GlobalParams>> getGlobalParams(@Body RequestBody params);

    /**
     * Posts to the same path as getGlobalParams, but the reply is parsed as a list of
     * AlarmClearReason. The caller's body must therefore produce a reply of that shape, or parsing
     * fails.
     */
    @Headers({"Content-Type: application/json","Accept: application/json"})//需要添加头
    @POST("comms/get_global_params")
    Observable<ResponseData<ArrayList<GlobalParams.AlarmClearReason>>> getAlarmClearReason(@Body RequestBody temp);

    @Headers({"Content-Type: application/json","Accept: application/json"})
    @POST("app/login")
    Observable<ResponseData<User>> login(@Body RequestBody login);

    @GET("app/flush")
    Observable<ResponseData<User>> flushLogin();

    @Headers({"Content-Type: application/json","Accept: application/json"})
    @POST("app/sms_code")
    Observable<ResponseData<Object>> getCode(@Body RequestBody params);

    @GET("area/get_area")
    Observable<ResponseData<AreaSortByFirstLetter>> getAreaSortByFirstLetters();

    /**
     * Uses the same path as getAreaSortByFirstLetters plus a uuid query. Retrofit omits the query
     * when uuid is null, which makes the two requests identical.
     */
    @GET("area/get_area")
    Observable<ResponseData<AreaSortByFirstLetter>> checkAreaSortByFirstLetters(@Query("uuid") String uuid);

    @Headers({"Content-Type: application/json","Accept: application/json"})
    @POST("app/version")
    Observable<ResponseData<CheckUpdateInfo>> checkUpdate(@Body RequestBody params);

    /**
     * Declared as POST with no body parameter, so Retrofit sends an empty body while still adding
     * the JSON headers.
     */
    @Headers({"Content-Type: application/json","Accept: application/json"})
    @POST("news/menu")
    Observable<ResponseData<ArrayList<NewsMenu>>> getNewsMenu();

    @Headers({"Content-Type: application/json","Accept: application/json"})
    @POST("news/get")
    Observable<ResponseData<ArrayList<News>>> getNewsList(@Body RequestBody params);

    @Headers({"Content-Type: application/json","Accept: application/json"})
    @POST("tag")
    Observable<ResponseData<ArrayList<Remark>>> getNewOrderRemarkTags(@Body RequestBody params);

    /**
     * get_messages and get_message are distinct paths, but both replies are parsed into a list of
     * NoticeWithType.
     */
    @GET("message/get_messages")
    Observable<ResponseData<ArrayList<NoticeWithType>>> getAllNotices();

    @GET("message/get_message")
    Observable<ResponseData<ArrayList<NoticeWithType>>> getNoticeType();

    @Headers({"Content-Type: application/json","Accept: application/json"})
    @POST("message/get_one_message")
    Observable<ResponseData<ArrayList<Notice>>> getNoticesByType(@Body RequestBody params);

    @Headers({"Content-Type: application/json","Accept: application/json"})
    @POST("message/remove_message")
    Observable<ResponseData<Object>> deleteNotices(@Body RequestBody params);

    @Headers({"Content-Type: application/json","Accept: application/json"})
    @POST("jpush/remove_rid")
    Observable<ResponseData<Object>> deleteAlias(@Body RequestBody params);

    @GET("app/logout")
    Observable<ResponseData<Object>> logout();

}
