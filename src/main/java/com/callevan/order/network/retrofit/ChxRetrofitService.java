/*
 * Declares the HTTP endpoints that Retrofit turns into calls for the care-order workflow: order
 * lists and creation, first-review drafts and file uploads, care plans and reviews, dispatch of
 * care centers and staff, service start and finish, quality control, and attendance clock-ins.
 * Each method yields an rx Observable of ResponseData carrying a typed payload, and callers get
 * the result by subscribing. Write calls take a RequestBody that the caller builds, so the JSON
 * field names are decided by callers, not here. Paths written as absolute URLs ignore the Retrofit
 * base URL and go to one fixed host.
 */
package com.callevan.order.network.retrofit;

import com.callevan.order.bean.BaseOrderDetail;
import com.callevan.order.bean.UserInfo;
import com.callevan.order.modules.chx.bean.AttendantClockInRecord;
import com.callevan.order.modules.chx.bean.ChxOrder;
import com.callevan.order.modules.chx.bean.ClockInCalendar;
import com.callevan.order.modules.chx.bean.NursingStation;
import com.callevan.order.modules.chx.bean.OrderDetail;
import com.callevan.order.modules.chx.bean.QualityControllerClockInRecord;
import com.callevan.order.network.ResponseData;
import com.google.gson.internal.LinkedTreeMap;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

public interface ChxRetrofitService {

    /**
     * status is sent as a query value and is not range-checked here; for example, status=2 gives
     * orders_list?status=2.
     */
    @GET("server_users/orders/orders_list")
    Observable<ResponseData<ArrayList<OrderDetail>>> getOrderlist(@Query("status") int status);


    @POST("orders/create_order")
    Observable<ResponseData<BaseOrderDetail>> createOrder(@Body RequestBody params);

    /**
     * An absolute URL in the annotation replaces the base URL. So this call, and every staff-list
     * and dispatch call below, reaches the same host however the Retrofit instance is configured.
     */
    @GET("http://203.0.113.10/serve/send_order/care_centers")
    Observable<ResponseData<ArrayList<NursingStation>>> getNursingStations(@Query("order_id") int orderId);

    @PUT("orders/cancel_order")
    Observable<ResponseData<Object>> cancelOrder(@Body RequestBody params);


    /**
     * Reads from the same path that saveDraft posts to; only the HTTP method tells the two apart.
     */
    @GET("draft/first_review_draft")
    Observable<ResponseData<ChxOrder>> getDraft();

    /**
     * Each MultipartBody.Part in the list is sent unchanged as one part, so callers set its name
     * and media type. The reply maps String keys to String arrays.
     */
    @Multipart
    @POST("comms/uploads")
    Observable<ResponseData<LinkedTreeMap<String, String[]>>> uploadFiles(@Part List<MultipartBody.Part> fs);


    @POST("draft/first_review_draft")
    Observable<ResponseData<Object>> saveDraft(@Body RequestBody params);


    @POST("review/confirm_care_plan")
    Observable<ResponseData<Object>> confirmNursingPlan(@Body RequestBody params);

    @POST("review/estimate")
    Observable<ResponseData<Object>> nursingStationConfirm(@Body RequestBody params);

    @POST("http://203.0.113.10/serve/send_order/dispatch_care_centers")
    Observable<ResponseData<Object>> allotNursingStation(@Body RequestBody params);

    @GET("http://203.0.113.10/serve/send_order/health_user_members")
    Observable<ResponseData<ArrayList<UserInfo>>> getAttendants();

    @POST("http://203.0.113.10/serve/send_order/dispatch_health_user_members")
    Observable<ResponseData<Object>> allotAttendant(@Body RequestBody params);


    @POST("server_users/orders/chx_orders_start_serving")
    Observable<ResponseData<Object>> startService(@Body RequestBody params);

    @POST("server_users/orders/chx_orders_finish_served")
    Observable<ResponseData<Object>> finishService(@Body RequestBody params);

    @GET("http://203.0.113.10/serve/send_order/quality_members")
    Observable<ResponseData<ArrayList<UserInfo>>> getQualityControllers();

    @POST("http://203.0.113.10/serve/send_order/dispatch_quality_members")
    Observable<ResponseData<Object>> allotQualityController(@Body RequestBody params);

    @POST("quality/quality_control")
    Observable<ResponseData<Object>> qualityControl(@Body RequestBody params);

    @GET("http://203.0.113.10/serve/send_order/first_review_members")
    Observable<ResponseData<ArrayList<UserInfo>>> getSalesmen();

    @POST("http://203.0.113.10/serve/send_order/dispatch_first_review_members")
    Observable<ResponseData<Object>> allotSalesman(@Body RequestBody params);

    /**
     * Unlike the other review posts, the reply payload is parsed into a String-to-Integer map
     * instead of being left untyped as Object.
     */
    @POST("review/set_care_plan")
    Observable<ResponseData<LinkedTreeMap<String, Integer>>> createNursingPlan(@Body RequestBody params);

    @POST("review/first_review")
    Observable<ResponseData<Object>> commitPrimaryAssessment(@Body RequestBody params);

    @POST("review/second_review")
    Observable<ResponseData<Object>> commitReevaluation(@Body RequestBody params);

    @GET("http://203.0.113.10/serve/send_order/second_review_members")
    Observable<ResponseData<ArrayList<UserInfo>>> getReviewers();

    @POST("http://203.0.113.10/serve/send_order/dispatch_second_review_members")
    Observable<ResponseData<Object>> allotReviewer(@Body RequestBody params);

    /**
     * The fixed role_id=6 in the URL string is kept and attendance_id fills the path segment, so
     * id 15 gives attendance_detail/15?role_id=6.
     */
    @GET("attendance/attendance_detail/{attendance_id}?role_id=6")
    Observable<ResponseData<AttendantClockInRecord>> getAttendantClockInRecord(@Path("attendance_id") int attendance_id);

    /**
     * Uses the same endpoint as getAttendantClockInRecord; only the fixed role_id and the record
     * type the reply is parsed into differ.
     */
    @GET("attendance/attendance_detail/{attendance_id}?role_id=7")
    Observable<ResponseData<QualityControllerClockInRecord>> getQualityControllerClockInRecord(@Path("attendance_id") int attendance_id);

    /**
     * All five parameters are primitive ints, so each one is always sent, even when it is zero.
     */
    @GET("attendance/order_attendance_list")
    Observable<ResponseData<ArrayList<ClockInCalendar>>> getClockInCalendar(
            @Query("year") int year,
            @Query("month") int month,
            @Query("order_id") int order_id,
            @Query("role_id") int role_id,
            @Query("user_id") int user_id);

    @POST("attendance/punch_in")
    Observable<ResponseData<Object>> clockIn(@Body RequestBody params);


}
