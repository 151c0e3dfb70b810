/*
 * Declares the client side of a form-based HTTP API for parking, plates, locks, coupons, invoices
 * and accounts, as a Retrofit service interface with no code of its own. A caller gets an
 * implementation from Retrofit.create, and each method call builds a POST request whose relative
 * path is resolved against the base URL. The request goes out only when the returned Single is
 * subscribed, which then emits the decoded ApiResult or an error. Most methods take the session
 * token as a form field, so no login state is kept here and every such call must be handed the
 * token.
 */
package com.cloud.api;

import com.cloud.api.bean.AccountDeleteCheckList;
import com.cloud.api.bean.AdvertisingInfo;
import com.cloud.api.bean.AppConfigInfo;
import com.cloud.api.bean.AuthAccountInfo;
import com.cloud.api.bean.AutoDeductionState;
import com.cloud.api.bean.BagOrderCancelPreviewInfo;
import com.cloud.api.bean.BagOrderDetail;
import com.cloud.api.bean.BagOrderInfo;
import com.cloud.api.bean.BagPackage;
import com.cloud.api.bean.BagPlateInfo;
import com.cloud.api.bean.BagRuleInfo;
import com.cloud.api.bean.BalanceRechargeInfo;
import com.cloud.api.bean.BargainInfo;
import com.cloud.api.bean.BaseBean;
import com.cloud.api.bean.BasePackage;
import com.cloud.api.bean.Berth;
import com.cloud.api.bean.BerthBusiCapacity;
import com.cloud.api.bean.BerthState;
import com.cloud.api.bean.BillComplainInfo;
import com.cloud.api.bean.BookOrderCancelPreviewInfo;
import com.cloud.api.bean.BookOrderInfo;
import com.cloud.api.bean.CFAdInfo;
import com.cloud.api.bean.CFNewsInfo;
import com.cloud.api.bean.ChooseCouponListInfo;
import com.cloud.api.bean.CityInfo;
import com.cloud.api.bean.Collection;
import com.cloud.api.bean.Coupon;
import com.cloud.api.bean.CustomerServiceInfo;
import com.cloud.api.bean.DeductionSortInfo;
import com.cloud.api.bean.Feedback;
import com.cloud.api.bean.FeedbackParkRecordList;
import com.cloud.api.bean.HikLock;
import com.cloud.api.bean.HikLockBeneficiaryShareInfo;
import com.cloud.api.bean.HikLockConfigureInfo;
import com.cloud.api.bean.HikLockShareCodeInfo;
import com.cloud.api.bean.ICBCSignSubResult;
import com.cloud.api.bean.InvoiceInfo;
import com.cloud.api.bean.InvoiceOrder;
import com.cloud.api.bean.InvoiceURL;
import com.cloud.api.bean.LoginInfo;
import com.cloud.api.bean.MerchantCoupon;
import com.cloud.api.bean.MonitoredVehicleInfo;
import com.cloud.api.bean.OrderBean;
import com.cloud.api.bean.OrderState;
import com.cloud.api.bean.ParkInResult;
import com.cloud.api.bean.ParkRecordInfo;
import com.cloud.api.bean.ParkingBookOrBagCapacity;
import com.cloud.api.bean.ParkingFloorInfo;
import com.cloud.api.bean.ParkingInfo;
import com.cloud.api.bean.PaymentCapacity;
import com.cloud.api.bean.PicInfo;
import com.cloud.api.bean.PlateDeductionInfo;
import com.cloud.api.bean.PlateInfo;
import com.cloud.api.bean.QRCodeResultBean;
import com.cloud.api.bean.RegisteredBerthInfo;
import com.cloud.api.bean.RegisteredState;
import com.cloud.api.bean.SimpleDataBean;
import com.cloud.api.bean.SimpleDataResponse;
import com.cloud.api.bean.UnusableMerchantCouponList;
import com.cloud.api.bean.VariousInfo;
import com.cloud.api.bean.VehicleCertifyStatusInfo;
import com.cloud.api.bean.VehicleInfo;
import com.cloud.api.bean.WithdrawableAmountInfo;
import com.cloud.api.bean.WxMiniProgramReqParam;
import com.cloud.api.bean.ZigbeeState;
import com.cloud.api.response.ApiResult;
import com.cloud.api.response.DataResponse;

import io.reactivex.Single;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/**
 * Retrofit turns each abstract method into one HTTP call by reading its annotations, so the
 * annotations, not the Java names, decide the wire format. A method marked FormUrlEncoded must
 * have at least one Field, and Field may not be used on a Multipart method, or Retrofit rejects
 * the method when it first parses it. Boxed Integer and Long fields may be null and are then left
 * out of the body. Primitive int and long fields are always sent, even when zero. A List field
 * becomes one key/value pair per element, for example plateColorList ["1","2"] becomes
 * plateColorList=1&plateColorList=2.
 */
public interface ApiService {

    /**
     * 获取停车场标准车位的繁忙情况
     *
     * @param parkId
     * @return
     */
    @FormUrlEncoded
    @POST("v1/mobile/getParkingBerthBusiCapacity")
    Single<ApiResult<BerthBusiCapacity>> getParkingBerthBusiCapacity(
            @Field("token") String token,
            @Field("parkId") Long parkId,
            @Field("busiType") Integer busiType);

    /**
     * 添加门锁
     *
     * @param token
     * @param lockCode
     * @param roleType
     * @param lockAddr
     * @param lockAlias
     * @return
     */
    @FormUrlEncoded
    @POST("v1/mobile/addLock")
    Single<ApiResult<BaseBean>> addLock(
            @Field("token") String token,
            @Field("lockCode") String lockCode,
            @Field("roleType") Integer roleType,
            @Field("lockAddr") String lockAddr,
            @Field("lockAlias") String lockAlias);

    /**
     * 获取可购买批次信息
     *
     * @return
     */
    @FormUrlEncoded
    @POST("v1/mobile/getMerchantCouponBatchList")
    Single<ApiResult<UnusableMerchantCouponList<MerchantCoupon>>> getMerchantCouponBatchList(
            @Field("token") String token,
            @Field("lastId") Integer lastId,
            @Field("pageSize") Integer pageSize,
            @Field("requestType") Integer requestType);

    /**
     * 获取验证码
     *
     * @param phone
     * @return
     */
    @FormUrlEncoded
    @POST("v1/mobile/getVerificationCode")
    Single<ApiResult<BaseBean>> getVerificationCode(
            @Field("phone") String phone);

    /**
     * 获取所有车牌信息
     *
     * @param token
     * @return
     */
    @FormUrlEncoded
    @POST("v2/mobile/getAllPlateInfo")
    Single<ApiResult<DataResponse<PlateInfo>>> getAllPlateInfo(
            @Field("token") String token);

    /**
     * 获取已绑定第三方账号列表
     *
     * @param token
     * @return
     */
    @FormUrlEncoded
    @POST("v1/mobile/getAuthBindInfo")
    Single<ApiResult<DataResponse<AuthAccountInfo>>> getAuthBindInfo(@Field("token") String token);

    /**
     * 获取推荐泊位
     *
     * @param token
     * @param parkId
     * @param plateColorList
     * @return
     */
    @FormUrlEncoded
    @POST("v1/mobile/getRecommendBerthInfo")
    Single<ApiResult<Berth>> getRecommendBerthInfo(@Field("token") String token,
                                              @Field("parkId") Long parkId,
                                              @Field("plateColorList") List<String> plateColorList,
                                              @Field("businessType") Integer businessType);

    /**
     * 获取包月规则列表
     *
     * @param token
     * @param bagId
     * @param parkId
     * @return
     */
    @FormUrlEncoded
    @POST("v2/mobile/getBagPackageInfo")
    Single<ApiResult<DataResponse<BagPackage>>> getBagPackageInfo(
            @Field("token") String token,
            @Field("bagId") String bagId,
            @Field("parkId") Long parkId,
            @Field("ruleId") Long ruleId,
            @Field("hasLock") Integer hasLock,
            @Field("plateNoList") List<String> plateNoList,
            @Field("plateColorList") List<String> plateColorList);

    /**
     * 获取广告列表
     *
     * @return
     */
    @FormUrlEncoded
    @POST("v1/mobile/getAdvertisingList")
    Single<ApiResult<DataResponse<AdvertisingInfo>>> getAdvertisingList(@Field("cityName") String cityName);

