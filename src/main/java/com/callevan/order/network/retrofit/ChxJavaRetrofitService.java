/*
 * Declares order-side endpoints that RequestManager binds to its base URL plus "order_s2/", each
 * returning a cold RxJava Observable of a ResponseData envelope, so nothing is sent until
 * RequestManager.request subscribes. Paths are relative: "chx/list" on root R/ resolves to
 * R/order_s2/chx/list. Most calls post a JSON RequestBody, such as one built by
 * RequestManager.getJsonRequestBody, with JSON Content-Type and Accept headers; the client's
 * interceptor then adds the User-Agent and token cookie.
 */
package com.callevan.order.network.retrofit;

import com.callevan.order.modules.chx.bean.ChxOrder;
import com.callevan.order.modules.chx.bean.ChxOrderItem;
import com.callevan.order.modules.chx.bean.ChxOrganization;
import com.callevan.order.modules.chx.bean.ClockInRecord;
import com.callevan.order.modules.chx.bean.ImperfectNursingCertCount;
import com.callevan.order.modules.chx.bean.NursingProblem;
import com.callevan.order.modules.chx.bean.OrderDetail;
import com.callevan.order.modules.chx.bean.OrderDetail_;
import com.callevan.order.modules.chx.bean.OrderFilterTag;
import com.callevan.order.modules.chx.bean.OrderStats;
import com.callevan.order.modules.chx.bean.QualityControlDetail;
import com.callevan.order.modules.chx.bean.QualityControlRecord;
import com.callevan.order.modules.chx.bean.QualityControlYearMonth;
import com.callevan.order.modules.chx.bean.RemarkRecord;
import com.callevan.order.modules.chx.bean.ReminAttendance;
import com.callevan.order.modules.chx.bean.SearchIdCardResult;
import com.callevan.order.modules.chx.bean.TeamMemberInfo;
import com.callevan.order.modules.chx.bean.WxMiniProgramInfo;
import com.callevan.order.network.ResponseData;

import java.util.ArrayList;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;

import rx.Observable;

public interface ChxJavaRetrofitService {

