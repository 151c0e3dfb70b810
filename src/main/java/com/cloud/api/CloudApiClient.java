/*
 * Wraps a service interface in one client that the rest of the app calls for its cloud requests:
 * login and account management, parking search, berth booking, bag orders, coupons, invoices,
 * locks and payments. Each public method reads the stored token through getToken when it is
 * called, passes its arguments to the matching ApiService method, and returns that Single composed
 * with defaultTransformer. The one exception is loginByPasswordAlt, which uses loginTransformer. A
 * few pre-login and lookup calls send no token. The avatar and picture uploads instead carry
 * token, timestamp, random value and signature as multipart parts built by buildSignedParts. One
 * shared instance comes from getInstance, which keeps the application context.
 */
package com.cloud.api;

import android.content.Context;
import android.os.Build;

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
import com.cloud.api.response.DataResponse;
import com.cloud.api.sign.RequestSigner;
import com.hikvision.common.util.AppUtils;
import com.hikvision.common.util.EncryptUtil;
import com.hikvision.common.util.NetworkUtils;

import io.reactivex.Single;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.MediaType;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 统一的云端接口请求客户端
 */
public class CloudApiClient extends BaseApiClient {

    /**
     * Created lazily by getInstance and then reused for the life of the process. Access is guarded
     * only by getInstance being synchronized; the field itself is not volatile.
     */
    private static CloudApiClient instance;
    /**
     * Built once in the constructor by the inherited createService, and every request method below
     * goes through it. It is protected and not final, so a subclass can read or reassign it.
     */
    protected ApiService service;
    /**
     * Used to reach AccountStore for the token and to read device and network details. It holds
     * the application context when the client comes from getInstance.
     */
    private final Context context;

    /**
     * The constructor is public, so callers can build clients beside the shared one. Such a client
     * keeps whatever context it is given, not the application context, and passes that same
     * context to super.
     */
    public CloudApiClient(Context context) {
        super(context);
        this.context = context;
        // Assigned after super(context) so that any setup done by the base constructor is in place
        // before createService runs. Every request method depends on this field being non-null.
        service = createService(ApiService.class);
    }

    /**
     * Only the context from the first call matters; later calls return the cached client and
     * ignore their argument. Storing getApplicationContext rather than the passed context keeps
     * the static field from holding an activity after that activity is destroyed.
     */
    public static synchronized CloudApiClient getInstance(Context context) {
        if (instance == null) {
            instance = new CloudApiClient(context.getApplicationContext());
        }
        return instance;
    }

    // Never null; an empty string when no token is stored
    private String getToken() {
        // The token is read from AccountStore on each call instead of being cached. A token saved
        // after login, or cleared on logout, is therefore used by the next request without
        // rebuilding the client.
        String token = AccountStore.getInstance(context).getToken();
        return token == null ? "" : token;
    }

    public Context getContext() {
        return context;
    }

    /**
     * The token is read when this method is called, not when the returned Single is subscribed. A
     * Single built before login and subscribed after it still carries the old or empty token. The
     * same holds for every method here that calls getToken.
     */
    public Single<BaseBean> changePhone(String phone, String verificationCode) {
        return service.changePhone(getToken(), phone, verificationCode).compose(defaultTransformer());
    }

    public Single<BaseBean> addLockBeneficiaryByPhone(String phone, String lockCode) {
        return service.addLockBeneficiaryByPhone(getToken(), phone, lockCode).compose(defaultTransformer());
    }

    /**
     * Here the alias comes before the address. addLock takes them the other way round, so check
     * the order when moving code between the two.
     */
    public Single<BaseBean> changeLockInfo(String lockCode, String lockAlias, String lockAddr) {
        return service.changeLockInfo(getToken(), lockCode, lockAlias, lockAddr).compose(defaultTransformer());
    }

    public Single<BaseBean> getVerificationCode(String phone) {
        // Sends only the phone number and no token, so it can be used before any account is logged
        // in.
        return service.getVerificationCode(phone).compose(defaultTransformer());
    }

    public Single<LoginInfo> loginByCredential(Integer authType, String authId, String account, String verificationCode,
                                          String avatarUrl, String nickName, String cityName, Integer loginType,
                                          String deviceId, String deviceName) {
        // Mode 3 sends the account and verification code together with the third-party fields
        // authType, authId, avatarUrl and nickName, while password and passwordType are null. The
        // constant 2 in the twelfth slot is the same in all four login methods.
        return service.login(3, account, null, null, verificationCode,
                authType, authId, avatarUrl, nickName, cityName, loginType, 2, deviceId, deviceName).compose(defaultTransformer());
    }

    /**
     * Mode 1 fills in password and passwordType and leaves the verification code and all four
     * third-party fields null.
     */
    public Single<LoginInfo> loginByPassword(String account, String password, Integer passwordType,
                                          String cityName, Integer loginType, String deviceId, String deviceName) {
        // Sends the same request as loginByPasswordAlt. Only the transformer applied to the result
        // differs.
        return service.login(1, account, password, passwordType, null,
                null, null, null, null, cityName, loginType, 2, deviceId, deviceName).compose(defaultTransformer());
    }

    public Single<LoginInfo> loginByPasswordAlt(String account, String password, Integer passwordType,
                                       String cityName, Integer loginType, String deviceId, String deviceName) {
        // Same arguments as loginByPassword, but the result goes through loginTransformer
        // instead of defaultTransformer.
        return service.login(1, account, password, passwordType, null,
                        null, null, null, null, cityName, loginType, 2, deviceId, deviceName)
                .compose(loginTransformer());
    }