    /**
     * Loads the bookable packages of one park as a DataResponse of BasePackage, keyed only by
     * token and parkId. getBagPackageInfo, by contrast, adds bag, rule, lock and plate filters. If
     * parkId is null, Retrofit drops the parkId pair and the server receives only the token, so
     * callers should pass a real park id.
     */
    @FormUrlEncoded
    @POST("v1/mobile/getBookPackageInfo")
    Single<ApiResult<DataResponse<BasePackage>>> getBookPackageInfo(@Field("token") String token, @Field("parkId") Long parkId);

    /**
     * 获取车辆认证状态
     *
     * @param token
     * @param plateId
     * @return
     */
    @FormUrlEncoded
    @POST("v1/mobile/getVehicleCertification")
    Single<ApiResult<VehicleInfo>> getVehicleCertification(@Field("token") String token, @Field("plateId") Integer plateId);

    /**
     * 绑定车牌
     *
     * @param token
     * @param plateNo 车牌号
     * @return
     */
    @FormUrlEncoded
    @POST("v2/mobile/bindLicensePlate")
    Single<ApiResult<PlateInfo>> bindLicensePlate(@Field("token") String token, @Field("plateNo") String plateNo, @Field("plateColor") Integer plateColor, @Field("isForce") Integer isForce);

    /**
     * 获取车牌扣费优先级
     *
     * @param token
     * @param plateId
     * @return
     */
    @FormUrlEncoded
    @POST("v1/mobile/getOrderedDeductionList")
    Single<ApiResult<DeductionSortInfo>> getOrderedDeductionList(@Field("token") String token, @Field("plateId") Integer plateId);

    /**
     * 创建预约订单
     *
     * @param token
     * @param parkId
     * @param plateNo
     * @param payType
     * @param berthType
     * @param berthNo
     * @return
     */
    @FormUrlEncoded
    @POST("v1/mobile/createBookOrder")
    Single<ApiResult<OrderBean>> createBookOrder(@Field("token") String token,
                                            @Field("parkId") Long parkId,
                                            @Field("plateNo") String plateNo,
                                            @Field("plateColor") Integer plateColor,
                                            @Field("duration") Integer duration,
                                            @Field("payType") Integer payType,
                                            @Field("berthType") Integer berthType,
                                            @Field("berthNo") String berthNo);

    /**
     * 获取门锁详情信息
     *
     * @param token    用户凭证
     * @param lockCode 锁编号
     * @return
     */
    @FormUrlEncoded
    @POST("v1/mobile/getLockDetailInfo")
    Single<ApiResult<HikLock>> getLockDetailInfo(@Field("token") String token, @Field("lockCode") String lockCode);

    /**
     * Finds parks by a berth number typed or scanned by the user, with latitude and longitude sent
     * as text. The server therefore receives the coordinates exactly as the caller formatted them:
     * 30.27 and 30.270000 arrive as different strings. A null coordinate removes that key rather
     * than sending an empty value.
     */
    @FormUrlEncoded
    @POST("v1/mobile/getParkingListByBerthNum")
    Single<ApiResult<DataResponse<ParkingInfo>>> getParkingListByBerthNum(@Field("token") String token, @Field("berthNo") String berthNo,
                                                                     @Field("latitude") String latitude, @Field("longitude") String longitude);

    /**
     * 获取门锁分享状态
     *
     * @param token    用户凭证
     * @param lockCode 锁编号
     * @return
     */
    @FormUrlEncoded
    @POST("v1/mobile/getLockShareInfo")
    Single<ApiResult<HikLockBeneficiaryShareInfo>> getLockShareInfo(@Field("token") String token, @Field("lockCode") String lockCode);

    /**
     * 取消包月申请
     *
     * @param token      用户凭证
     * @param bagId      包月编号
     * @param parkId     停车场Id
     * @param cancelTime 取消时间，格式 控制台 时间格式yyyy-MM-dd HH:mm:ss
     * @return
     */
    @FormUrlEncoded
    @POST("v1/mobile/cancelBagOrder")
    Single<ApiResult<BaseBean>> cancelBagOrder(@Field("token") String token, @Field("bagId") String bagId,
                                          @Field("parkId") Long parkId, @Field("cancelTime") String cancelTime);

    /***
     * 获取可反馈记录
     * @param token
     * @param requestType
     * @param lastId
     * @param pageSize
     * @return
     */
    @FormUrlEncoded
    @POST("v1/mobile/getParkRecordListForFeedback")
    Single<ApiResult<FeedbackParkRecordList<ParkRecordInfo>>> getParkRecordListForFeedback(@Field("token") String token, @Field("requestType") Integer requestType,
                                                                                      @Field("lastId") Integer lastId, @Field("pageSize") Integer pageSize);

    /**
     * 更改用户信息 接口
     *
     * @param token    用户凭证
     * @param nickName 昵称
     * @param userName 用户姓名
     * @param birthday 生日，时间格式为yyyy-MM-dd
     * @return
     */
    @FormUrlEncoded
    @POST("v1/mobile/changeUserInfo")
    Single<ApiResult<BaseBean>> changeUserInfo(@Field("token") String token, @Field("nickName") String nickName,
                                          @Field("userName") String userName, @Field("birthday") String birthday,
                                          @Field("gender") Integer gender);

    /**
     * Lists the plates that can be chosen for a monthly bag in one park under one rule. The parkId
     * and ruleId pair is the same one getBagPackageInfo takes, so a screen that picks a rule there
     * can reuse both ids here. Either id left null is omitted from the form instead of being sent
     * as zero.
     */
    @FormUrlEncoded
    @POST("v1/mobile/getBagPlateSelectionList")
    Single<ApiResult<DataResponse<BagPlateInfo>>> getBagPlateSelectionList(@Field("token") String token, @Field("parkId") Long parkId,
                                                                      @Field("ruleId") Long ruleId);

    /**
     * 获取用户锁列表
     *
     * @param token
     * @return
     */
    @FormUrlEncoded
    @POST("v1/mobile/getUserLockList")
    Single<ApiResult<DataResponse<HikLock>>> getUserLockList(@Field("token") String token, @Field("requestType") String requestType);

    /**
     * Uploads a new avatar as a multipart body. The four RequestBody parts take their names from
     * the Part annotations, and the caller sets their media types. The unnamed MultipartBody.Part
     * must carry its own Content-Disposition header with field name and file name, as built by
     * MultipartBody.Part.createFormData; a plain Part without that header is rejected by Retrofit.
     * ts, sr and sign travel next to the token as separate parts, in the same four-part shape
     * uploadPicture uses.
     */
    @Multipart
    @POST("v1/mobile/changeAvatar")
    Single<ApiResult<BaseBean>> changeAvatar(@Part("token") RequestBody token,
                                        @Part("ts") RequestBody ts,
                                        @Part("sr") RequestBody sr,
                                        @Part("sign") RequestBody sign,
                                        @Part MultipartBody.Part file);

    /**
     * 取消预约
     *
     * @param token
     * @param orderNo 订单编号
     * @return
     */
    @FormUrlEncoded
    @POST("v1/mobile/cancelBookOrder")
    Single<ApiResult<BaseBean>> cancelBookOrder(
            @Field("token") String token, @Field("orderNo") String orderNo, @Field("cancelTime") String cancelTime);

    /**
     * Creates an account from a phone number, a password and a verification code; no token is sent
     * because the user has none yet. Each null argument drops its key from the form entirely. So a
     * missing code reaches the server as an absent field, not as an empty one.
     */
    @FormUrlEncoded
    @POST("v1/mobile/register")
    Single<ApiResult<BaseBean>> register(
            @Field("phone") String phone,
            @Field("password") String password,
            @Field("verificationCode") String verificationCode);

    /**
     * 获取包月取消结果
     *
     * @param token
     * @param bagId
     * @param parkId
     * @return
     */
    @FormUrlEncoded
    @POST("v1/mobile/previewBagOrderCancelResult")
    Single<ApiResult<BagOrderCancelPreviewInfo>> previewBagOrderCancelResult(@Field("token") String token,
                                                                        @Field("bagId") String bagId,
                                                                        @Field("parkId") Long parkId);

    /**
     * 收据的详情信息
     *
     * @param token
     * @param invoiceId
     * @return
     */
    @FormUrlEncoded
    @POST("v1/mobile/getInvoiceDetailInfo")
    Single<ApiResult<InvoiceInfo>> getInvoiceDetailInfo(@Field("token") String token, @Field("invoiceId") String invoiceId);