    /**
     * Results are parsed by Gson into the declared type, here a list of ChxOrganization; a JSON
     * field missing from the reply leaves the matching bean field unset.
     */
    @POST("clue/salesmanList")
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json"
    })
    Observable<ResponseData<ArrayList<ChxOrganization>>> getChxOrganizations(@Body RequestBody body);


    /**
     * Writes declare data as Object, so Gson fills it with whatever JSON comes back, and success
     * is read from code 0 through ResponseDataFunc1 rather than from the data.
     */
    @POST("clue/distribution")
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json"
    })
    Observable<ResponseData<Object>> allotSalesMan(@Body RequestBody body);

    @POST("clue/confirm")
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json"
    })
    Observable<ResponseData<Object>> confirmClue(@Body RequestBody body);


    @POST("chx/list")
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json"
    })
    Observable<ResponseData<ArrayList<ChxOrderItem>>> getChxOrderlist(@Body RequestBody Body);


    /**
     * Takes no body: Retrofit still sends a POST, with an empty body, and the JSON headers above
     * are added anyway.
     */
    @POST("chx/warn_perfect_nurse")
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json"
    })
    Observable<ResponseData<ImperfectNursingCertCount>> getChxImperfectNursingCertCountCount();


    @POST("chx/statistics")
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json"
    })
    Observable<ResponseData<OrderStats> > getOrderStats(@Body RequestBody requestBody);


    /**
     * Differs from getChxOrderDetail below in path, chx/detail rather than
     * chx_order/get_chx_order_detail, and in result type, OrderDetail_ rather than OrderDetail.
     */
    @POST("chx/detail")
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json"
    })
    Observable<ResponseData<OrderDetail_>> _getChxOrderDetail(@Body RequestBody requestBody);

    @POST("chx/get_disclaimer_share_info")
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json"
    })
    Observable<ResponseData<WxMiniProgramInfo>> getOrderExitInfo(@Body RequestBody requestBody);

    /**
     * Lives under health/ but is still resolved below order_s2/, like every path here.
     */
    @POST("health/search_tag")
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json"
    })
    Observable<ResponseData<ArrayList<OrderFilterTag>>> getChxOrderFilterTags(@Body RequestBody requestBody);

    /**
     * The only PUT in this interface; the body and headers travel just as with the POST calls.
     */
    @PUT("chx_order/cancel_order")
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json"
    })
    Observable<ResponseData<Object>> cancelOrder(@Body RequestBody requestBody);


    /**
     * Its route sits beside chx/warn_perfect_nurse, the count query above that takes no body.
     */
    @POST("chx/ignore_perfect_nurse")
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json"
    })
    Observable<ResponseData<Object>> ignoreOrder(@Body RequestBody requestBody);

    @POST("chx_order/get_chx_order_detail")
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json"
    })
    Observable<ResponseData<OrderDetail>> getChxOrderDetail(@Body RequestBody requestBody);

    @POST("chx_order/complete_info")
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json"
    })
    Observable<ResponseData<Object>> improveInfo(@Body RequestBody requestBody);

    /**
     * Creates through chx_order/add_chx_order, while commitOrder posts to chx/add and returns a
     * map; these are different server routes.
     */
    @POST("chx_order/add_chx_order")
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json"
    })
    Observable<ResponseData<Object>> newChxOrder(@Body RequestBody requestBody);


    /**
     * The data field is parsed as an Integer; ResponseDataFunc1 calls onSuccess(data) only when it
     * is non-null.
     */
    @POST("draft/add_drafts")
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json"
    })
    Observable<ResponseData<Integer>> newDraft(@Body RequestBody requestBody);

    @POST("draft/remove_draft")
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json"
    })
    Observable<ResponseData<Object>> removeDrafts(@Body RequestBody requestBody);

    @POST("draft/get_draft_list")
    Observable<ResponseData<ArrayList<ChxOrderItem>>> getDraftList();

    @POST("draft/get_draft_detail")
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json"
    })
    Observable<ResponseData<ChxOrder>> getDraftDeatil(@Body RequestBody requestBody);


    /**
     * Separate from editOrder, which posts to chx/update; the two hit different server routes.
     */
    @POST("chx_order/update_chx_order")
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json"
    })
    Observable<ResponseData<Object>> updateChxOrder(@Body RequestBody requestBody);


    @POST("chx_order/dispatch_care_center")
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json"
    })
    Observable<ResponseData<Object>> allotNursingStation(@Body RequestBody requestBody);



    /**
     * Parsed as a single SearchIdCardResult; an empty data field reaches the observer as null.
     */
    @POST("chx_order/query_insurant_identity")
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json"
    })
    Observable<ResponseData<SearchIdCardResult>> searchIdCard(@Body RequestBody requestBody);



    /**
     * Data is a loose map whose keys come from the server; Gson reads JSON numbers in it as
     * Double, so 12 arrives as 12.0 and callers must cast.
     */
    @POST("chx/add")
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json"
    })
    Observable<ResponseData<Map<String, Object>>> commitOrder(@Body RequestBody requestBody);

    @POST("chx/update")
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json"
    })
    Observable<ResponseData<Object>> editOrder(@Body RequestBody requestBody);


    @POST("draft/update_draft")
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json"
    })
    Observable<ResponseData<Object>> editDraft(@Body RequestBody requestBody);

    @POST("chx/remove")
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json"
    })
    Observable<ResponseData<Object>> deleteOrder(@Body RequestBody requestBody);


    @POST("chx/settle")
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json"
    })
    Observable<ResponseData<Object>> settleOrder(@Body RequestBody requestBody);


    /**
     * Each list call here yields an ArrayList; a null or missing data field reaches onNext as null
     * rather than as an empty list.
     */
    @POST("chx/clock_in_info")
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json"
    })
    Observable<ResponseData<ArrayList<ClockInRecord>>> getClockInRecord(@Body RequestBody requestBody);


    @POST("chx/nursing/problem")
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json"
    })
    Observable<ResponseData<ArrayList<NursingProblem>>> getNusingProblem(@Body RequestBody requestBody);

    @POST("chx/note/add")
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json"
    })
    Observable<ResponseData<Object>> addRemark(@Body RequestBody requestBody);

    /**
     * Remarks share the chx/note prefix: adding posts to chx/note/add, listing to chx/note itself
     * and deletion to chx/note/del.
     */
    @POST("chx/note")
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json"
    })
    Observable<ResponseData<ArrayList<RemarkRecord>>> getRemarkRecord(@Body RequestBody requestBody);


    @POST("chx/note/del")
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json"
    })
    Observable<ResponseData<Object>> deleteRemark(@Body RequestBody requestBody);


    @POST("team/get_team_list")
    Observable<ResponseData<ArrayList<TeamMemberInfo>>> getMyTeam();


    /**
     * Team members are added, updated and removed through separate team/ routes; getMyTeam above
     * lists them.
     */
    @POST("team/add_team")
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json"
    })
    Observable<ResponseData<Object>> addTeamMemberInfo(@Body RequestBody requestBody);


    @POST("team/update_team")
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json"
    })
    Observable<ResponseData<Object>> editTeamMemberInfo(@Body RequestBody requestBody);


    @POST("team/remove_team")
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json"
    })
    Observable<ResponseData<Object>> deleteTeamMemberInfo(@Body RequestBody requestBody);

    @POST("chx/qualityControl/record")
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json"
    })
    Observable<ResponseData<ArrayList<QualityControlRecord>>> getNurseQualityControlRecordTables(@Body RequestBody requestBody);

    /**
     * Same path and result type as getQualityControlRecords below, so the two calls send identical
     * requests for the same body.
     */
    @POST("chx/qualityControl/managerRecord")
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json"
    })
    Observable<ResponseData<ArrayList<QualityControlRecord>>> getNurseDirectorQualityControlRecordTables(@Body RequestBody requestBody);

    @POST("chx/qualityControl/managerRecord")
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json"
    })
    Observable<ResponseData<ArrayList<QualityControlRecord>>> getQualityControlRecords(@Body RequestBody requestBody);

    @POST("chx/qualityControl/table/update")
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json"
    })
    Observable<ResponseData<Object>> commitQualityControlTable(@Body RequestBody requestBody);



    /**
     * A single QualityControlYearMonth object, not a list.
     */
    @POST("chx/qualityControl/yearMonth")
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json"
    })
    Observable<ResponseData<QualityControlYearMonth>> getQualityControlYearMonth(@Body RequestBody requestBody);



    /**
     * Read counterpart of commitQualityControlTable under the same chx/qualityControl/table/
     * prefix, returning one QualityControlDetail.
     */
    @POST("chx/qualityControl/table/one")
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json"
    })
    Observable<ResponseData<QualityControlDetail>> getQualityControlDetail(@Body RequestBody requestBody);


    /**
     * Attendance reminders come back as a list of ReminAttendance; this is the only path here
     * under attendance/.
     */
    @POST("attendance/get_attendance_remind")
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json"
    })
    Observable<ResponseData<ArrayList<ReminAttendance>>> getRemindAttendanceList(@Body RequestBody requestBody);

}