    public Single<LoginInfo> loginByVerificationCode(String account, String verificationCode, String cityName, Integer loginType,
                                     String deviceId, String deviceName) {
        // Mode 2 with account and verificationCode only. The authType, authId, avatarUrl and nickName
        // slots stay null here, unlike loginByCredential.
        return service.login(2, account, null, null, verificationCode,
                null, null, null, null, cityName, loginType, 2, deviceId, deviceName).compose(defaultTransformer());
    }

    /**
     * This method only sends the request and does not touch the token in AccountStore. Whatever
     * ends the local session has to clear that separately.
     */
    public Single<BaseBean> deleteAccount() {
        return service.deleteAccount(getToken()).compose(defaultTransformer());
    }

    /**
     * This and getAccountDeleteCheckResult call different service methods but share the
     * AccountDeleteCheckList result type, so a caller has to track which one produced a given
     * object.
     */
    public Single<AccountDeleteCheckList> getAccountDeleteCheckList() {
        return service.getAccountDeleteCheckList(getToken()).compose(defaultTransformer());
    }

    public Single<AccountDeleteCheckList> getAccountDeleteCheckResult() {
        return service.getAccountDeleteCheckResult(getToken()).compose(defaultTransformer());
    }

    /**
     * No token argument is passed, the same as for resetPassword below.
     */
    public Single<BaseBean> submitVerificationCode(String phone, String verificationCode) {
        return service.submitVerificationCode(phone, verificationCode).compose(defaultTransformer());
    }

    public Single<BaseBean> changePassword(String originalPassword, String newPassword) {
        return service.changePassword(getToken(), originalPassword, newPassword).compose(defaultTransformer());
    }

    public Single<BaseBean> resetPassword(String account, String newPassword) {
        // The account is identified by name instead of a token, so this works while logged out.
        // Nothing here checks that submitVerificationCode succeeded first; any such ordering is up
        // to the caller or the server.
        return service.resetPassword(account, newPassword).compose(defaultTransformer());
    }

    public Single<BerthState> registerBerthByLocate(
            String berthNum, String plateNo, int plateColor, long parkId, int isForce) {
        // plateColor, parkId and isForce are primitives, so a caller can't leave them out; zero is
        // sent as zero. The service receives berthNum first and parkId near the end.
        return service.registerBerthByLocate(getToken(), berthNum, plateNo, plateColor, parkId, isForce).compose(defaultTransformer());
    }

    /**
     * plateColorList is forwarded as one list argument, unchanged and unchecked. businessType is a
     * primitive int, so it is always sent.
     */
    public Single<ParkingBookOrBagCapacity> getParkingBerthType(Long parkId, List<String> plateColorList, int businessType) {
        return service.getParkingBerthType(getToken(), parkId, plateColorList, businessType).compose(defaultTransformer());
    }

    public Single<BerthBusiCapacity> getParkingBerthBusiCapacity(Long parkId, Integer busiType) {
        return service.getParkingBerthBusiCapacity(getToken(), parkId, busiType).compose(defaultTransformer());
    }

    /**
     * No token is sent, so the user is identified only by the userId argument. Because userId is
     * boxed, a null is forwarded as it is.
     */
    public Single<BaseBean> submitFeedback(
            String content, Long userId, Integer advisor) {
        // The service takes advisor before userId, the reverse of this method's parameter order. Keep
        // that swap if either signature changes.
        return service.submitFeedback(content, advisor, userId).compose(defaultTransformer());
    }

    /**
     * isForce is a primitive int and always sent, while plateColor is boxed and may be null.
     * registerBerthByLocate uses the same pairing of a primitive isForce with the other arguments.
     */
    public Single<PlateInfo> bindLicensePlate(String plateNo, Integer plateColor, int isForce) {
        return service.bindLicensePlate(getToken(), plateNo, plateColor, isForce).compose(defaultTransformer());
    }

    public Single<PlateInfo> submitVehicleCertification(
            Integer plateId, String plateNo, Integer plateColor,
            String name, String phone, String idCardNum, String drivingLicenseFrontUrl, String drivingLicenseBackUrl,
            String carHeadUrl) {
        // The three image arguments are strings, not files. Any pictures must be uploaded
        // beforehand, and this request carries only their addresses together with the plate and
        // identity fields.
        return service.submitVehicleCertification(getToken(), plateId, plateNo, plateColor,
                name, phone, idCardNum, drivingLicenseFrontUrl, drivingLicenseBackUrl, carHeadUrl).compose(defaultTransformer());
    }

    /**
     * Takes a single Long despite the plural parameter name and forwards it unchanged.
     * collectParkingLot below is its counterpart for adding a lot.
     */
    public Single<BaseBean> deleteParkingLotCollection(Long parkIds) {
        return service.deleteParkingLotCollection(getToken(), parkIds).compose(defaultTransformer());
    }

    public Single<QRCodeResultBean> extractQRCode(String qrCode) {
        return service.extractQRCode(getToken(), qrCode).compose(defaultTransformer());
    }

    /**
     * Like createRechargeOrder and createCouponOrder below, this returns an OrderBean for the
     * given payType. All arguments are boxed Integers, so a null is forwarded rather than rejected
     * here.
     */
    public Single<OrderBean> createMerchantCouponOrder(Integer batchId, Integer count, Integer payType) {
        return service.createMerchantCouponOrder(getToken(), batchId, count, payType).compose(defaultTransformer());
    }