    /**
     * 删除车牌 接口
     *
     * @param token 用户凭证
     * @param plateIds 车牌id
     * @return
     */
    @FormUrlEncoded
    @POST("v2/mobile/deleteLicensePlate")
    Single<ApiResult<BaseBean>> deleteLicensePlate(@Field("token") String token, @Field("plateIds") String plateIds);


    /**
     * Removes one beneficiary from a lock identified by lockCode. The Java parameter is named
     * beneficiaryId, but the form key comes from the annotation, so the server sees beneficinayId.
     * Renaming the parameter changes nothing on the wire, while editing the annotation string
     * changes the request. A null id omits the key.
     */
    @FormUrlEncoded
    @POST("v1/mobile/deleteLockBeneficiary")
    Single<ApiResult<BaseBean>> deleteLockBeneficiary(@Field("token") String token, @Field("lockCode") String lockCode, @Field("beneficinayId") Integer beneficiaryId);

    /**
     * 获取剩余可购买次数
     *
     * @param token
     * @param batchId
     * @return
     */
    @FormUrlEncoded
    @POST("v1/mobile/getMerchantCouponPurchaseableQty")
    Single<ApiResult<MerchantCoupon>> getMerchantCouponPurchaseableQty(
            @Field("token") String token,
            @Field("batchId") Integer batchId);

    /**
     * 重置密码
     *
     * @return
     */
    @FormUrlEncoded
    @POST("v1/mobile/resetPassword")
    Single<ApiResult<BaseBean>> resetPassword(@Field("account") String account,
                                         @Field("newPassword") String newPassword);

    /**
     * Searches parks by keyword within a city without a token, so it works before login.
     * requestType is a String here, while most list calls in this interface send it as an Integer.
     * The caller passes whatever text the server expects. requestSize and containsBerth are
     * optional boxed values that disappear from the form when null.
     */
    @FormUrlEncoded
    @POST("v1/mobile/searchParkingListByKeyword")
    Single<ApiResult<DataResponse<ParkingInfo>>> searchParkingListByKeyword(@Field("cityName") String cityName, @Field("keyword") String keyword,
                                                                       @Field("requestType") String requestType, @Field("requestSize") Integer requestSize,
                                                                       @Field("containsBerth") Integer containsBerth);

    /**
     * 提取二维码
     *
     * @param qrCode
     * @return
     */
    @FormUrlEncoded
    @POST("v1/mobile/extractQRCode")
    Single<ApiResult<QRCodeResultBean>> extractQRCode(@Field("token") String token, @Field("qrCode") String qrCode);

    /**
     * 获取账号注销校验结果
     *
     * @param token
     * @return
     */
    @FormUrlEncoded
    @POST("v1/mobile/accountDeleteCheckResult")
    Single<ApiResult<AccountDeleteCheckList>> getAccountDeleteCheckResult(@Field("token") String token);

    /**
     * 获取停车记录详情
     *
     * @param token
     * @param recordId
     * @return
     */
    @FormUrlEncoded
    @POST("v1/mobile/getParkRecordDetailInfo")
    Single<ApiResult<ParkRecordInfo>> getParkRecordDetailInfo(@Field("token") String token, @Field("recordId") Long recordId,
                                                         @Field("uniqueId") String uniqueId, @Field("parkId") Long parkId,
                                                         @Field("couponState") Integer couponState, @Field("couponCode") String couponCode);

    /**
     * 反向寻车（取消监控）
     *
     * @param token
     * @param parkId
     * @param plateNo
     * @return
     */
    @FormUrlEncoded
    @POST("v1/mobile/cancelMonitored")
    Single<ApiResult<BaseBean>> cancelMonitored(@Field("token") String token, @Field("parkId") Long parkId, @Field("plateNo") String plateNo);

    /**
     * 查询用户车牌的认证情况
     *
     * @param token
     * @param plateId
     * @return
     */
    @FormUrlEncoded
    @POST("v1/mobile/checkVehicleCertifyStatus")
    Single<ApiResult<VehicleCertifyStatusInfo>> checkVehicleCertifyStatus(@Field("token") String token, @Field("plateId") Integer plateId);

    /**
     * Reads the deduction settings of every plate for the user, filtered by an openId string and
     * an Integer deductionType. The result is a DataResponse of PlateDeductionInfo. A null openId
     * or deductionType removes that key, which lets the caller ask without one of the filters.
     */
    @FormUrlEncoded
    @POST("v1/mobile/getAllPlateDeductionInfo")
    Single<ApiResult<DataResponse<PlateDeductionInfo>>> getAllPlateDeductionInfo(@Field("token") String token, @Field("openId") String openId, @Field("deductionType") Integer deductionType);

    /**
     * 获取可提现金额
     *
     * @param token
     * @return
     */
    @FormUrlEncoded
    @POST("v1/mobile/getWithdrawableAmountInfo")
    Single<ApiResult<WithdrawableAmountInfo>> getWithdrawableAmountInfo(@Field("token") String token);

    /**
     * 变更门锁信息
     *
     * @param token
     * @param lockCode  锁编号
     * @param lockAlias 门锁别名
     * @param lockAddr  门锁位置
     * @return
     */
    @FormUrlEncoded
    @POST("v1/mobile/changeLockInfo")
    Single<ApiResult<BaseBean>> changeLockInfo(@Field("token") String token, @Field("lockCode") String lockCode,
                                          @Field("lockAlias") String lockAlias, @Field("lockAddr") String lockAddr);

    /**
     * Asks for remaining space counts of several parks at once, yet parkIds is a single String,
     * not a List. The form therefore carries exactly one parkIds pair, and Retrofit does no
     * joining. The caller must pack all ids into that one string. No token is sent, so this works
     * without login.
     */
    @FormUrlEncoded
    @POST("v1/mobile/getLeftParkingSpaceNum")
    Single<ApiResult<DataResponse<ParkingInfo>>> getLeftParkingSpaceNum(@Field("parkIds") String parkIds);

    /**
     * Returns the berth-type capacity of one park for the given plate colours and business type.
     * plateColorList is sent as a repeated key; an empty list adds no plateColorList pair at all,
     * which differs from sending an empty value. getRecommendBerthInfo and getBerthInfo take the
     * same colour list and businessType pair.
     */
    @FormUrlEncoded
    @POST("v1/mobile/getParkingBerthType")
    Single<ApiResult<ParkingBookOrBagCapacity>> getParkingBerthType(@Field("token") String token,
                                                               @Field("parkId") Long parkId,
                                                               @Field("plateColorList") List<String> plateColorList,
                                                               @Field("businessType") Integer businessType);

    /**
     * Creates a balance recharge order from an amount and a pay type, posted to the rechargeOrder
     * path; the method name createRechargeOrder is not part of the request. It returns an
     * OrderBean like the other create order calls, so the same payment handling can consume it.
     * Both Integer arguments vanish from the form when null.
     */
    @FormUrlEncoded
    @POST("v1/mobile/rechargeOrder")
    Single<ApiResult<OrderBean>> createRechargeOrder(@Field("token") String token, @Field("amount") Integer amount, @Field("payType") Integer payType);


    /**
     * 反馈记录 接口
     *
     * @param token 用户凭证
     * @param lastId （可选）翻页标识，每页数据最后一条记录的id，首页时传0
     * @param pageSize （可选）分页大小，推荐值为10
     * @return
     */
    @FormUrlEncoded
    @POST("v1/mobile/getFeedbackRecordList")
    Single<ApiResult<DataResponse<Feedback>>> getFeedbackRecordList(@Field("token") String token, @Field("lastId") Long lastId, @Field("pageSize") Integer pageSize);

    /**
     * 签约并提交委托书
     *
     * @param token  用户凭证
     * @param plateId 车牌id
     * @param plateNo 车牌编号
     * @param plateColor 车牌颜色
     * @param phone  手机号码
     * @param mocIdname 身份证姓名
     * @param mocIdno 身份证号
     * @param signCardno 借记卡号
     * @param ocardKind 证件类型 暂时只支持（01=身份证）
     * @return
     */
    @FormUrlEncoded
    @POST("v1/mobile/ICBC/submitSignInfo")
    Single<ApiResult<ICBCSignSubResult>> submitICBCSignInfo(
                                    @Field("token") String token,
                                    @Field("plateId") long plateId,
                                    @Field("plateNo") String plateNo,
                                    @Field("plateColor") int  plateColor,
                                    @Field("phone") String phone,
                                    @Field("mocIdname") String mocIdname,
                                    @Field("mocIdno") String mocIdno,
                                    @Field("signCardno") String signCardno,
                                    @Field("ocardKind") int ocardKind);

