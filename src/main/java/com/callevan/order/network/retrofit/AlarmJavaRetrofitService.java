package com.callevan.order.network.retrofit;

import com.callevan.order.modules.alarm.bean.AlarmInfo;
import com.callevan.order.modules.alarm.bean.UserInfo;
import com.callevan.order.network.ResponseData;

import java.util.ArrayList;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

import rx.Observable;

/**
 * Alarm endpoints, resolved against baseUrl + "order_s2/".
 */
public interface AlarmJavaRetrofitService {

    /**
     * Body {"alarm_uuid", "role_id"}: the users of that role linked to the alarm.
     */
    @Headers({"Content-Type: application/json","Accept: application/json"})
    @POST("alarm/get_users")
    Observable<ResponseData<ArrayList<UserInfo>>> getUserInfoList(@Body RequestBody params);

    /**
     * Body {"alarm_uuid"}: the recorded steps of a finished alarm.
     */
    @Headers({"Content-Type: application/json","Accept: application/json"})
    @POST("alarm/get_procedure")
    Observable<ResponseData<ArrayList<AlarmInfo>>> getAlarmProcedureInfo(@Body RequestBody params);

    /**
     * Body {"page_index", "page_size"}: one page of the current user's alarms.
     */
    @Headers({"Content-Type: application/json","Accept: application/json"})
    @POST("alarm/get_list")
    Observable<ResponseData<ArrayList<AlarmInfo>>> getAlarmList(@Body RequestBody params);
}