    public Single<OrderBean> createRechargeOrder(Integer amount, Integer payType) {
        return service.createRechargeOrder(getToken(), amount, payType).compose(defaultTransformer());
    }

    public Single<OrderBean> createCouponOrder(Integer couponId, Integer payType) {
        return service.createCouponOrder(getToken(), couponId, payType).compose(defaultTransformer());
    }

    /**
     * cmd is forwarded unchanged. getZigbeeLockState reads the state of a lock identified by the
     * same parkId and berthNo pair.
     */
    public Single<BaseBean> controlZigbeeLock(Long parkId, String berthNo, Integer cmd) {
        return service.controlZigbeeLock(getToken(), parkId, berthNo, cmd).compose(defaultTransformer());
    }

    public Single<BagOrderDetail> getUserBagDetailInfo(Integer bagType, String bagId) {
        return service.getUserBagDetailInfo(getToken(), bagType, bagId).compose(defaultTransformer());
    }

    public Single<DataResponse<BagOrderInfo>> getUserBagList(Integer listType) {
        return service.getUserBagList(getToken(), listType).compose(defaultTransformer());
    }

    public Single<BagOrderCancelPreviewInfo> previewBagOrderCancelResult(String bagId, Long parkId) {
        return service.previewBagOrderCancelResult(getToken(), bagId, parkId).compose(defaultTransformer());
    }

    public Single<BaseBean> collectParkingLot(Long parkId) {
        return service.collectParkingLot(getToken(), parkId).compose(defaultTransformer());
    }

    // A non-positive price is sent as null
    public Single<OrderBean> createBagOrder(Long parkId, List<String> plateNoList,
                                    List<String> plateColorList, Integer berthType,
                                    String berthNo, String startTime, Integer pkgType,
                                    Integer duration, Integer payType, String bagId, long price) {
        // For example, a price of 0 or -5 sends null in the price field, and 1200 sends 1200.
        // Because price is a primitive long, callers can't pass null themselves, so any
        // non-positive value is how they leave the price out.
        return service.createBagOrder(getToken(), parkId, plateNoList, plateColorList, berthType,
                        berthNo, startTime, pkgType, duration, payType,
                        bagId, price > 0 ? price : null)
                .compose(defaultTransformer());
    }

    public Single<OrderBean> createBillPayOrder(String uniqueId, Long parkId, Integer payType,
                                             String couponCode, Integer busiType) {
        // couponCode is forwarded unchanged, including null. createBatchBillPayOrder takes the
        // same payType, couponCode and busiType but identifies bills differently.
        return service.createBillPayOrder(getToken(), uniqueId, parkId, payType,
                couponCode, busiType).compose(defaultTransformer());
    }

    public Single<OrderBean> createBookOrder(Long parkId, String plateNo,
                                        Integer plateColor, Integer duration,
                                        Integer payType, Integer berthType,
                                        String berthNo) {
        return service.createBookOrder(getToken(), parkId, plateNo, plateColor, duration,
                payType, berthType, berthNo).compose(defaultTransformer());
    }

    public Single<BookOrderInfo> getBookOrderDetailInfo(String orderNo) {
        return service.getBookOrderDetailInfo(getToken(), orderNo).compose(defaultTransformer());
    }

    /**
     * lastId, pageSize and requestType are forwarded unchanged. The paging position is kept by the
     * caller, and this client stores nothing between calls.
     */
    public Single<DataResponse<BookOrderInfo>> getBookOrderList(Integer lastId, Integer pageSize, Integer requestType) {
        return service.getBookOrderList(getToken(), lastId, pageSize, requestType).compose(defaultTransformer());
    }

    public Single<BookOrderCancelPreviewInfo> previewBookOrderCancelResult(String orderNo) {
        return service.previewBookOrderCancelResult(getToken(), orderNo).compose(defaultTransformer());
    }

    public Single<DataResponse<ParkingFloorInfo>> getBerthInfo(
            Long parkId, Integer berthType, List<String> plateColorList, int businessType) {
        return service.getBerthInfo(getToken(), parkId, berthType, plateColorList, businessType).compose(defaultTransformer());
    }

    /**
     * Takes a list of arrears ids in place of createBillPayOrder's single uniqueId and parkId, so
     * several bills go into one order.
     */
    public Single<OrderBean> createBatchBillPayOrder(List<String> arrearsIds, Integer payType, String couponCode, Integer busiType) {
        return service.createBatchBillPayOrder(getToken(), arrearsIds, payType, couponCode, busiType).compose(defaultTransformer());
    }

    /**
     * Here parkId comes first, while registerBerthByLocate takes berthNum first. Each method
     * forwards its arguments in its own order, and alarmType is a primitive int, so it is always
     * sent.
     */
    public Single<ParkInResult> registerBerthByInput(long parkId, String berthNum, String plateNo, int plateColor, int alarmType) {
        return service.registerBerthByInput(getToken(), parkId, berthNum, plateNo, plateColor, alarmType).compose(defaultTransformer());
    }

    public Single<PlateInfo> changeLicensePlate(Integer plateId, String plateNo, Integer plateColor, Integer isDefault) {
        return service.changeLicensePlate(getToken(), plateId, plateNo, plateColor, isDefault).compose(defaultTransformer());
    }

