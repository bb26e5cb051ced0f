/*
 * Declares the backend's HTTP calls for Retrofit. Every POST method sends a JsonObject body and
 * gives an RxJava Observable of Ack, so one method can serve many commands of its path, and the
 * caller reads success or failure from the Ack. Only exportInsurancePolicy differs: it is a GET
 * and hands back the raw reply.
 */
package com.valteren.whpe.qrcode

import com.google.gson.JsonObject
import com.valteren.whpe.qrcode.bean.ack.Ack
import io.reactivex.Observable
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * The backend's endpoints, relative to QrcodeRequest's base URL. Each takes the signed envelope
 * {head, data, sign}; the command inside it is head.cmdType.
 */
interface QrcodeService {
    /**
     * No path starts with a slash, so Retrofit adds each one to the base URL's path; a leading
     * slash would drop that path. The Observable sends nothing until it is subscribed to, and each
     * subscription sends the request again.
     */
    @POST("com/prinolix/baseInfo")
    fun baseService(@Body body: JsonObject): Observable<Ack>

    @POST("com/prinolix/qrcode")
    fun qrcodeService(@Body body: JsonObject): Observable<Ack>

    @POST("com/prinolix/pay")
    fun pay(@Body body: JsonObject): Observable<Ack>

    @POST("com/prinolix/meiTuanHtml")
    fun meiTuanHtml(@Body body: JsonObject): Observable<Ack>

    @POST("com/prinolix/cpuCard")
    fun cpuCard(@Body body: JsonObject): Observable<Ack>

    @POST("com/prinolix/newsContent")
    fun news(@Body body: JsonObject): Observable<Ack>

    @POST("com/prinolix/bus")
    fun bus(@Body body: JsonObject): Observable<Ack>

    @POST("com/prinolix/inviteCode")
    fun inviteCode(@Body body: JsonObject): Observable<Ack>

    @POST("com/prinolix/card")
    fun cardService(@Body body: JsonObject): Observable<Ack>

    @POST("com/prinolix/identificationIdCard")
    fun faceService(@Body body: JsonObject): Observable<Ack>

    @POST("com/prinolix/timeBus")
    fun timeBusService(@Body body: JsonObject): Observable<Ack>

    @POST("com/prinolix/suggest")
    fun suggest(@Body body: JsonObject): Observable<Ack>

    @POST("com/prinolix/chargeHistory")
    fun chargeHistory(@Body body: JsonObject): Observable<Ack>

    @POST("com/prinolix/newsTitle")
    fun getNewsTitle(@Body body: JsonObject): Observable<Ack>

    /**
     * applyRefund, monthCardApplyRefund and studentChargeRefund are three separate paths; the
     * method chosen, not the body, decides which one a request reaches.
     */
    @POST("com/prinolix/applyRefund")
    fun applyRefund(@Body body: JsonObject): Observable<Ack>

    @POST("com/prinolix/refundRecord")
    fun getRefundRecord(@Body body: JsonObject): Observable<Ack>

    @POST("com/prinolix/studentCard")
    fun getStudentCardsInfo(@Body body: JsonObject): Observable<Ack>

    @POST("com/prinolix/studentChargeMoney")
    fun studentChargeMoneyList(@Body body: JsonObject): Observable<Ack>

    @POST("com/prinolix/studentChargeRecord")
    fun studentChargeRecord(@Body body: JsonObject): Observable<Ack>

    @POST("com/prinolix/studentChargeRefund")
    fun studentChargeRefund(@Body body: JsonObject): Observable<Ack>

    @POST("com/prinolix/custom")
    fun customBus(@Body body: JsonObject): Observable<Ack>

    /**
     * The six monthCard calls sit one level deeper than the rest; a new one of this group needs
     * the same monthCard/ prefix.
     */
    @POST("com/prinolix/monthCard/getMonthCardParam")
    fun getMonthCardParam(@Body body: JsonObject): Observable<Ack>

    @POST("com/prinolix/monthCard/monthCardPay")
    fun monthCardPay(@Body body: JsonObject): Observable<Ack>

    @POST("com/prinolix/monthCard/monthCardApplyRefund")
    fun monthCardApplyRefund(@Body body: JsonObject): Observable<Ack>

    @POST("com/prinolix/monthCard/getMonthCardRechargeRecord")
    fun getMonthCardRechargeRecord(@Body body: JsonObject): Observable<Ack>

    @POST("com/prinolix/monthCard/getMonthCardUsageInfo")
    fun getMonthCardUsageInfo(@Body body: JsonObject): Observable<Ack>

    @POST("com/prinolix/monthCard/monthCardPullQrCode")
    fun monthCardPullQrCode(@Body body: JsonObject): Observable<Ack>

    /**
     * meal/detail lies under meal, but each is its own path.
     */
    @POST("com/prinolix/meal/detail")
    fun queryFoodMealDetail(@Body body: JsonObject): Observable<Ack>

    @POST("com/prinolix/meal")
    fun queryFoodMealList(@Body body: JsonObject): Observable<Ack>

    @POST("com/prinolix/faceInfoChange")
    fun faceinfoChange(@Body body: JsonObject): Observable<Ack>

    /**
     * faceCard has five sub-paths besides the bare faceCard path, which is a separate endpoint;
     * faceInfoChange is not under faceCard.
     */
    @POST("com/prinolix/faceCard/queryInfoV2")
    fun queryFaceInfoV2(@Body body: JsonObject): Observable<Ack>

    @POST("com/prinolix/faceCard/unRegister")
    fun unRegisterFace(@Body body: JsonObject): Observable<Ack>

    @POST("com/prinolix/faceCard/infoRegister")
    fun infoRegisterFace(@Body body: JsonObject): Observable<Ack>

    @POST("com/prinolix/realName")
    fun realNamecheckStatus(@Body body: JsonObject): Observable<Ack>

    @POST("com/prinolix/faceCard/bindPaytype")
    fun bindPaytype(@Body body: JsonObject): Observable<Ack>

    @POST("com/prinolix/faceCard/unbindPaytype")
    fun unbindPaytype(@Body body: JsonObject): Observable<Ack>

    @POST("com/prinolix/faceCard")
    fun faceCardInfo(@Body body: JsonObject): Observable<Ack>

    @POST("com/prinolix/checkFaceWithPic")
    fun checkFaceWithPic(@Body body: JsonObject): Observable<Ack>

    /**
     * This call sends merchantOrderNo as a URL query and no body, and its reply is not read as
     * Ack. The caller gets the raw ResponseBody, must read the bytes and close it itself, and sees
     * no respCode.
     */
    @GET("com/prinolix/exportInsurancePolicy")
    fun exportInsurancePolicy(@Query("merchantOrderNo") merchantOrderNo: String): Observable<ResponseBody>
}