    /**
     * 获取用户资产、通知、优惠券等数量
     *
     * @param token
     * @return
     */
    @FormUrlEncoded
    @POST("v1/mobile/getUserVariousInfo")
    Single<ApiResult<VariousInfo>> getUserVariousInfo(@Field("token") String token);

    /**
     * Lists parks near a destination given as latitude and longitude strings, with no token and no
     * other filter. mapNearbySearchPro posts to a separate path and adds radius, filter, size and
     * berth options. Callers needing any of those limits must use that call instead.
     */
    @FormUrlEncoded
    @POST("v1/mobile/mapNearbySearch")
    Single<ApiResult<DataResponse<ParkingInfo>>> mapNearbySearch(@Field("destLat") String destLat, @Field("destLng") String destLng);

    /**
     * 余额自动抵扣 开关
     *
     * @param token
     * @param plateNo
     * @param deductionState 0: 关闭余额自动抵扣 1: 打开余额自动抵扣
     * @return
     */
    @FormUrlEncoded
    @POST("v1/mobile/changeBalanceAutoDeductionState")
    Single<ApiResult<AutoDeductionState>> changeBalanceAutoDeductionState(@Field("token") String token, @Field("plateNo") String plateNo, @Field("deductionState") Integer deductionState);

    /**
     * Fetches complaint information for one bill, addressed by the uniqueId and parkId pair that
     * also keys getBillComplainDetailInfo and submitBillComplain. A screen can therefore carry one
     * pair through all three calls. Both getters decode into BillComplainInfo even though they hit
     * different paths.
     */
    @FormUrlEncoded
    @POST("v1/mobile/getBillComplainInfo")
    Single<ApiResult<BillComplainInfo>> getBillComplainInfo(@Field("token") String token, @Field("uniqueId") String uniqueId, @Field("parkId") Long parkId);

    /**
     * Loads a list of CFNewsInfo entries using only the token. With a null token the form would be
     * sent with no key at all, since Retrofit skips null fields.
     */
    @FormUrlEncoded
    @POST("v1/mobile/getCFNews")
    Single<ApiResult<DataResponse<CFNewsInfo>>> getCFNews(@Field("token") String token);

    /**
     * 获取包月可绑定车牌
     *
     * @param token
     * @param bagId
     * @return
     */
    @FormUrlEncoded
    @POST("v1/mobile/getBagOrderPlateList")
    Single<ApiResult<DataResponse<PlateInfo>>> getBagOrderPlateList(@Field("token") String token, @Field("bagId") String bagId);

    /**
     * Sends business feedback to the path spelled feedbackForBussiness. The Java method name is
     * spelled differently, but only the path string decides the endpoint, so the two must not be
     * aligned by editing the path. feedbackId travels as text, and parkId as a Long that is
     * omitted when null.
     */
    @FormUrlEncoded
    @POST("v1/mobile/feedbackForBussiness")
    Single<ApiResult<BaseBean>> feedbackForBusiness(@Field("token") String token, @Field("feedbackType") Integer feedbackType,
                                                @Field("feedbackId") String feedbackId, @Field("parkId") Long parkId,
                                                @Field("content") String content);

    /**
     * Extends mapNearbySearch with radius, a text filter, a result size and a containsBerth flag,
     * still without a token. Every extra argument is boxed, so passing null for radius or
     * requestSize sends only the coordinates and the remaining keys. For example, radius null with
     * requestSize 20 produces destLat, destLng and requestSize=20 only.
     */
    @FormUrlEncoded
    @POST("v1/mobile/mapNearbySearchPro")
    Single<ApiResult<DataResponse<ParkingInfo>>> mapNearbySearchPro(@Field("destLat") String destLat, @Field("destLng") String destLng, @Field("radius") Integer radius, @Field("filter") String filter, @Field("requestSize") Integer requestSize, @Field("containsBerth") Integer containsBerth);

    /**
     * 赠卡
     *
     * @param token
     * @param batchId
     * @param giveTarget
     * @param giveNumber
     * @param remark
     * @return
     */
    @FormUrlEncoded
    @POST("v1/mobile/giveCoupon")
    Single<ApiResult<MerchantCoupon>> giveCoupon(@Field("token") String token, @Field("batchId") Integer batchId,
                                            @Field("giveTarget") String giveTarget, @Field("giveNumber") Integer giveNumber,
                                            @Field("remark") String remark);

    /**
     * Lists merchant coupon batches that can be bought, using the lastId and pageSize pair.
     * getFeedbackRecordList documents that pair as a cursor, and this call takes it in the same
     * form. Compare getMerchantCouponBatchList, which adds a requestType and wraps its result in
     * UnusableMerchantCouponList instead of DataResponse.
     */
    @FormUrlEncoded
    @POST("v1/mobile/getMerchantCouponPurchaseableList")
    Single<ApiResult<DataResponse<MerchantCoupon>>> getMerchantCouponPurchaseableList(@Field("token") String token, @Field("lastId") Integer lastId, @Field("pageSize") Integer pageSize);

    /***
     * 获取用户预约订单列表
     * @param token  用户凭证
     * @param lastId  （可选）翻页标识，每页最后一条记录的id，首页时传0
     * @param pageSize   （可选）分页大小，推荐值为10
     * @param requestType （可选）0：全部    1：进行中   2：已结束
     */
    @FormUrlEncoded
    @POST("v1/mobile/getBookOrderList")
    Single<ApiResult<DataResponse<BookOrderInfo>>> getBookOrderList(@Field("token") String token, @Field("lastId") Integer lastId,
                                                               @Field("pageSize") Integer pageSize, @Field("requestType") Integer requestType);

    /**
     * Requests an H5 address of a given type and returns it inside a SimpleDataResponse. type is a
     * primitive int, so it is always sent. Leaving it unset in calling code is impossible, and a
     * zero is transmitted as type=0.
     */
    @FormUrlEncoded
    @POST("v1/mobile/getCFH5Url")
    Single<ApiResult<SimpleDataResponse>> getCFH5Url(@Field("token") String token, @Field("type") int type);

    /**
     * Sends a command to the zigbee lock at one berth, addressed by parkId and berthNo. The reply
     * is only a BaseBean. To learn the lock's state after the command, the caller reads
     * getZigbeeLockState with the same parkId and berthNo. A null cmd omits the command key from
     * the form.
     */
    @FormUrlEncoded
    @POST("v1/mobile/controlZigbeeLock")
    Single<ApiResult<BaseBean>> controlZigbeeLock(@Field("token") String token, @Field("parkId") Long parkId, @Field("berthNo") String berthNo, @Field("cmd") Integer cmd);

    /**
     * Reads the share settings of one lock by lockCode. setLockShareConfiguration writes them for
     * the same code, so a settings screen can load with this call and save with that one.
     */
    @FormUrlEncoded
    @POST("v1/mobile/getLockShareConfiguration")
    Single<ApiResult<HikLockConfigureInfo>> getLockShareConfiguration(@Field("token") String token, @Field("lockCode") String lockCode);

    /**
     * 变更手机号码
     *
     * @param token
     * @param verificationCode 验证码
     * @param phone  新手机号码
     * @return
     */
    @FormUrlEncoded
    @POST("v1/mobile/changePhone")
    Single<ApiResult<BaseBean>> changePhone(@Field("token") String token,
                                       @Field("phone") String phone,
                                       @Field("verificationCode") String verificationCode);

    /**
     * 创建包月订单
     *
     * @param token
     * @param parkId
     * @param berthType
     * @param berthNo
     * @param payType
     * @return
     */
    @FormUrlEncoded
    @POST("v2/mobile/createBagOrder")
    Single<ApiResult<OrderBean>> createBagOrder(@Field("token") String token, @Field("parkId") Long parkId, @Field("plateNoList") List<String> plateNoList, @Field("plateColorList") List<String> plateColorList,
                                           @Field("berthType") Integer berthType, @Field("berthNo") String berthNo,
                                           @Field("startTime") String startTime, @Field("pkgType") Integer pkgType,
                                           @Field("duration") Integer duration, @Field("payType") Integer payType,
                                           @Field("bagId") String bagId, @Field("ruleId") Long ruleId);

    /**
     * 删除门锁 接口
     *
     * @param token 用户凭证
     * @param lockCode 锁编号
     * @return
     */
    @FormUrlEncoded
    @POST("v1/mobile/deleteLock")
    Single<ApiResult<BaseBean>> deleteLock(@Field("token") String token, @Field("lockCode") String lockCode);