    public Single<BaseBean> feedbackForBusiness(Integer feedbackType, String feedbackId, Long parkId, String content) {
        return service.feedbackForBusiness(getToken(), feedbackType, feedbackId, parkId, content).compose(defaultTransformer());
    }

    public Single<BaseBean> changeAuthBindState(String authId, Integer authType, Integer bindState) {
        return service.changeAuthBindState(getToken(), authId, authType, bindState).compose(defaultTransformer());
    }

    public Single<BaseBean> deleteBagPlate(List<String> plateNoList, String bagId) {
        return service.deleteBagPlate(getToken(), plateNoList, bagId).compose(defaultTransformer());
    }

    public Single<BaseBean> addBagPlate(List<String> plateNoList, List<String> plateColorList, String bagId) {
        return service.addBagPlate(getToken(), plateNoList, plateColorList, bagId).compose(defaultTransformer());
    }

    /**
     * Unlike submitICBCSignInfo, nothing is encrypted here: plateNo and phone are sent as given,
     * and no ID or card fields are involved.
     */
    public Single<BaseBean> unsignICBC(long plateId, String plateNo, int plateColor, String phone) {
        return service.unsignICBC(getToken(), plateId, plateNo, plateColor, phone).compose(defaultTransformer());
    }

    public Single<BaseBean> submitBillComplain(
            String uniqueId, Long parkId, int complainType, String parkStartTime,
            String parkEndTime, String complainContent) {
        return service.submitBillComplain(getToken(), uniqueId, parkId,
                complainType, parkStartTime, parkEndTime, complainContent).compose(defaultTransformer());
    }

    /**
     * Returns the per-plate list that setCustomDeductionOrder later writes back as a single order
     * string for the same plateId.
     */
    public Single<DeductionSortInfo> getOrderedDeductionList(Integer plateId) {
        return service.getOrderedDeductionList(getToken(), plateId).compose(defaultTransformer());
    }

    public Single<ParkRecordInfo> getParkRecordDetailInfo(String uniqueId, Long recordId, Long parkId, Integer couponState, String couponCode) {
        // recordId goes before uniqueId in the service call, unlike the order of this method's
        // parameters.
        return service.getParkRecordDetailInfo(getToken(), recordId, uniqueId, parkId, couponState, couponCode).compose(defaultTransformer());
    }

    public Single<FeedbackParkRecordList<ParkRecordInfo>> getParkRecordListForFeedback(Integer requestType, Integer lastId, Integer pageSize) {
        return service.getParkRecordListForFeedback(getToken(), requestType, lastId, pageSize).compose(defaultTransformer());
    }

    public Single<DataResponse<ParkRecordInfo>> getParkRecordList(
            Integer requestType, Integer lastId, Integer pageSize) {
        return service.getParkRecordList(getToken(), requestType, lastId, pageSize).compose(defaultTransformer());
    }

    public Single<Feedback> getFeedBackRecordDetailInfo(Long recordId) {
        return service.getFeedBackRecordDetailInfo(getToken(), recordId).compose(defaultTransformer());
    }

    /**
     * lastId and pageSize are primitives here, while most other paged calls in this client take
     * boxed values. A caller can't pass null, so the first page needs an explicit number.
     */
    public Single<DataResponse<Feedback>> getFeedbackRecordList(long lastId, int pageSize) {
        return service.getFeedbackRecordList(getToken(), lastId, pageSize).compose(defaultTransformer());
    }

    public Single<InvoiceInfo> getInvoiceDetailInfo(String invoiceId) {
        return service.getInvoiceDetailInfo(getToken(), invoiceId).compose(defaultTransformer());
    }

    /**
     * Sends invoiceNo as well as invoiceId to a different service method from
     * getInvoiceDetailInfo, and both return InvoiceInfo.
     */
    public Single<InvoiceInfo> getInvoiceDetailV2(String invoiceId, String invoiceNo) {
        return service.getInvoiceDetailV2(getToken(), invoiceId, invoiceNo).compose(defaultTransformer());
    }

    public Single<BaseBean> cancelMonitored(Long parkId, String plateNo) {
        return service.cancelMonitored(getToken(), parkId, plateNo).compose(defaultTransformer());
    }

    public Single<CustomerServiceInfo> getCustomerServiceInfo() {
        // Sends the same fixed literal as getAppConfigInfo and no token. Change both together.
        return service.getCustomerServiceInfo("wingMan").compose(defaultTransformer());
    }

    /**
     * billNos, bizTypes and groupIdStr are single strings. Any joining of several values into one
     * string happens before this call.
     */
    public Single<InvoiceURL> getInvoiceURL(String billNos, String bizTypes, String merchantId, String groupIdStr) {
        return service.getInvoiceURL(getToken(), billNos, bizTypes, merchantId, groupIdStr).compose(defaultTransformer());
    }

    public Single<DataResponse<InvoiceOrder>> getInvoiceableBillRecord(Long lastId, Integer pageSize) {
        return service.getInvoiceableBillRecord(getToken(), lastId, pageSize).compose(defaultTransformer());
    }

    /**
     * lockAddr comes before lockAlias, both in this method's parameters and in the service call.
     * changeLockInfo takes them the other way round.
     */
    public Single<BaseBean> addLock(String lockCode, Integer roleType, String lockAddr, String lockAlias) {
        return service.addLock(getToken(), lockCode, roleType, lockAddr, lockAlias).compose(defaultTransformer());
    }

    public Single<DataResponse<InvoiceInfo>> getUserInvoiceList(
            int lastId, int pageSize) {
        return service.getUserInvoiceList(getToken(), lastId, pageSize).compose(defaultTransformer());
    }

