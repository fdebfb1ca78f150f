/*
 * Declares Retrofit endpoints for weather and area lookups, the service catalog and
 * recommendations, banners, uploads, order-taking intention and status, income statistics,
 * messages, order details, addresses, ID-card OCR, work distance, FAQs and user edits, plus a raw
 * file download. Every method except download returns an rx Observable of ResponseData with a
 * typed payload; download returns a Call. POST methods without parameters, such as getIntention,
 * send an empty body.
 */
package com.callevan.order.network.retrofit;

import com.callevan.order.bean.Area;
import com.callevan.order.bean.BaseOrderDetail;
import com.callevan.order.bean.Faq;
import com.callevan.order.bean.IdCardInfo;
import com.callevan.order.bean.IndexBanner;
import com.callevan.order.bean.MyServiceOrder;
import com.callevan.order.bean.Notice;
import com.callevan.order.bean.OrderIntention;
import com.callevan.order.bean.ReceiveOrderStatus;
import com.callevan.order.bean.ScopeOfWork;
import com.callevan.order.bean.ServiceClassify;
import com.callevan.order.bean.SuggestService;
import com.callevan.order.bean.UserIncomeStatistics;
import com.callevan.order.bean.Weather;
import com.callevan.order.network.ResponseData;
import com.google.gson.internal.LinkedTreeMap;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

import rx.Observable;

public interface RetrofitService {

    @Headers({"Content-Type: application/json","Accept: application/json"})
    @POST("serve/wears/ringing")
    Observable<ResponseData<Object>> ring(@Body RequestBody params);


    @GET("comms/get_areas_3level")
    Observable<ResponseData<ArrayList<Area>>> getAreas3level();

    @GET
    @Streaming
    Call<ResponseBody> download(@Url String url);

    /**
     * Both weather methods hit one path. This one form-encodes the single field city as the body,
     * while getWeather1 sends whatever RequestBody the caller built.
     */
    @FormUrlEncoded
    @POST("send_order/get_weather")
    Observable<ResponseData<Weather>> getWeather(@Field("city") String city);

    @POST("send_order/get_weather")
    Observable<ResponseData<Weather>> getWeather1(@Body RequestBody params);

    @POST("send_order/get_services")
    Observable<ResponseData<ArrayList<ServiceClassify>>> getServiceClassify();

    /**
     * The query key goes on the wire exactly as written, servivce_id. A null city is left out of
     * the URL.
     */
    @GET("send_order/get_recommended_services")
    Observable<ResponseData<ArrayList<SuggestService>>> getServiceList(@Query("servivce_id") int serviceid, @Query("city") String city);

    /**
     * Uses the same path as the overload above with skip and limit added, but the reply is parsed
     * as one SuggestService rather than a list. For example, skip=10 and limit=10 are appended
     * after servivce_id and city.
     */
    @GET("send_order/get_recommended_services")
    Observable<ResponseData<SuggestService>> getServiceList(@Query("servivce_id") int serviceid, @Query("city") String city, @Query("skip") int skip, @Query("limit") int limit);

    @POST("send_order/get_slide_pic")
    Observable<ResponseData<IndexBanner>> getIndexBanner();

    @POST("send_order/get_act_pic")
    Observable<ResponseData<IndexBanner>> getIndexActBanner();

    @Multipart
    @POST("comms/uploads")
    Observable<ResponseData<LinkedTreeMap<String, String[]>>> uploadFiles(@Part List<MultipartBody.Part> fs);

    @POST("recv_order/get_intention")
    Observable<ResponseData<OrderIntention>> getIntention();

    @POST("recv_order/get_recv_status")
    Observable<ResponseData<ReceiveOrderStatus>> getReceiveOrderStatus();

    @POST("recv_order/set_intention")
    Observable<ResponseData<Object>> setIntention(@Body RequestBody params);
    @POST("recv_order/get_statistics")
    Observable<ResponseData<UserIncomeStatistics>> getIncomeStatistics();

    @POST("recv_order/set_recv")
    Observable<ResponseData<Object>> receiveOrder(@Body RequestBody params);

    /**
     * skip and limit are sent as given, with no bounds check; for example, skip=20 and limit=10
     * give get_roll_messages?skip=20&limit=10.
     */
    @GET("message/get_roll_messages")
    Observable<ResponseData<ArrayList<Notice>>> getNoticeMessageList(@Query("skip") int skip, @Query("limit") int limit);

    /**
     * The message id fills the path, so 15 gives message/read_message/15; the reply payload is
     * left untyped.
     */
    @GET("message/read_message/{message_id}")
    Observable<ResponseData<Object>> readMessage(@Path("message_id") int message_id);

    @GET("server_users/order_take_desc")
    Observable<ResponseData<BaseOrderDetail>> getOrderDetail(@Query("order_id") int orderId);

    @POST("server_users/order_take_service_list")
    Observable<ResponseData<MyServiceOrder>> getMyOrderService();

    @POST("server_users/order_take")
    Observable<ResponseData<Object>> grabOrCancelOrder(@Body RequestBody params);

    /**
     * The reply payload is a String-to-String map rather than a dedicated bean.
     */
    @POST("receiver_addr/add_receiver_addr")
    Observable<ResponseData<LinkedTreeMap<String, String>>> addReceiveAddress(@Body RequestBody params);

    @POST("ocr/ocr/id_card")
    Observable<ResponseData<IdCardInfo>> spotIdCard(@Body RequestBody params);

    @POST("send_order/get_work_distance")
    Observable<ResponseData<ArrayList<ScopeOfWork>>> getWorkDistance();

    @GET("question/get_questions")
    Observable<ResponseData<ArrayList<Faq>>> getFaq();

    @PUT("user/health_users")
    Observable<ResponseData<Object>> editTreatUserInfo(@Body RequestBody params);

}