    /**
     * 录入车位号
     *
     * @param token
     * @param parkId
     * @param berthNum
     * @param plateNo
     * @param plateColor
     * @param alarmType
     * @return
     */
    @FormUrlEncoded
    @POST("v1/mobile/registerBerthByInput")
    Single<ApiResult<ParkInResult>> registerBerthByInput(@Field("token") String token, @Field("parkId") Long parkId, @Field("berthNo") String berthNum, @Field("plateNo") String plateNo, @Field("plateColor") Integer plateColor, @Field("alarmType") Integer alarmType);

    /**
     * Edits an existing plate, addressed by plateId, with a new number, colour and default flag.
     * It posts to a v2 path and returns the updated PlateInfo, the same type bindLicensePlate
     * returns for a new plate. Any null boxed argument leaves that key out of the request.
     */
    @FormUrlEncoded
    @POST("v2/mobile/changeLicensePlate")
    Single<ApiResult<PlateInfo>> changeLicensePlate(@Field("token") String token, @Field("plateId") Integer plateId, @Field("plateNo") String plateNo, @Field("plateColor") Integer plateColor, @Field("isDefault") Integer isDefault);

    /*根据车牌颜色及停车场id获取业务类型对应的车位数量； orderType 1：期房  2：包月*/
    @FormUrlEncoded
    @POST("v2/mobile/getPaymentCapacity")
    Single<ApiResult<PaymentCapacity>> getPaymentCapacity(@Field("token") String token, @Field("parkId") Long parkId,
                                                     @Field("orderType") Integer orderType);

    /**
     * 用户授权获取OpenId
     *
     * @param token
     * @param accessToken
     * @param openId
     * @return
     */
    @FormUrlEncoded
    @POST("v1/mobile/getWXCarServiceMiniProgramReqParams")
    Single<ApiResult<WxMiniProgramReqParam>> getWXCarServiceMiniProgramReqParams(@Field("token") String token, @Field("accessToken") String accessToken, @Field("openId") String openId, @Field("plateNo") String plateNo);

    /**
     * 车辆认证提交
     *
     * @param token
     * @param plateId   车牌id
     * @param plateNo   车牌
     * @param plateColor    车牌颜色
     * @param name  姓名
     * @param phone 号码
     * @param idCardNum 驾照号
     * @param drivingLicenseFrontUrl    行驶证正面url
     * @param drivingLicenseBackUrl 行驶证反面URl
     * @param carHeadUrl    车头照片URL
     * @return
     */
    @FormUrlEncoded
    @POST("v1/mobile/submitVehicleCertification")
    Single<ApiResult<PlateInfo>> submitVehicleCertification(@Field("token") String token,
                                                       @Field("plateId") Integer plateId,
                                                       @Field("plateNo") String plateNo,
                                                       @Field("plateColor") Integer plateColor,
                                                       @Field("name") String name,
                                                       @Field("phone") String phone,
                                                       @Field("idCardNum") String idCardNum,
                                                       @Field("drivingLicenseFrontUrl") String drivingLicenseFrontUrl,
                                                       @Field("drivingLicenseBackUrl") String drivingLicenseBackUrl,
                                                       @Field("carHeadUrl") String carHeadUrl);

    /**
     * Fetches the detailed view of a bill complaint for the same uniqueId and parkId pair as
     * getBillComplainInfo. It decodes into the same BillComplainInfo type, so the caller decides
     * which fields of the result each screen uses.
     */
    @FormUrlEncoded
    @POST("v1/mobile/getBillComplainDetailInfo")
    Single<ApiResult<BillComplainInfo>> getBillComplainDetailInfo(@Field("token") String token, @Field("uniqueId") String uniqueId, @Field("parkId") Long parkId);

    /**
     * 判断泊位是否已被注册
     *
     * @param token
     * @return
     */
    @FormUrlEncoded
    @POST("v1/mobile/hasRegisteredBerth")
    Single<ApiResult<RegisteredBerthInfo>> hasRegisteredBerth(@Field("token") String token);

    /**
     * Reads the zigbee lock state at the berth given by parkId and berthNo, the same address
     * controlZigbeeLock acts on. The result is a ZigbeeState.
     */
    @FormUrlEncoded
    @POST("v1/mobile/getZigbeeLockState")
    Single<ApiResult<ZigbeeState>> getZigbeeLockState(@Field("token") String token, @Field("parkId") Long parkId, @Field("berthNo") String berthNo);

    /**
     * 获取停车记录列表
     *
     * @param token
     * @param requestType
     * @param lastId
     * @param pageSize
     * @return
     */
    @FormUrlEncoded
    @POST("v1/mobile/getParkRecordList")
    Single<ApiResult<DataResponse<ParkRecordInfo>>> getParkRecordList(@Field("token") String token, @Field("requestType") Integer requestType, @Field("lastId") Integer lastId, @Field("pageSize") Integer pageSize);

    /**
     * Pages through the user's invoices with lastId and pageSize and yields InvoiceInfo items.
     * getMerchantInvoiceList takes the identical arguments and item type but a different path.
     * Switching between user and merchant lists is therefore only a matter of which method is
     * called.
     */
    @FormUrlEncoded
    @POST("v1/mobile/getUserInvoiceList")
    Single<ApiResult<DataResponse<InvoiceInfo>>> getUserInvoiceList(@Field("token") String token, @Field("lastId") Integer lastId, @Field("pageSize") Integer pageSize);

    /**
     * @param token
     * @param plateNoList
     * @param plateColorList
     * @param bagId
     * @return
     */
    @FormUrlEncoded
    @POST("v1/mobile/addBagPlate")
    Single<ApiResult<BaseBean>> addBagPlate(@Field("token") String token,
                                       @Field("plateNoList") List<String> plateNoList,
                                       @Field("plateColorList") List<String> plateColorList,
                                       @Field("bagId") String bagId);

    /**
     * 获取包月规则
     *
     * @param token
     * @param lastId   翻页标识，每页数据最后一条记录的id，首页时传0
     * @param pageSize 分页大小，推荐值为10
     * @return
     */
    @FormUrlEncoded
    @POST("v1/mobile/getBagRules")
    Single<ApiResult<DataResponse<BagRuleInfo>>> getBagRules(@Field("token") String token, @Field("lastId") Long lastId, @Field("pageSize") Integer pageSize);

    /**
     * Requests CFAdInfo entries for a park and an event type, along with device and network
     * details: ip, screen height and width, several device identifiers, vendor, model, os and its
     * version, network and operator. Each boxed or String argument is skipped when null. A device
     * that lacks one identifier can pass null and send the rest. os, network and operator travel
     * as Integers, so their codes are fixed by the caller.
     */
    @FormUrlEncoded
    @POST("v1/mobile/getCFAdverts")
    Single<ApiResult<DataResponse<CFAdInfo>>> getCFAdverts(@Field("token") String token, @Field("parkId") Long parkId, @Field("typeEvent") Integer typeEvent,
                                                      @Field("ip") String ip, @Field("height") Integer height, @Field("width") Integer width,
                                                      @Field("imei") String imei, @Field("oaid") String oaid, @Field("androidId") String androidId,
                                                      @Field("vendor") String vendor, @Field("model") String model, @Field("os") Integer os,
                                                      @Field("osVersion") String osVersion, @Field("network") Integer network, @Field("operator") Integer operator);


    /**
     * 获取停车场开通的城市列表
     *
     * @param signTrigger 传值1：只返回首字母排序城市 传值2：只返回
     * @return
     */
    @FormUrlEncoded
    @POST("v1/mobile/getCityList")
    Single<ApiResult<DataResponse<CityInfo>>> getCityList(@Field("signTrigger") Integer signTrigger);

    /***
     * 账号注销待办列表
     * @param token
     * @return
     */
    @FormUrlEncoded
    @POST("v1/mobile/accountDeleteCheckList")
    Single<ApiResult<AccountDeleteCheckList>> getAccountDeleteCheckList(@Field("token") String token);

    /**
     * 获取充值金额列表
     *
     * @param token
     * @return
     */
    @FormUrlEncoded
    @POST("v1/mobile/getRechargePackageInfo")
    Single<ApiResult<BalanceRechargeInfo>> getRechargePackageInfo(@Field("token") String token);

    /**
     * 更改用户密码 接口
     *
     * @param token            用户凭证
     * @param originalPassword 原有密码
     * @param newPassword      新密码
     * @return
     */
    @FormUrlEncoded
    @POST("v1/mobile/changePassword")
    Single<ApiResult<BaseBean>> changePassword(@Field("token") String token, @Field("originalPassword") String originalPassword,
                                          @Field("newPassword") String newPassword);