    /**
     * cancelTime is a string that the caller formats. previewBagOrderCancelResult takes the same
     * bagId and parkId with no time, and so does not depend on the cancel time sent here.
     */
    public Single<BaseBean> cancelBagOrder(String bagId, Long parkId, String cancelTime) {
        return service.cancelBagOrder(getToken(), bagId, parkId, cancelTime).compose(defaultTransformer());
    }

    public Single<ParkingInfo> getParkingDetailInfo(Long parkId) {
        return service.getParkingDetailInfo(getToken(), parkId).compose(defaultTransformer());
    }

    /**
     * Sends no token, only signTrigger, so the city list can be loaded before login.
     */
    public Single<DataResponse<CityInfo>> getCityList(Integer signTrigger) {
        return service.getCityList(signTrigger).compose(defaultTransformer());
    }

    public Single<AutoDeductionState> changeBalanceAutoDeductionState(String plateNo, Integer deductionState) {
        return service.changeBalanceAutoDeductionState(getToken(), plateNo, deductionState).compose(defaultTransformer());
    }

    public Single<DataResponse<ParkingInfo>> getRecommendBookableParkingList() {
        return service.getRecommendBookableParkingList(getToken()).compose(defaultTransformer());
    }

    /**
     * Signs the token, timestamp, random value and the given extra fields.
     *
     * @return multipart parts in the order token, ts, sr, sign
     */
    public RequestBody[] buildSignedParts(String[] keys, String[] values) {
        // An empty string is used when no token is stored, and that value is both signed and sent
        // as the token part.
        String token = getToken();
        // sr and ts are each taken once, so the values put into the signed map are the same
        // strings sent in the returned parts.
        String sr = String.valueOf(RequestSigner.nextRandom());
        String ts = String.valueOf(System.currentTimeMillis());
        // The map holds one entry per key. An extra key named sr, ts or token would replace the
        // generated value in the signed map only, while the returned parts still carry the
        // generated values.
        Map<String, String> params = new HashMap<>();
        params.put("sr", sr);
        params.put("ts", ts);
        params.put("token", token);
        // keys and values are parallel arrays read by index up to keys.length. A shorter values
        // array throws ArrayIndexOutOfBoundsException, and a longer one has its tail ignored.
        // Extra fields are signed but not returned, so a caller that passes any must send those
        // same values in its own request.
        for (int i = 0; i < keys.length; i++) {
            params.put(keys[i], values[i]);
        }
        // Signing goes through RequestSigner with this client's context. When the arrays are
        // empty, as in uploadPicture, only token, ts and sr are signed.
        String sign = RequestSigner.sign(getContext(), params);

        // uploadPicture reads this order as signedParts[0] to signedParts[3]. Reordering these means
        // reordering that call too.
        return new RequestBody[]{
                RequestBody.create(MediaType.parse("multipart/form-data"), token),
                RequestBody.create(MediaType.parse("multipart/form-data"), ts),
                RequestBody.create(MediaType.parse("multipart/form-data"), sr),
                RequestBody.create(MediaType.parse("multipart/form-data"), sign)
        };
    }

    /**
     * Expects the four parts from buildSignedParts in their returned order, followed by the image
     * part. Unlike uploadPicture, the caller builds both the signed parts and the file part
     * itself.
     */
    public Single<BaseBean> changeAvatar(RequestBody token, RequestBody ts, RequestBody sr, RequestBody sign,
                                   MultipartBody.Part file) {
        return service.changeAvatar(token, ts, sr, sign, file).compose(defaultTransformer());
    }

    public Single<ICBCSignSubResult> submitICBCSignInfo(
            long plateId, String plateNo,
            int plateColor, String phone, String mocIdname,
            String mocIdno, String signCardno, int ocardKind) {
        // Only the ID name, ID number and card number are encrypted, and that
        // happens here, so callers pass plaintext. Passing already encrypted values would encrypt
        // them twice. plateNo and phone are sent as given.
        return service.submitICBCSignInfo(getToken(), plateId,
                plateNo, plateColor,
                phone, EncryptUtil.encrypt(mocIdname),
                EncryptUtil.encrypt(mocIdno),
                EncryptUtil.encrypt(signCardno),
                ocardKind).compose(defaultTransformer());
    }

    public Single<BaseBean> signICBC(long recordId, String taskId, String verifyCode, String verifyCodeId) {
        return service.signICBC(getToken(), recordId, taskId, verifyCode, verifyCodeId).compose(defaultTransformer());
    }

    public Single<DataResponse<AuthAccountInfo>> getAuthBindInfo() {
        return service.getAuthBindInfo(getToken()).compose(defaultTransformer());
    }

    public Single<ICBCSignSubResult> resendICBCVerifyCode(long recordId, String taskId) {
        return service.resendICBCVerifyCode(getToken(), recordId, taskId).compose(defaultTransformer());
    }

    public Single<BaseBean> deleteLicensePlate(String plateIds) {
        return service.deleteLicensePlate(getToken(), plateIds).compose(defaultTransformer());
    }

    public Single<BaseBean> deleteLock(String lockCode) {
        return service.deleteLock(getToken(), lockCode).compose(defaultTransformer());
    }

    public Single<DataResponse<PlateInfo>> getAllPlateInfo() {
        return service.getAllPlateInfo(getToken()).compose(defaultTransformer());
    }