    /**
     * 商户发票列表
     *
     * @param token
     * @param lastId 翻页标识，每页最后一条记录id，首页时传0
     * @param pageSize 分页大小，推荐值为10
     * @return
     */
    @FormUrlEncoded
    @POST("v1/mobile/getMerchantInvoiceList")
    Single<ApiResult<DataResponse<InvoiceInfo>>> getMerchantInvoiceList(@Field("token") String token, @Field("lastId") Integer lastId,
                                                                   @Field("pageSize") Integer pageSize);

    /**
     * 提交验证码 接口
     *
     * @param phone            手机号码
     * @param verificationCode 验证码
     * @return
     */
    @FormUrlEncoded
    @POST("v1/mobile/submitVerificationCode")
    Single<ApiResult<BaseBean>> submitVerificationCode(@Field("phone") String phone, @Field("verificationCode") String verificationCode);

    /**
     * Lists berths grouped as ParkingFloorInfo for one park, filtered by berth type, plate colours
     * and business type. The colour list repeats its key once per entry; for example, ["1","2"]
     * sends plateColorList twice. It shares the colour list and businessType pair with
     * getParkingBerthType and getRecommendBerthInfo.
     */
    @FormUrlEncoded
    @POST("v1/mobile/getBerthInfo")
    Single<ApiResult<DataResponse<ParkingFloorInfo>>> getBerthInfo(@Field("token") String token, @Field("parkId") Long parkId,
                                                              @Field("berthType") Integer berthType,
                                                              @Field("plateColorList") List<String> plateColorList,
                                                              @Field("businessType") Integer businessType);

    /**
     * 重新发送电子发票 接口
     *
     * @param token
     * @param eMail     电子邮箱
     * @param invoiceId 收据id
     * @return
     */
    @FormUrlEncoded
    @POST("v1/mobile/resendInvoice")
    Single<ApiResult<BaseBean>> resendInvoice(@Field("token") String token, @Field("eMail") String eMail,
                                         @Field("invoiceId") String invoiceId);

    /**
     * 获取预约订单详情
     *
     * @param token
     * @param orderNo 订单编号
     * @return
     */
    @FormUrlEncoded
    @POST("v1/mobile/getBookOrderDetailInfo")
    Single<ApiResult<BookOrderInfo>> getBookOrderDetailInfo(@Field("token") String token, @Field("orderNo") String orderNo);

    /***
     * 提交账单投诉
     * @param token
     * @param uniqueId 订单唯一Id
     * @param parkId
     * @return
     */
    @FormUrlEncoded
    @POST("v1/mobile/submitBillComplain")
    Single<ApiResult<BaseBean>> submitBillComplain(@Field("token") String token, @Field("uniqueId") String uniqueId,
                                              @Field("parkId") Long parkId, @Field("complainType") Integer complainType,
                                              @Field("parkStartTime") String parkStartTime, @Field("parkEndTime") String parkEndTime,
                                              @Field("complainContent") String complainContent);


    /**
     * Adds a beneficiary to a lock by phone number. The matching removal, deleteLockBeneficiary,
     * identifies the beneficiary by an Integer id instead of the phone. A flow that adds by phone
     * must therefore read the id back, for example from getLockShareInfo, before it can delete.
     */
    @FormUrlEncoded
    @POST("v1/mobile/addLockBeneficiaryByPhone")
    Single<ApiResult<BaseBean>> addLockBeneficiaryByPhone(@Field("token") String token, @Field("phone") String phone, @Field("lockCode") String lockCode);

    /***
     * 获取可开发票的账单列表
     * @param token
     * @param lastId 翻页标识，每页最后一个账单id，首页时传0
     * @param pageSize 分页大小，推荐值为10
     * @return
     */
    @FormUrlEncoded
    @POST("v1/mobile/getInvoiceableBillRecord")
    Single<ApiResult<DataResponse<InvoiceOrder>>> getInvoiceableBillRecord(@Field("token") String token, @Field("lastId") Long lastId,
                                                                      @Field("pageSize") Integer pageSize);

    /**
     * 收藏车场
     *
     * @param token
     * @param parkId
     * @return
     */
    @FormUrlEncoded
    @POST("v1/mobile/collectParkingLot")
    Single<ApiResult<BaseBean>> collectParkingLot(@Field("token") String token, @Field("parkId") Long parkId);

    /**
     * 获取账单可使用的优惠券列表 接口

     * @param token
     * @param uniqueId 唯一订单编号
     * @param parkId
     * @param busiType 业务类型:
     *     0:离场缴费(展示可直接使用的优惠券列表)
     *     1:寄存缴费(展示账单可使用的优惠券）
     *     3:余额充值(展示可直接使用的优惠券列表，暂时不本期)
     *     4:期房充值(展示可直接使用的优惠券列表，暂时不本期)

     * @return
     */
    @FormUrlEncoded
    @POST("v1/mobile/getBillUsableCouponList")
    Single<ApiResult<ChooseCouponListInfo>> getBillUsableCouponList(@Field("token") String token,
                                                               @Field("uniqueId") String uniqueId,
                                                               @Field("parkId") Long parkId,
                                                               @Field("busiType") Integer busiType);

    /**
     * 判断账号是否已注册 接口
     *
     * @param account
     * @return 账号是否已注册
     */
    @FormUrlEncoded
    @POST("v1/mobile/isAccountRegistered")
    Single<ApiResult<RegisteredState>> isAccountRegistered(@Field("account") String account);


    /**
     * 签约初期提交短信验证码 接口
     *
     * @param token 用户凭证
     * @param recordId
     * @param taskId 任务Id
     * @param verifyCode 短信验证码
     * @param verifyCodeId 获取验证码指令集码（包含在短信中）
     * @return
     */
    @FormUrlEncoded
    @POST("v1/mobile/ICBC/sign")
    Single<ApiResult<ICBCSignSubResult>> signICBC(@Field("token") String token,
                                          @Field("recordId") long recordId,
                                          @Field("taskId") String taskId,
                                          @Field("verifyCode") String verifyCode,
                                          @Field("verifyCodeId") String verifyCodeId);

    /**
     * Writes the share settings of a lock: a limit, an on or off state and an end date sent as
     * text. The date string reaches the server exactly as formatted by the caller. Any null
     * Integer removes that key, and getLockShareConfiguration reads these settings back for the
     * same lockCode.
     */
    @FormUrlEncoded
    @POST("v1/mobile/setLockShareConfiguration")
    Single<ApiResult<BaseBean>> setLockShareConfiguration(@Field("token") String token, @Field("lockCode") String lockCode, @Field("shareLimit") Integer shareLimit, @Field("shareState") Integer shareState, @Field("endValidDate") String endValidDate);

    /***
     * 获取剩余券数量
     * @param token
     * @param batchId
     * @return
     */
    @FormUrlEncoded
    @POST("v1/mobile/getMerchantCouponRemainingQty")
    Single<ApiResult<MerchantCoupon>> getMerchantCouponRemainingQty(@Field("token") String token, @Field("batchId") Integer batchId);

    /**
     * Fetches customer service information keyed only by a wingMan string, without a token, so it
     * can run before login. getAppConfigInfo takes the same single field.
     */
    @FormUrlEncoded
    @POST("v1/mobile/getCustomerServiceInfo")
    Single<ApiResult<CustomerServiceInfo>> getCustomerServiceInfo(@Field("wingMan") String wingMan);

    /**
     * 申请可提现金额（提款）
     *
     * @param token
     * @param amount 申请提现的金额
     * @param account 支付宝账号
     * @param realName 支付宝账号对应的实名
     * @param password 用户登陆状态下，可传空值
     *                                                       用户免登录状态下，传用户密码
     * @param requestType 0： 需密码
     *                                                       1： 无需密码
     * @return
     */
    @FormUrlEncoded
    @POST("v1/mobile/requestWithdrawal")
    Single<ApiResult<BaseBean>> requestWithdrawal(@Field("token") String token, @Field("amount") Integer amount,
                                             @Field("account") String account, @Field("realName") String realName,
                                             @Field("password") String password, @Field("requestType") Integer requestType);

    /***
     * 删除收藏车场
     * @param token
     * @param parkIds 停车场id
     * @return
     */
    @FormUrlEncoded
    @POST("v1/mobile/deleteParkingLotCollection")
    Single<ApiResult<BaseBean>> deleteParkingLotCollection(@Field("token") String token, @Field("parkIds") Long parkIds);