    /**
     * Unlike getAllPlateInfo, this returns only the plates tied to one bag order, identified by
     * bagId.
     */
    public Single<DataResponse<PlateInfo>> getBagOrderPlateList(String bagId) {
        return service.getBagOrderPlateList(getToken(), bagId).compose(defaultTransformer());
    }

    public Single<BaseBean> deleteLockBeneficiary(String lockCode, Integer beneficiaryId) {
        return service.deleteLockBeneficiary(getToken(), lockCode, beneficiaryId).compose(defaultTransformer());
    }

    /**
     * No token is sent. The same is true of mapNearbySearch, searchParkingListByKeyword,
     * mapNearbySearchPro, getCityList, getAdvertisingList, isAccountRegistered and
     * register.
     */
    public Single<DataResponse<ParkingInfo>> getLeftParkingSpaceNum(String parkIds) {
        return service.getLeftParkingSpaceNum(parkIds).compose(defaultTransformer());
    }

    public Single<DataResponse<ParkingInfo>> mapNearbySearch(String destLng, String destLat) {
        // Callers pass (destLng, destLat), while the endpoint takes destLat first.
        return service.mapNearbySearch(destLat, destLng).compose(defaultTransformer());
    }

    /**
     * latitude is forwarded before longitude, in the same order as the parameters, unlike
     * mapNearbySearch.
     */
    public Single<DataResponse<ParkingInfo>> getParkingListByBerthNum(String berthNo, String latitude, String longitude) {
        return service.getParkingListByBerthNum(getToken(), berthNo, latitude, longitude).compose(defaultTransformer());
    }

    /**
     * Sends no token. requestType is a String here, while most other methods take it as an
     * Integer.
     */
    public Single<DataResponse<ParkingInfo>> searchParkingListByKeyword(String cityName, String keyword, String requestType,
                                                       Integer requestSize, Integer containsBerth) {
        return service.searchParkingListByKeyword(cityName, keyword, requestType, requestSize, containsBerth).compose(defaultTransformer());
    }

    /**
     * Takes destLat before destLng, the reverse of mapNearbySearch's parameters, and forwards them
     * in that same order with no swap.
     */
    public Single<DataResponse<ParkingInfo>> mapNearbySearchPro(
            String destLat, String destLng, Integer radius,
            String filter, Integer requestSize, Integer containsBerth) {
        return service.mapNearbySearchPro(destLat, destLng, radius, filter, requestSize, containsBerth).compose(defaultTransformer());
    }

    public Single<DataResponse<Collection>> getParkingLotCollectionList(Integer lastId, Integer pageSize) {
        return service.getParkingLotCollectionList(getToken(), lastId, pageSize).compose(defaultTransformer());
    }

    /**
     * orderType selects which kind of order the payment options are asked for, and parkId narrows
     * the query to one lot. Both are forwarded unchanged.
     */
    public Single<PaymentCapacity> getPaymentCapacity(Long parkId, Integer orderType) {
        return service.getPaymentCapacity(getToken(), parkId, orderType).compose(defaultTransformer());
    }

    public Single<DataResponse<AdvertisingInfo>> getAdvertisingList(String cityName) {
        return service.getAdvertisingList(cityName).compose(defaultTransformer());
    }

    public Single<BalanceRechargeInfo> getRechargePackageInfo() {
        return service.getRechargePackageInfo(getToken()).compose(defaultTransformer());
    }

    public Single<WithdrawableAmountInfo> getWithdrawableAmountInfo() {
        return service.getWithdrawableAmountInfo(getToken()).compose(defaultTransformer());
    }

    public Single<BaseBean> setLockShareConfiguration(String lockCode, Integer shareLimit,
                                          Integer shareState, String endValidDate) {
        return service.setLockShareConfiguration(getToken(), lockCode, shareLimit, shareState, endValidDate).compose(defaultTransformer());
    }

    public Single<VariousInfo> getUserVariousInfo() {
        return service.getUserVariousInfo(getToken()).compose(defaultTransformer());
    }

    /**
     * Takes the orderNo and orderType of an order. Each call is a separate request with a freshly
     * read token, so repeated checks see the current stored token.
     */
    public Single<OrderState> isOrderEffect(String orderNo, Integer orderType) {
        return service.isOrderEffect(getToken(), orderNo, orderType).compose(defaultTransformer());
    }

    /**
     * Sends no token. phone, password and verificationCode are forwarded in that order and as
     * given.
     */
    public Single<BaseBean> register(String phone, String password, String verificationCode) {
        return service.register(phone, password, verificationCode).compose(defaultTransformer());
    }

    public Single<SimpleDataResponse> getCFH5Url(int type) {
        return service.getCFH5Url(getToken(), type).compose(defaultTransformer());
    }

    public Single<SimpleDataBean> hasCoupon(long parkId, String uniqueId) {
        return service.hasCoupon(getToken(), parkId, uniqueId).compose(defaultTransformer());
    }

    // A non-positive type is sent as null
    public Single<DataResponse<BagPackage>> getBagPackageInfo(String bagId, Long parkId,
                                                        long type, Integer pageCount,
                                                        List<String> coupon, List<String> carNo) {
        // For example, a type of 0 sends null and a type of 3 sends 3. The coupon and carNo lists
        // are forwarded as given, including null.
        return service.getBagPackageInfo(getToken(), bagId, parkId, type > 0 ? type : null, pageCount, coupon, carNo).compose(defaultTransformer());
    }

    public Single<DataResponse<BagPlateInfo>> getBagPlateSelectionList(long parkId, long ruleId) {
        return service.getBagPlateSelectionList(getToken(), parkId, ruleId).compose(defaultTransformer());
    }

    public Single<DataResponse<BagRuleInfo>> getBagRules(long lastId, int pageSize) {
        return service.getBagRules(getToken(), lastId, pageSize).compose(defaultTransformer());
    }

    public Single<DataResponse<BasePackage>> getBookPackageInfo(Long parkId) {
        return service.getBookPackageInfo(getToken(), parkId).compose(defaultTransformer());
    }

    /**
     * Pages by a String lastCode rather than a numeric lastId, unlike the other paged lists in
     * this client.
     */
    public Single<DataResponse<Coupon>> getUserCouponList(String lastCode, Integer pageSize, Integer requestType) {
        return service.getUserCouponList(getToken(), lastCode, pageSize, requestType).compose(defaultTransformer());
    }

    public Single<BaseBean> cancelBookOrder(String orderNo, String cancelTime) {
        return service.cancelBookOrder(getToken(), orderNo, cancelTime).compose(defaultTransformer());
    }

    public Single<AppConfigInfo> getAppConfigInfo() {
        // Same fixed literal as getCustomerServiceInfo. Keep the two in step.
        return service.getAppConfigInfo("wingMan").compose(defaultTransformer());
    }

    /**
     * Sends both the stored token and the caller's accessToken as separate fields; neither one
     * replaces the other.
     */
    public Single<WxMiniProgramReqParam> getWXCarServiceMiniProgramReqParams(String accessToken, String openId, String plateNo) {
        return service.getWXCarServiceMiniProgramReqParams(getToken(), accessToken, openId, plateNo).compose(defaultTransformer());
    }

    public Single<DataResponse<CFNewsInfo>> getCFNews() {
        return service.getCFNews(getToken()).compose(defaultTransformer());
    }

    public Single<PicInfo> uploadPicture(File file) {
        // The empty arrays mean only token, ts and sr are signed, so the picture bytes are not
        // part of the signature.
        RequestBody[] signedParts = buildSignedParts(new String[]{}, new String[]{});
        MultipartBody.Part body = MultipartBody.Part.createFormData("picture",
                file.getName(), RequestBody.create(file, MediaType.parse("image/*")));
        return service.uploadPicture(signedParts[0], signedParts[1], signedParts[2], signedParts[3],
                body).compose(defaultTransformer());
    }

    public Single<DataResponse<CFAdInfo>> getCFAdverts(long parkId, int typeEvent, int height,
                                                   int width, String imei, String oaid) {
        // Collects device details each time it is called: IP address, Android ID, brand, model, OS
        // release, network type and operator, alongside the caller's imei and oaid. height and
        // width go between the IP address and imei, and the literal 1 is the same for every call.
        return service.getCFAdverts(getToken(), parkId, typeEvent, NetworkUtils.getIpAddress(getContext()), height,
                width, imei, oaid, AppUtils.getAndroidId(getContext()),
                Build.BRAND, Build.MODEL, 1,
                Build.VERSION.RELEASE, NetworkUtils.getNetworkType(getContext()),
                NetworkUtils.getOperator(getContext())).compose(defaultTransformer());
    }

    public Single<ZigbeeState> getZigbeeLockState(Long parkId, String berthNo) {
        return service.getZigbeeLockState(getToken(), parkId, berthNo).compose(defaultTransformer());
    }

    /**
     * openId is forwarded alongside the stored token, and deductionType is boxed and may be null.
     */
    public Single<DataResponse<PlateDeductionInfo>> getAllPlateDeductionInfo(String openId, Integer deductionType) {
        return service.getAllPlateDeductionInfo(getToken(), openId, deductionType).compose(defaultTransformer());
    }

    public Single<Berth> getRecommendBerthInfo(Long parkId, List<String> plateColorList, int businessType) {
        return service.getRecommendBerthInfo(getToken(), parkId, plateColorList, businessType).compose(defaultTransformer());
    }

    /**
     * This and getMerchantCouponRemainingQty below call different service methods for the same
     * batchId and both return MerchantCoupon, so read whichever fields the chosen endpoint fills.
     */
    public Single<MerchantCoupon> getMerchantCouponPurchaseableQty(Integer batchId) {
        return service.getMerchantCouponPurchaseableQty(getToken(), batchId).compose(defaultTransformer());
    }

    public Single<MerchantCoupon> getMerchantCouponRemainingQty(Integer batchId) {
        return service.getMerchantCouponRemainingQty(getToken(), batchId).compose(defaultTransformer());
    }

    public Single<DataResponse<MerchantCoupon>> getMerchantCouponPurchaseableList(Integer lastId, Integer pageSize) {
        return service.getMerchantCouponPurchaseableList(getToken(), lastId, pageSize).compose(defaultTransformer());
    }

    public Single<ChooseCouponListInfo> getBillUsableCouponList(String uniqueId, Long parkId, Integer busiType) {
        return service.getBillUsableCouponList(getToken(), uniqueId, parkId, busiType).compose(defaultTransformer());
    }

    public Single<MerchantCoupon> getMerchantCouponIssueInfo(Integer batchId) {
        return service.getMerchantCouponIssueInfo(getToken(), batchId).compose(defaultTransformer());
    }