    /**
     * 通过门禁编号获取门锁详情
     *
     * @param token
     * @param code  门锁编号
     * @return
     */
    @FormUrlEncoded
    @POST("v1/mobile/getLockInfoByCode")
    Single<ApiResult<HikLock>> getLockInfoByCode(@Field("token") String token, @Field("code") String code);

    /**
     * 停车账单支付 接口
     *
     * @param token 用户凭证
     * @param uniqueId 唯一停车记录id
     * @param parkId 停车场id
     * @param payType 支付方式（1支付宝,8微信）
     * @param couponCode 优惠码/优惠券码，无传空串""
     * @param busiType 业务类型：
     *             "0离场缴费"
     *             "1寄存缴费"
     *             "2推送补交缴费"
     *             "3余额充值"
     *             "4期房充值"
     * @return
     */
    @FormUrlEncoded
    @POST("v1/mobile/createBillPayOrder")
    Single<ApiResult<OrderBean>> createBillPayOrder(@Field("token") String token,
                                               @Field("uniqueId") String uniqueId,
                                               @Field("parkId") Long parkId,
                                               @Field("payType") Integer payType,
                                               @Field("couponCode") String couponCode,
                                               @Field("busiType") Integer busiType);

    /**
     * 获取监控车牌列表
     *
     * @param token
     * @param lastId
     * @param lastPlateState
     * @param pageSize
     * @param requestType
     * @param searchKey
     * @return
     */
    @FormUrlEncoded
    @POST("v1/mobile/getMonitoredPlateList")
    Single<ApiResult<DataResponse<MonitoredVehicleInfo>>> getMonitoredPlateList(@Field("token") String token,
                                                                           @Field("lastId") Integer lastId,
                                                                           @Field("lastPlateState") Integer lastPlateState,
                                                                           @Field("pageSize") Integer pageSize,
                                                                           @Field("requestType") Integer requestType,
                                                                           @Field("searchKey") String searchKey);


    /**
     * 意见反馈 接口
     *
     * @param content  反馈内容
     * @param advisor  （首期该字段传0）
     * @param userId   用户id，用户登陆认证后获取
     * @return
     */
    @FormUrlEncoded
    @POST("v1/mobile/feedback")
    Single<ApiResult<BaseBean>> submitFeedback(
            @Field("content") String content,
            @Field("advisor") Integer advisor,
            @Field("userId") Long userId);


    /**
     * Uploads a picture with the same four named parts as changeAvatar and a file part that must
     * carry its own name and file name headers. It returns a PicInfo. submitVehicleCertification,
     * by contrast, takes its images as URL strings rather than files.
     */
    @Multipart
    @POST("v1/mobile/uploadPicture")
    Single<ApiResult<PicInfo>> uploadPicture(@Part("token") RequestBody token,
                                        @Part("ts") RequestBody ts,
                                        @Part("sr") RequestBody sr,
                                        @Part("sign") RequestBody sign,
                                        @Part MultipartBody.Part file);

    /**
     * 获取包月订单详情
     *
     * @param token
     * @param bagType 包月订单类型：1.正式包月订单 2.预约包月订单
     * @param bagId   包月编号
     * @return
     */
    @FormUrlEncoded
    @POST("v2/mobile/getUserBagDetailInfo")
    Single<ApiResult<BagOrderDetail>> getUserBagDetailInfo(@Field("token") String token,
                                                      @Field("bagType") Integer bagType,
                                                      @Field("bagId") String bagId);

    /***
     * 创建优惠券购买订单
     * @param token  用户凭证
     * @param batchId  批次id
     * @param count
     * @param payType 支付方式 1：支付宝支付    8：微信支付
     * @return
     */
    @FormUrlEncoded
    @POST("v1/mobile/createMerchantCouponOrder")
    Single<ApiResult<OrderBean>> createMerchantCouponOrder(@Field("token") String token, @Field("batchId") Integer batchId,
                                                      @Field("count") Integer count, @Field("payType") Integer payType);

    /**
     * 获取收藏车场列表
     *
     * @param token
     * @param lastId
     * @param pageSize
     * @return
     */
    @FormUrlEncoded
    @POST("v1/mobile/getParkingLotCollectionList")
    Single<ApiResult<DataResponse<Collection>>> getParkingLotCollectionList(@Field("token") String token, @Field("lastId") Integer lastId, @Field("pageSize") Integer pageSize);

    /**
     * Loads the full ParkingInfo of one park by parkId. Several search and list calls here return
     * DataResponse lists of ParkingInfo; this call returns a single object of the same type for
     * the detail view.
     */
    @FormUrlEncoded
    @POST("v1/mobile/getParkingDetailInfo")
    Single<ApiResult<ParkingInfo>> getParkingDetailInfo(@Field("token") String token, @Field("parkId") Long parkId);

    /**
     * 解除车牌与包月的绑定
     *
     * @param token
     * @param plateNoList
     * @param bagId
     * @return
     */
    @FormUrlEncoded
    @POST("v1/mobile/deleteBagPlate")
    Single<ApiResult<BaseBean>> deleteBagPlate(@Field("token") String token,
                                          @Field("plateNoList") List<String> plateNoList,
                                          @Field("bagId") String bagId);

    /***
     * 获取已发放优惠券数量
     * @param token  用户凭证
     * @param batchId  批次id
     * @return
     */
    @FormUrlEncoded
    @POST("v1/mobile/getMerchantCouponIssueInfo")
    Single<ApiResult<MerchantCoupon>> getMerchantCouponIssueInfo(@Field("token") String token, @Field("batchId") Integer batchId);

    /**
     * Desc: 用户登录 接口 <br/>
     * <p>
     * 1：ios  2：andriod <br>
     * qq授权登录时，authId作为openId传数据库;authId 、 authType 交友信匹配 <br>
     * 传入passwordType字段时，表示账密登录 <br>
     * 不传入passwordType字段时，表示验证码登录 <br>
     */
    @FormUrlEncoded
    @POST("v1/mobile/login")
    Single<ApiResult<LoginInfo>> login(@Field("loginChannel") Integer loginChannel,
                                     @Field("account") String account,
                                     @Field("password") String password,
                                     @Field("passwordType") Integer passwordType,
                                     @Field("verificationCode") String verificationCode,
                                     @Field("authType") Integer authType,
                                     @Field("authId") String authId,
                                     @Field("avatarUrl") String avatarUrl,
                                     @Field("nickName") String nickName,
                                     @Field("cityName") String cityName,
                                     @Field("loginType") Integer loginType,
                                     @Field("deviceType") Integer deviceType,
                                     @Field("deviceId") String deviceId,
                                     @Field("deviceName") String deviceName);

    /***
     * 反向寻车记录列表
     * @param token
     * @param lastId  翻页标识，每页数据最后一条记录的id，首页时传0
     * @param pageSize 分页大小，推荐值为10
     * @param requestType 请求类型：0全部
     *                                                                  1进行中
     *                                                                  2已找到
     * @return
     */
    @FormUrlEncoded
    @POST("v1/mobile/getUserBargainList")
    Single<ApiResult<DataResponse<BargainInfo>>> getUserBargainList(@Field("token") String token, @Field("lastId") Integer lastId,
                                                               @Field("pageSize") Integer pageSize, @Field("requestType") Integer requestType);

    /**
     * 获取月/季/半年/年卡列表
     *
     * @param listType 0即将过期   2全部
     * @return
     */
    @FormUrlEncoded
    @POST("v2/mobile/getUserBagList")
    Single<ApiResult<DataResponse<BagOrderInfo>>> getUserBagList(@Field("token") String token, @Field("listType") Integer listType);

    /**
     * 更新用户绑定状态 接口
     *
     * @param token    用户凭证
     * @param authId   第三方授权用户唯一标识
     * @param authType 认证类型0微信 1QQ 2微博 3支付宝 4FaceBook
     * @param bindState 绑定状态 0解绑 1绑定
     * @return
     */
    @FormUrlEncoded
    @POST("v1/mobile/changeAuthBindState")
    Single<ApiResult<BaseBean>> changeAuthBindState(@Field("token") String token, @Field("authId") String authId,
                                               @Field("authType") Integer authType, @Field("bindState") Integer bindState);

    /**
     * Lists parks recommended for booking using only the token. The result is a DataResponse of
     * ParkingInfo, the same shape the search calls return.
     */
    @FormUrlEncoded
    @POST("v1/mobile/getRecommendBookableParkingList")
    Single<ApiResult<DataResponse<ParkingInfo>>> getRecommendBookableParkingList(@Field("token") String token);

    /**
     * 获取发票链接地址
     *
     * @param token
     * @param billNos    账单列表
     * @param bizTypes  业务类型  0期房充值
     *                  1余额充值
     *                  2寄存缴费
     *                  3 推送补交缴费，多个用逗号隔开
     * @param merchantId 字符串类型，业务方无需记录
     * @param groupIdStr 商户id,多个用逗号隔开
     * @return
     */
    @FormUrlEncoded
    @POST("v1/mobile/getInvoiceURL")
    Single<ApiResult<InvoiceURL>> getInvoiceURL(@Field("token") String token,
                                           @Field("billNos") String billNos,
                                           @Field("bizTypes") String bizTypes,
                                           @Field("merchantId") String merchantId,
                                           @Field("groupIdStr") String groupIdStr);




    /**
     * 停车账单付款
     *
     * 接口地址:/v1/mobile/createBatchBillPayOrder
     * 请求格式:POST
     */
    @FormUrlEncoded
    @POST("v1/mobile/createBatchBillPayOrder")
    Single<ApiResult<OrderBean>> createBatchBillPayOrder(@Field("token") String token,
                                                    @Field("arrearsIds") List<String> arrearsIds,    //待支付账单对应的停车记录id
                                                    @Field("payType") Integer payType,              //支付方式（1支付宝,8微信）
                                                    @Field("couponCode") String couponCode,         //优惠码/优惠券码，无传空串""
                                                    @Field("busiType") Integer busiType);           //业务类型:0离场缴费;1寄存缴费;2推送补交缴费补交;3余额充值;4期房充值

    /**
     * 获取发票详细信息
     *
     * 接口地址:/v2/mobile/getInvoiceDetailInfo
     * 请求格式:POST
     */
    @FormUrlEncoded
    @POST("v2/mobile/getInvoiceDetailInfo")
    Single<ApiResult<InvoiceInfo>> getInvoiceDetailV2(@Field("token") String token,
                                                 @Field("invoiceId") String invoiceId,      //发票id
                                                 @Field("invoiceNo") String invoiceNo);

    /**
     * 获取用户优惠券列表
     *
     * 接口地址:/v1/mobile/getUserCouponList
     * 请求格式:POST
     */
    @FormUrlEncoded
    @POST("v1/mobile/getUserCouponList")
    Single<ApiResult<DataResponse<Coupon>>> getUserCouponList(@Field("token") String token,
                                                         @Field("lastCode") String lastCode,    //翻页标识，每页最后一条记录的优惠券码，首页时传0
                                                         @Field("pageSize") Integer pageSize,   //分页大小，推荐值为10
                                                         @Field("requestType") Integer requestType); //请求类型0:即将过期(2个月内过期，且为用户未使用优惠券) 2:全部


    /*
     * 创建优惠券购买订单
     *
     * 接口地址:/v1/mobile/createCouponOrder
     * 请求格式:POST
     */
    @FormUrlEncoded
    @POST("v1/mobile/createCouponOrder")
    Single<ApiResult<OrderBean>> createCouponOrder(@Field("token") String token,
                                              @Field("couponId") Integer couponId,    //优惠券单价id
                                              @Field("payType") Integer payType);    //支付方式 1：支付宝支付    8：微信支付


    /**
     * 签约初期重新发送短信验证码 接口
     *
     * @param token 用户凭证
     * @param recordId
     * @param taskId 任务Id
     * @return
     */
    @FormUrlEncoded
    @POST("v1/mobile/ICBC/resendVerifyCode")
    Single<ApiResult<ICBCSignSubResult>> resendICBCVerifyCode(@Field("token") String token,
                                              @Field("recordId") long  recordId,
                                              @Field("taskId") String taskId);

    /*
     * 反馈详情 接口
     *
     * 接口地址:/v1/mobile/getFeedBackRecordDetailInfo
     * 请求格式:POST
     */
    @FormUrlEncoded
    @POST("v1/mobile/getFeedBackRecordDetailInfo")
    Single<ApiResult<Feedback>> getFeedBackRecordDetailInfo(@Field("token") String token,
                                                       @Field("recordId") Long recordId);    //反馈记录id

    /*
     * 车辆认证信息 接口
     *
     * 接口地址:/v1/mobile/getUserVehicleDetailInfo
     * 请求格式:POST
     */
    @FormUrlEncoded
    @POST("v1/mobile/getUserVehicleDetailInfo")
    Single<ApiResult<VehicleInfo>> getUserVehicleDetailInfo(@Field("token") String token,
                                                       @Field("plateId") Integer plateId);    //车牌id

    /**
     * 获取预约取消结果
     *
     * @param token
     * @param orderNo 预约订单编号
     * @return
     */
    @FormUrlEncoded
    @POST("v1/mobile/previewBookOrderCancelResult")
    Single<ApiResult<BookOrderCancelPreviewInfo>> previewBookOrderCancelResult(@Field("token") String token,
                                                                          @Field("orderNo") String orderNo);



    /***
     * 车牌识别出车位；
     * 车牌录入车位
     * @param token
     * @param berthNum
     * @param plateNo
     * @param plateColor
     * @param parkId
     * @param isForce
     * @return
     */
    @FormUrlEncoded
    @POST("v1/mobile/registerBerthByLocate")
    Single<ApiResult<BerthState>> registerBerthByLocate(@Field("token") String token, @Field("berthNo") String berthNum, @Field("plateNo") String plateNo,
                                                   @Field("plateColor") Integer plateColor, @Field("parkId") Long parkId, @Field("isForce") Integer isForce);

    /**
     * 根据停车记录id，查询优惠券信息。
     *
     * @param token
     * @param parkId
     * @param uniqueId
     * @return
     */
    @FormUrlEncoded
    @POST("v1/mobile/hasCoupon")
    Single<ApiResult<SimpleDataBean>> hasCoupon(@Field("token") String token,
                                                                 @Field("parkId") long parkId,
                                                                 @Field("uniqueId") String uniqueId);


    /**
     * Ends the signed contract for a plate, sending the same plateId, plateNo, plateColor and
     * phone fields as submitICBCSignInfo. plateId and plateColor are primitives, so they are
     * always present; a zero value is transmitted, never omitted. The reply is only a BaseBean.
     */
    @FormUrlEncoded
    @POST("v1/mobile/ICBC/unsign")
    Single<ApiResult<BaseBean>> unsignICBC(@Field("token") String token,
                                      @Field("plateId") long plateId,
                                      @Field("plateNo") String plateNo,
                                      @Field("plateColor") int  plateColor,
                                      @Field("phone") String  phone);

    /**
     * Fetches AppConfigInfo keyed by the wingMan string alone, with no token, so configuration can
     * load before the user signs in.
     */
    @FormUrlEncoded
    @POST("v1/mobile/getAppConfigInfo")
    Single<ApiResult<AppConfigInfo>> getAppConfigInfo(@Field("wingMan") String wingMan);

    /**
     * Gets the share code of a lock by lockCode. The reset Integer is sent only when not null, so
     * a null reset produces a form with just token and lockCode. The result is a
     * HikLockShareCodeInfo.
     */
    @FormUrlEncoded
    @POST("v1/mobile/getLockShareCode")
    Single<ApiResult<HikLockShareCodeInfo>> getLockShareCode(@Field("token") String token, @Field("lockCode") String lockCode, @Field("reset") Integer reset);


    /**
     * 订单是否有效
     *
     * @param token
     * @param orderNo 订单编号
     * @param orderType 订单类型：1.期房订单 2.包月订单 3.预约订单
     * @return
     */
    @FormUrlEncoded
    @POST("v1/mobile/isOrderEffect")
    Single<ApiResult<OrderState>> isOrderEffect(@Field("token") String token, @Field("orderNo") String orderNo, @Field("orderType") Integer orderType);

    /***
     * 注销用户账号
     * @param token
     * @return
     */
    @FormUrlEncoded
    @POST("v1/mobile/deleteAccount")
    Single<ApiResult<BaseBean>> deleteAccount(@Field("token") String token);

    /**
     * This call writes for the same plateId that getOrderedDeductionList reads.
     */
    @FormUrlEncoded
    @POST("v1/mobile/setCustomDeductionOrder")
    Single<ApiResult<BaseBean>> setCustomDeductionOrder(@Field("token") String token, @Field("plateId") Integer plateId, @Field("isActive") Integer isActive, @Field("order") String order);

}