    /**
     * giveTarget, giveNumber and remark are forwarded unchanged for the batch, and the result
     * comes back as a MerchantCoupon.
     */
    public Single<MerchantCoupon> giveCoupon(
            Integer batchId, String giveTarget, Integer giveNumber, String remark) {
        return service.giveCoupon(getToken(), batchId, giveTarget, giveNumber, remark).compose(defaultTransformer());
    }

    public Single<UnusableMerchantCouponList<MerchantCoupon>> getMerchantCouponBatchList(Integer lastId, Integer pageSize, Integer requestType) {
        return service.getMerchantCouponBatchList(getToken(), lastId, pageSize, requestType).compose(defaultTransformer());
    }

    /**
     * order is a single string, forwarded as given. Its content is meant to match the sort data
     * from getOrderedDeductionList for the same plateId.
     */
    public Single<BaseBean> setCustomDeductionOrder(Integer plateId, Integer isActive, String order) {
        return service.setCustomDeductionOrder(getToken(), plateId, isActive, order).compose(defaultTransformer());
    }

    public Single<DataResponse<BargainInfo>> getUserBargainList(Integer lastId, Integer pageSize, Integer requestType) {
        return service.getUserBargainList(getToken(), lastId, pageSize, requestType).compose(defaultTransformer());
    }

    public Single<BaseBean> changeUserInfo(String nickName, String userName, String birthday, Integer gender) {
        return service.changeUserInfo(getToken(), nickName, userName, birthday, gender).compose(defaultTransformer());
    }

    public Single<RegisteredState> isAccountRegistered(String account) {
        return service.isAccountRegistered(account).compose(defaultTransformer());
    }

    /**
     * The eMail address is forwarded unchanged along with invoiceId; no format check happens here.
     */
    public Single<BaseBean> resendInvoice(String eMail, String invoiceId) {
        return service.resendInvoice(getToken(), eMail, invoiceId).compose(defaultTransformer());
    }

    public Single<RegisteredBerthInfo> hasRegisteredBerth() {
        return service.hasRegisteredBerth(getToken()).compose(defaultTransformer());
    }

    public Single<BillComplainInfo> getBillComplainInfo(String uniqueId, Long parkId) {
        return service.getBillComplainInfo(getToken(), uniqueId, parkId).compose(defaultTransformer());
    }

    public Single<BillComplainInfo> getBillComplainDetailInfo(String uniqueId, Long parkId) {
        return service.getBillComplainDetailInfo(getToken(), uniqueId, parkId).compose(defaultTransformer());
    }

    public Single<DataResponse<InvoiceInfo>> getMerchantInvoiceList(int lastId, int pageSize) {
        return service.getMerchantInvoiceList(getToken(), lastId, pageSize).compose(defaultTransformer());
    }

    /**
     * Looks a lock up by a code string, while getLockDetailInfo takes a lockCode. Both return
     * HikLock from different service methods.
     */
    public Single<HikLock> getLockInfoByCode(String code) {
        return service.getLockInfoByCode(getToken(), code).compose(defaultTransformer());
    }

    public Single<HikLock> getLockDetailInfo(String lockCode) {
        return service.getLockDetailInfo(getToken(), lockCode).compose(defaultTransformer());
    }

    public Single<DataResponse<HikLock>> getUserLockList(String requestType) {
        return service.getUserLockList(getToken(), requestType).compose(defaultTransformer());
    }

    /**
     * reset is a boxed Integer flag forwarded unchanged, so null is sent as null.
     */
    public Single<HikLockShareCodeInfo> getLockShareCode(String lockCode, Integer reset) {
        return service.getLockShareCode(getToken(), lockCode, reset).compose(defaultTransformer());
    }

    public Single<HikLockBeneficiaryShareInfo> getLockShareInfo(String lockCode) {
        return service.getLockShareInfo(getToken(), lockCode).compose(defaultTransformer());
    }

    public Single<HikLockConfigureInfo> getLockShareConfiguration(String lockCode) {
        return service.getLockShareConfiguration(getToken(), lockCode).compose(defaultTransformer());
    }

    public Single<VehicleCertifyStatusInfo> checkVehicleCertifyStatus(Integer plateId) {
        return service.checkVehicleCertifyStatus(getToken(), plateId).compose(defaultTransformer());
    }

    public Single<VehicleInfo> getVehicleCertification(Integer plateId) {
        return service.getVehicleCertification(getToken(), plateId).compose(defaultTransformer());
    }

    public Single<VehicleInfo> getUserVehicleDetailInfo(Integer plateId) {
        return service.getUserVehicleDetailInfo(getToken(), plateId).compose(defaultTransformer());
    }

    /**
     * amount is a boxed Integer, and account, realName and password are sent as given, with no
     * encryption in this client.
     */
    public Single<BaseBean> requestWithdrawal(Integer amount, String account, String realName,
                                   String password, Integer requestType) {
        return service.requestWithdrawal(getToken(), amount, account,
                realName, password, requestType).compose(defaultTransformer());
    }

    /**
     * Pages with two cursors, lastId and lastPlateState, plus an optional searchKey. All of them
     * are forwarded unchanged in that order.
     */
    public Single<DataResponse<MonitoredVehicleInfo>> getMonitoredPlateList(Integer lastId,
                                                                        Integer lastPlateState,
                                                                        Integer pageSize,
                                                                        Integer requestType,
                                                                        String searchKey) {
        return service.getMonitoredPlateList(getToken(), lastId,
                lastPlateState, pageSize, requestType, searchKey).compose(defaultTransformer());
    }

}
