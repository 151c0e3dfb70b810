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
     * Shared client handed out by getInstance. The constructor is public, so other instances can
     * still be made, and each builds its own service.
     */
    private static CloudApiClient instance;
    protected ApiService service;
    private final Context context;

    /**
     * super runs before createService, so the base client exists when the service is built. The
     * service is assigned only here, so it is set before any request method can run.
     */
    public CloudApiClient(Context context) {
        super(context);
        this.context = context;
        service = createService(ApiService.class);
    }

    /**
     * Synchronized so that two threads racing on the first call cannot each build a client. Only
     * the first caller's context is used and later arguments are ignored. The application context
     * is kept so the shared client does not hold on to whatever Activity first asked for it.
     */
    public static synchronized CloudApiClient getInstance(Context context) {
        if (instance == null) {
            instance = new CloudApiClient(context.getApplicationContext());
        }
        return instance;
    }

    // Never null; an empty string when no token is stored
    private String getToken() {
        // Read on every request method call, not when the result is subscribed. A request built
        // before login carries whatever token was stored at that moment, possibly the empty
        // string.
        String token = AccountStore.getInstance(context).getToken();
        return token == null ? "" : token;
    }

    public Context getContext() {
        return context;
    }

    public Single<BaseBean> verifyCode(String mobile, String checkCode) {
        return service.changePhone(getToken(), mobile, checkCode).compose(defaultTransformer());
    }

    public Single<BaseBean> submitUserInfo(String username, String password) {
        return service.addLockBeneficiaryByPhone(getToken(), username, password).compose(defaultTransformer());
    }

    public Single<BaseBean> updateUserInfo(String nickname, String mobile, String checkCode) {
        return service.changeLockInfo(getToken(), nickname, mobile, checkCode).compose(defaultTransformer());
    }

    /**
     * No token is sent. The same holds for the login calls below.
     */
    public Single<BaseBean> sendSmsCode(String phone) {
        return service.getVerificationCode(phone).compose(defaultTransformer());
    }

    /**
     * All four login variants call service.login with positional arguments. They differ only in
     * the first argument (3 here, 1 and 2 below) and in which slots are null. The fixed 2 in the
     * twelfth slot is the same in every call. If service.login's parameter list changes, all four
     * calls must change with it.
     */
    public Single<LoginInfo> loginByCredential(Integer type, String name, String account, String password,
                                          String uniCode, String comName, String appKey, Integer taxType,
                                          String appVersion, String appId) {
        return service.login(3, account, null, null, password,
                type, name, uniCode, comName, appKey, taxType, 2, appVersion, appId).compose(defaultTransformer());
    }

    public Single<LoginInfo> loginByMobileCode(String mobile, String password, Integer passwordType,
                                          String cityName, Integer loginType, String deviceId, String deviceName) {
        // Sends the same request as loginByCodeAlt. Only the transformer applied to the result
        // differs.
        return service.login(1, mobile, password, passwordType, null,
                null, null, null, null, cityName, loginType, 2, deviceId, deviceName).compose(defaultTransformer());
    }

    public Single<LoginInfo> loginByCodeAlt(String mobile, String checkCode, Integer type,
                                       String appKey, Integer taxType, String appVersion, String appId) {
        // Same arguments as loginByMobileCode, but the result goes through loginTransformer
        // instead of defaultTransformer.
        return service.login(1, mobile, checkCode, type, null,
                        null, null, null, null, appKey, taxType, 2, appVersion, appId)
                .compose(loginTransformer());
    }

    public Single<LoginInfo> loginByPhone(String account, String password, String appKey, Integer taxType,
                                     String appVersion, String appId) {
        // Mode 2 with account and password only. The type, name and company slots stay null here,
        // unlike loginByCredential.
        return service.login(2, account, null, null, password,
                null, null, null, null, appKey, taxType, 2, appVersion, appId).compose(defaultTransformer());
    }

    public Single<BaseBean> logout() {
        return service.deleteAccount(getToken()).compose(defaultTransformer());
    }

    public Single<AccountDeleteCheckList> fetchAccountDeleteCheck() {
        return service.getAccountDeleteCheckList(getToken()).compose(defaultTransformer());
    }

    public Single<AccountDeleteCheckList> checkAccountDelete() {
        return service.getAccountDeleteCheckResult(getToken()).compose(defaultTransformer());
    }

    /**
     * No token argument is passed, the same as for bindWechat below.
     */
    public Single<BaseBean> changePassword(String phone, String verificationCode) {
        return service.submitVerificationCode(phone, verificationCode).compose(defaultTransformer());
    }

    public Single<BaseBean> resetPassword(String userName, String password) {
        return service.changePassword(getToken(), userName, password).compose(defaultTransformer());
    }

    public Single<BaseBean> bindWechat(String account, String newPassword) {
        return service.resetPassword(account, newPassword).compose(defaultTransformer());
    }

    public Single<BerthState> fetchBerthState(
            String berthNum, String license, int parkId, long groupId, int color) {
        return service.registerBerthByLocate(getToken(), berthNum, license, parkId, groupId, color).compose(defaultTransformer());
    }

    public Single<ParkingBookOrBagCapacity> fetchBookOrBagCapacity(Long parkId, List<String> plateNos, int types) {
        return service.getParkingBerthType(getToken(), parkId, plateNos, types).compose(defaultTransformer());
    }

    public Single<BerthBusiCapacity> fetchBerthCapacity(Long berth, Integer types) {
        return service.getParkingBerthBusiCapacity(getToken(), berth, types).compose(defaultTransformer());
    }

    public Single<BaseBean> fetchRegisteredBerthCheck(
            String palteNo, Long type, Integer parkId) {
        // The service takes parkId before type, the reverse of this method's parameter order. Keep
        // that swap if either signature changes.
        return service.submitFeedback(palteNo, parkId, type).compose(defaultTransformer());
    }

    public Single<PlateInfo> fetchPlateByNumber(String plateNo, Integer plateColor, int isForce) {
        return service.bindLicensePlate(getToken(), plateNo, plateColor, isForce).compose(defaultTransformer());
    }

    public Single<PlateInfo> addPlate(
            Integer plateId, String plateNo, Integer plateColor,
            String name, String phone, String idCardNum, String drivingLicenseFrontUrl, String drivingLicenseBackUrl,
            String carHeadUrl) {
        return service.submitVehicleCertification(getToken(), plateId, plateNo, plateColor,
                name, phone, idCardNum, drivingLicenseFrontUrl, drivingLicenseBackUrl, carHeadUrl).compose(defaultTransformer());
    }

    public Single<BaseBean> cancelBooking(Long id) {
        return service.deleteParkingLotCollection(getToken(), id).compose(defaultTransformer());
    }

    public Single<QRCodeResultBean> fetchQrCode(String code) {
        return service.extractQRCode(getToken(), code).compose(defaultTransformer());
    }

    public Single<OrderBean> fetchOrderPage(Integer page, Integer pageSize, Integer isAll) {
        return service.createMerchantCouponOrder(getToken(), page, pageSize, isAll).compose(defaultTransformer());
    }

    public Single<OrderBean> fetchOrderList(Integer page, Integer pageSize) {
        return service.createRechargeOrder(getToken(), page, pageSize).compose(defaultTransformer());
    }

    public Single<OrderBean> fetchOrdersSummary(Integer page, Integer pageSize) {
        return service.createCouponOrder(getToken(), page, pageSize).compose(defaultTransformer());
    }

    public Single<BaseBean> modifyBagOrder(Long plateId, String id, Integer type) {
        return service.controlZigbeeLock(getToken(), plateId, id, type).compose(defaultTransformer());
    }

    public Single<BagOrderDetail> fetchBagOrderDetail(Integer id, String parkPlateNo) {
        return service.getUserBagDetailInfo(getToken(), id, parkPlateNo).compose(defaultTransformer());
    }

    public Single<DataResponse<BagOrderInfo>> fetchBagOrders(Integer page) {
        return service.getUserBagList(getToken(), page).compose(defaultTransformer());
    }

    public Single<BagOrderCancelPreviewInfo> previewBagOrderCancel(String orderId, Long type) {
        return service.previewBagOrderCancelResult(getToken(), orderId, type).compose(defaultTransformer());
    }

    public Single<BaseBean> cancelOrder(Long orderId) {
        return service.collectParkingLot(getToken(), orderId).compose(defaultTransformer());
    }

    // A non-positive price is sent as null
    public Single<OrderBean> createOrder(Long packageId, List<String> plates,
                                    List<String> platesUrl, Integer couponId,
                                    String carLocateNumber, String payChannel, Integer way,
                                    Integer types, Integer projectModule, String key, long price) {
        // The price is boxed to Long. For example, 1500 is sent as 1500, while 0 or -1 is sent as
        // null, so zero can never be sent as an explicit price.
        return service.createBagOrder(getToken(), packageId, plates, platesUrl, couponId,
                        carLocateNumber, payChannel, way, types, projectModule,
                        key, price > 0 ? price : null)
                .compose(defaultTransformer());
    }

    public Single<OrderBean> createOrderWithPlate(String uniqueId, Long parkId, Integer payType,
                                             String couponCode, Integer busiType) {
        return service.createBillPayOrder(getToken(), uniqueId, parkId, payType,
                couponCode, busiType).compose(defaultTransformer());
    }

    public Single<OrderBean> createBookOrder(Long parkId, String license,
                                        Integer coupon, Integer isCardpay,
                                        Integer channel, Integer projectModule,
                                        String transId) {
        return service.createBookOrder(getToken(), parkId, license, coupon, isCardpay,
                channel, projectModule, transId).compose(defaultTransformer());
    }

    public Single<BookOrderInfo> fetchBookOrder(String id) {
        return service.getBookOrderDetailInfo(getToken(), id).compose(defaultTransformer());
    }

    public Single<DataResponse<BookOrderInfo>> fetchBookOrders(Integer lastId, Integer pageSize, Integer requestType) {
        return service.getBookOrderList(getToken(), lastId, pageSize, requestType).compose(defaultTransformer());
    }

    public Single<BookOrderCancelPreviewInfo> previewBookOrderCancel(String parkId) {
        return service.previewBookOrderCancelResult(getToken(), parkId).compose(defaultTransformer());
    }

    public Single<DataResponse<ParkingFloorInfo>> fetchParkingFloors(
            Long parkingId, Integer types, List<String> plates, int orderType) {
        return service.getBerthInfo(getToken(), parkingId, types, plates, orderType).compose(defaultTransformer());
    }

    public Single<OrderBean> queryOrdersByPlates(List<String> plates, Integer parkId, String parkPlateNo, Integer projectModule) {
        return service.createBatchBillPayOrder(getToken(), plates, parkId, parkPlateNo, projectModule).compose(defaultTransformer());
    }

    public Single<ParkInResult> parkIn(long id, String key, String plateUrl, int projectModule, int vehicleState) {
        return service.registerBerthByInput(getToken(), id, key, plateUrl, projectModule, vehicleState).compose(defaultTransformer());
    }

    public Single<PlateInfo> fetchPlateDetail(Integer id, String plateNo, Integer parkId, Integer projectModule) {
        return service.changeLicensePlate(getToken(), id, plateNo, parkId, projectModule).compose(defaultTransformer());
    }

    public Single<BaseBean> updateOrder(Integer picUrl, String isBook, Long plateNo, String license) {
        return service.feedbackForBusiness(getToken(), picUrl, isBook, plateNo, license).compose(defaultTransformer());
    }

    public Single<BaseBean> changeStatus(String plateNo, Integer parkid, Integer status) {
        return service.changeAuthBindState(getToken(), plateNo, parkid, status).compose(defaultTransformer());
    }

    public Single<BaseBean> bindPlates(List<String> plateNos, String onlyAddPlateNo) {
        return service.deleteBagPlate(getToken(), plateNos, onlyAddPlateNo).compose(defaultTransformer());
    }

    public Single<BaseBean> bindPlatesWithOwners(List<String> plateNos, List<String> owners, String onlyAddPlateNo) {
        return service.addBagPlate(getToken(), plateNos, owners, onlyAddPlateNo).compose(defaultTransformer());
    }

    public Single<BaseBean> submitRefund(long orderid, String payChannel, int elapsedSecond, String elapsedImgs) {
        return service.unsignICBC(getToken(), orderid, payChannel, elapsedSecond, elapsedImgs).compose(defaultTransformer());
    }

    public Single<BaseBean> submitComplaint(
            String parkId, Long platNo, int feedback, String type,
            String phone, String location) {
        return service.submitBillComplain(getToken(), parkId, platNo,
                feedback, type, phone, location).compose(defaultTransformer());
    }

    public Single<DeductionSortInfo> fetchDeductionSort(Integer plateNo) {
        return service.getOrderedDeductionList(getToken(), plateNo).compose(defaultTransformer());
    }

    public Single<ParkRecordInfo> fetchParkRecord(String uniqueId, Long recordId, Long parkId, Integer couponState, String couponCode) {
        // recordId goes before uniqueId in the service call, unlike the order of this method's
        // parameters.
        return service.getParkRecordDetailInfo(getToken(), recordId, uniqueId, parkId, couponState, couponCode).compose(defaultTransformer());
    }

    public Single<FeedbackParkRecordList<ParkRecordInfo>> fetchFeedbackRecords(Integer type, Integer page, Integer pageSize) {
        return service.getParkRecordListForFeedback(getToken(), type, page, pageSize).compose(defaultTransformer());
    }

    public Single<DataResponse<ParkRecordInfo>> fetchParkRecords(
            Integer requestType, Integer lastId, Integer pageSize) {
        return service.getParkRecordList(getToken(), requestType, lastId, pageSize).compose(defaultTransformer());
    }

    public Single<Feedback> fetchFeedback(Long billId) {
        return service.getFeedBackRecordDetailInfo(getToken(), billId).compose(defaultTransformer());
    }

    public Single<DataResponse<Feedback>> fetchFeedbackList(long recordId, int page) {
        return service.getFeedbackRecordList(getToken(), recordId, page).compose(defaultTransformer());
    }

    public Single<InvoiceInfo> fetchInvoice(String plateNo) {
        return service.getInvoiceDetailInfo(getToken(), plateNo).compose(defaultTransformer());
    }

    public Single<InvoiceInfo> fetchInvoiceByCode(String parkRecordId, String plateNo) {
        return service.getInvoiceDetailV2(getToken(), parkRecordId, plateNo).compose(defaultTransformer());
    }

    public Single<BaseBean> reserveBerth(Long plateNo, String time) {
        return service.cancelMonitored(getToken(), plateNo, time).compose(defaultTransformer());
    }

    public Single<CustomerServiceInfo> fetchCustomerService() {
        // Sends the same fixed literal as fetchAppConfig and no token. Change both together.
        return service.getCustomerServiceInfo("wingMan").compose(defaultTransformer());
    }

    public Single<InvoiceURL> fetchInvoiceUrl(String billNos, String bizTypes, String merchantId, String groupIdStr) {
        return service.getInvoiceURL(getToken(), billNos, bizTypes, merchantId, groupIdStr).compose(defaultTransformer());
    }

    public Single<DataResponse<InvoiceOrder>> fetchInvoiceOrders(Long lastId, Integer pageSize) {
        return service.getInvoiceableBillRecord(getToken(), lastId, pageSize).compose(defaultTransformer());
    }

    public Single<BaseBean> submitInvoiceTitle(String firm, Integer type, String regPhone, String regAddress) {
        return service.addLock(getToken(), firm, type, regPhone, regAddress).compose(defaultTransformer());
    }

    public Single<DataResponse<InvoiceInfo>> fetchInvoices(
            int page, int pageSize) {
        return service.getUserInvoiceList(getToken(), page, pageSize).compose(defaultTransformer());
    }

    public Single<BaseBean> bindCard(String id, Long bank, String ticket) {
        return service.cancelBagOrder(getToken(), id, bank, ticket).compose(defaultTransformer());
    }

    public Single<ParkingInfo> fetchParkingInfo(Long openid) {
        return service.getParkingDetailInfo(getToken(), openid).compose(defaultTransformer());
    }

    public Single<DataResponse<CityInfo>> fetchCities(Integer plateNo) {
        return service.getCityList(plateNo).compose(defaultTransformer());
    }

    public Single<AutoDeductionState> fetchAutoDeduction(String plateNo, Integer deductionState) {
        return service.changeBalanceAutoDeductionState(getToken(), plateNo, deductionState).compose(defaultTransformer());
    }

    public Single<DataResponse<ParkingInfo>> fetchParkingList() {
        return service.getRecommendBookableParkingList(getToken()).compose(defaultTransformer());
    }

    /**
     * Signs the token, timestamp, random value and the given extra fields.
     *
     * @return multipart parts in the order token, ts, sr, sign
     */
    public RequestBody[] buildSignedParts(String[] keys, String[] values) {
        // With no stored token, the empty string is both signed and sent as the token part.
        String token = getToken();
        // A fresh random value and millisecond timestamp are taken on each call, so every call
        // yields its own sign. Parts from one call belong to that call's sign only.
        String sr = String.valueOf(RequestSigner.nextRandom());
        String ts = String.valueOf(System.currentTimeMillis());
        Map<String, String> params = new HashMap<>();
        params.put("sr", sr);
        params.put("ts", ts);
        params.put("token", token);
        // keys and values are read at the same index. If values is shorter than keys, this throws
        // ArrayIndexOutOfBoundsException, and extra values are ignored. A repeated key keeps its
        // last value. Extra keys must not be named sr, ts or token: such a key would replace the
        // generated value in the signed map, while the returned parts still carry the generated
        // ones.
        for (int i = 0; i < keys.length; i++) {
            params.put(keys[i], values[i]);
        }
        // The extra fields are signed but not returned. The caller has to send them itself with
        // exactly the values given here.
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
     * Parameters follow the order of the array from buildSignedParts: token, ts, sr, sign.
     */
    public Single<BaseBean> uploadParts(RequestBody token, RequestBody ts, RequestBody sr, RequestBody sign,
                                   MultipartBody.Part picture) {
        return service.changeAvatar(token, ts, sr, sign, picture).compose(defaultTransformer());
    }

    public Single<ICBCSignSubResult> signIcbcContract(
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

    public Single<BaseBean> updateProfile(long recordId, String taskId, String verifyCode, String verifyCodeId) {
        return service.signICBC(getToken(), recordId, taskId, verifyCode, verifyCodeId).compose(defaultTransformer());
    }

    public Single<DataResponse<AuthAccountInfo>> fetchAuthAccounts() {
        return service.getAuthBindInfo(getToken()).compose(defaultTransformer());
    }

    public Single<ICBCSignSubResult> fetchIcbcSignResult(long recordId, String taskId) {
        return service.resendICBCVerifyCode(getToken(), recordId, taskId).compose(defaultTransformer());
    }

    public Single<BaseBean> deletePlate(String carNumber) {
        return service.deleteLicensePlate(getToken(), carNumber).compose(defaultTransformer());
    }

    public Single<BaseBean> deleteVehicle(String carNumber) {
        return service.deleteLock(getToken(), carNumber).compose(defaultTransformer());
    }

    public Single<DataResponse<PlateInfo>> fetchPlates() {
        return service.getAllPlateInfo(getToken()).compose(defaultTransformer());
    }

    public Single<DataResponse<PlateInfo>> fetchPlatesByKeyword(String car_numbers) {
        return service.getBagOrderPlateList(getToken(), car_numbers).compose(defaultTransformer());
    }

    public Single<BaseBean> removeBinding(String carNumbers, Integer type) {
        return service.deleteLockBeneficiary(getToken(), carNumbers, type).compose(defaultTransformer());
    }

    /**
     * No token is sent. The same is true of fetchParkingByCode, searchParkings,
     * searchParkingsNearby, fetchCities, fetchAdvertising, fetchRegisteredState and
     * sendThreePartRequest.
     */
    public Single<DataResponse<ParkingInfo>> fetchParkingByName(String parkIds) {
        return service.getLeftParkingSpaceNum(parkIds).compose(defaultTransformer());
    }

    public Single<DataResponse<ParkingInfo>> fetchParkingByCode(String longitude, String latitude) {
        // Callers pass (longitude, latitude), while the endpoint takes destLat first.
        return service.mapNearbySearch(latitude, longitude).compose(defaultTransformer());
    }

    public Single<DataResponse<ParkingInfo>> searchParkingsByLocation(String address, String start, String pageSize) {
        return service.getParkingListByBerthNum(getToken(), address, start, pageSize).compose(defaultTransformer());
    }

    public Single<DataResponse<ParkingInfo>> searchParkings(String lat, String lon, String objectType,
                                                       Integer projectId, Integer parkId) {
        return service.searchParkingListByKeyword(lat, lon, objectType, projectId, parkId).compose(defaultTransformer());
    }

    public Single<DataResponse<ParkingInfo>> searchParkingsNearby(
            String lng, String lat, Integer distance,
            String keyword, Integer page, Integer pageSize) {
        return service.mapNearbySearchPro(lng, lat, distance, keyword, page, pageSize).compose(defaultTransformer());
    }

    public Single<DataResponse<Collection>> fetchCollections(Integer lastId, Integer pageSize) {
        return service.getParkingLotCollectionList(getToken(), lastId, pageSize).compose(defaultTransformer());
    }

    public Single<PaymentCapacity> fetchPaymentCapacity(Long parkId, Integer type) {
        return service.getPaymentCapacity(getToken(), parkId, type).compose(defaultTransformer());
    }

    public Single<DataResponse<AdvertisingInfo>> fetchAdvertising(String position) {
        return service.getAdvertisingList(position).compose(defaultTransformer());
    }

    public Single<BalanceRechargeInfo> fetchBalanceRecharge() {
        return service.getRechargePackageInfo(getToken()).compose(defaultTransformer());
    }

    public Single<WithdrawableAmountInfo> fetchWithdrawable() {
        return service.getWithdrawableAmountInfo(getToken()).compose(defaultTransformer());
    }

    public Single<BaseBean> fetchVariousResult(String orderNos, Integer withdrawAmount,
                                          Integer withdrawType, String key) {
        return service.setLockShareConfiguration(getToken(), orderNos, withdrawAmount, withdrawType, key).compose(defaultTransformer());
    }

    public Single<VariousInfo> fetchVarious() {
        return service.getUserVariousInfo(getToken()).compose(defaultTransformer());
    }

    public Single<OrderState> fetchOrderState(String res_id, Integer open_id) {
        return service.isOrderEffect(getToken(), res_id, open_id).compose(defaultTransformer());
    }

    public Single<BaseBean> sendThreePartRequest(String phone, String auth, String qrcode) {
        return service.register(phone, auth, qrcode).compose(defaultTransformer());
    }

    public Single<SimpleDataResponse> fetchSimpleData(int type) {
        return service.getCFH5Url(getToken(), type).compose(defaultTransformer());
    }

    public Single<SimpleDataBean> fetchSimpleBean(long parkId, String uniqueId) {
        return service.hasCoupon(getToken(), parkId, uniqueId).compose(defaultTransformer());
    }

    // A non-positive type is sent as null
    public Single<DataResponse<BagPackage>> fetchBagPackages(String text, Long value,
                                                        long type, Integer pageCount,
                                                        List<String> coupon, List<String> carNo) {
        // For example, type 0 or -3 goes out as null, and type 7 goes out as 7.
        return service.getBagPackageInfo(getToken(), text, value, type > 0 ? type : null, pageCount, coupon, carNo).compose(defaultTransformer());
    }

    public Single<DataResponse<BagPlateInfo>> fetchBagPlates(long type, long mine) {
        return service.getBagPlateSelectionList(getToken(), type, mine).compose(defaultTransformer());
    }

    public Single<DataResponse<BagRuleInfo>> fetchBagRules(long id, int type) {
        return service.getBagRules(getToken(), id, type).compose(defaultTransformer());
    }

    public Single<DataResponse<BasePackage>> fetchBasePackages(Long baseId) {
        return service.getBookPackageInfo(getToken(), baseId).compose(defaultTransformer());
    }

    public Single<DataResponse<Coupon>> fetchCoupons(String type, Integer page, Integer pageSize) {
        return service.getUserCouponList(getToken(), type, page, pageSize).compose(defaultTransformer());
    }

    public Single<BaseBean> updateNickname(String payNo, String kind) {
        return service.cancelBookOrder(getToken(), payNo, kind).compose(defaultTransformer());
    }

    public Single<AppConfigInfo> fetchAppConfig() {
        // Same fixed literal as fetchCustomerService. Keep the two in step.
        return service.getAppConfigInfo("wingMan").compose(defaultTransformer());
    }

    public Single<WxMiniProgramReqParam> fetchWxMiniProgramParam(String no, String type, String plate_token) {
        return service.getWXCarServiceMiniProgramReqParams(getToken(), no, type, plate_token).compose(defaultTransformer());
    }

    public Single<DataResponse<CFNewsInfo>> fetchNews() {
        return service.getCFNews(getToken()).compose(defaultTransformer());
    }

    public Single<PicInfo> uploadPicture(File file) {
        // No extra fields are passed, so only token, ts and sr are signed. The picture part lies
        // outside the signature.
        RequestBody[] signedParts = buildSignedParts(new String[]{}, new String[]{});
        MultipartBody.Part body = MultipartBody.Part.createFormData("picture",
                file.getName(), RequestBody.create(file, MediaType.parse("image/*")));
        return service.uploadPicture(signedParts[0], signedParts[1], signedParts[2], signedParts[3],
                body).compose(defaultTransformer());
    }

    public Single<DataResponse<CFAdInfo>> fetchCloudAds(long parkId, int typeEvent, int height,
                                                   int width, String deviceId, String oaid) {
        // The IP address, Android ID, brand, model, OS release, network type and operator are read
        // when this method is called, not when the request is sent. The literal 1 is the same on
        // every call.
        return service.getCFAdverts(getToken(), parkId, typeEvent, NetworkUtils.getIpAddress(getContext()), height,
                width, deviceId, oaid, AppUtils.getAndroidId(getContext()),
                Build.BRAND, Build.MODEL, 1,
                Build.VERSION.RELEASE, NetworkUtils.getNetworkType(getContext()),
                NetworkUtils.getOperator(getContext())).compose(defaultTransformer());
    }

    public Single<ZigbeeState> fetchZigbeeState(Long deviceIds, String key) {
        return service.getZigbeeLockState(getToken(), deviceIds, key).compose(defaultTransformer());
    }

    public Single<DataResponse<PlateDeductionInfo>> fetchPlateDeductions(String plateNo, Integer page) {
        return service.getAllPlateDeductionInfo(getToken(), plateNo, page).compose(defaultTransformer());
    }

    public Single<Berth> fetchBerth(Long groupId, List<String> berthNum, int num) {
        return service.getRecommendBerthInfo(getToken(), groupId, berthNum, num).compose(defaultTransformer());
    }

    public Single<MerchantCoupon> fetchMerchantCoupon(Integer couponId) {
        return service.getMerchantCouponPurchaseableQty(getToken(), couponId).compose(defaultTransformer());
    }

    public Single<MerchantCoupon> queryMerchantCoupon(Integer couponId) {
        return service.getMerchantCouponRemainingQty(getToken(), couponId).compose(defaultTransformer());
    }

    public Single<DataResponse<MerchantCoupon>> fetchCouponList(Integer count, Integer pageSize) {
        return service.getMerchantCouponPurchaseableList(getToken(), count, pageSize).compose(defaultTransformer());
    }

    public Single<ChooseCouponListInfo> fetchChooseCoupons(String content, Long body, Integer box) {
        return service.getBillUsableCouponList(getToken(), content, body, box).compose(defaultTransformer());
    }

    public Single<MerchantCoupon> fetchCouponDetail(Integer couponId) {
        return service.getMerchantCouponIssueInfo(getToken(), couponId).compose(defaultTransformer());
    }

    public Single<MerchantCoupon> fetchMerchantCouponById(
            Integer id, String plates, Integer projectModule, String div) {
        return service.giveCoupon(getToken(), id, plates, projectModule, div).compose(defaultTransformer());
    }

    public Single<UnusableMerchantCouponList<MerchantCoupon>> fetchUnusableCoupons(Integer orderType, Integer deviceType, Integer couponId) {
        return service.getMerchantCouponBatchList(getToken(), orderType, deviceType, couponId).compose(defaultTransformer());
    }

    public Single<BaseBean> reportFault(Integer id, Integer type, String url) {
        return service.setCustomDeductionOrder(getToken(), id, type, url).compose(defaultTransformer());
    }

    public Single<DataResponse<BargainInfo>> fetchBargains(Integer bargainId, Integer type, Integer mobile_number) {
        return service.getUserBargainList(getToken(), bargainId, type, mobile_number).compose(defaultTransformer());
    }

    public Single<BaseBean> submitEvaluation(String parkId, String wxDecoration, String description, Integer star) {
        return service.changeUserInfo(getToken(), parkId, wxDecoration, description, star).compose(defaultTransformer());
    }

    public Single<RegisteredState> fetchRegisteredState(String account) {
        return service.isAccountRegistered(account).compose(defaultTransformer());
    }

    public Single<BaseBean> submitLicense(String platenumber, String orderid) {
        return service.resendInvoice(getToken(), platenumber, orderid).compose(defaultTransformer());
    }

    public Single<RegisteredBerthInfo> fetchRegisteredBerth() {
        return service.hasRegisteredBerth(getToken()).compose(defaultTransformer());
    }

    public Single<BillComplainInfo> fetchBillComplain(String phone, Long id) {
        return service.getBillComplainInfo(getToken(), phone, id).compose(defaultTransformer());
    }

    public Single<BillComplainInfo> submitBillComplain(String phone, Long id) {
        return service.getBillComplainDetailInfo(getToken(), phone, id).compose(defaultTransformer());
    }

    public Single<DataResponse<InvoiceInfo>> fetchInvoiceHistory(int page, int pageSize) {
        return service.getMerchantInvoiceList(getToken(), page, pageSize).compose(defaultTransformer());
    }

    public Single<HikLock> fetchHikLockByCode(String deviceSerial) {
        return service.getLockInfoByCode(getToken(), deviceSerial).compose(defaultTransformer());
    }

    public Single<HikLock> fetchHikLock(String deviceSerial) {
        return service.getLockDetailInfo(getToken(), deviceSerial).compose(defaultTransformer());
    }

    public Single<DataResponse<HikLock>> fetchHikLocks(String parkInfoList) {
        return service.getUserLockList(getToken(), parkInfoList).compose(defaultTransformer());
    }

    public Single<HikLockShareCodeInfo> fetchHikLockShareCode(String deviceSerial, Integer roomNo) {
        return service.getLockShareCode(getToken(), deviceSerial, roomNo).compose(defaultTransformer());
    }

    public Single<HikLockBeneficiaryShareInfo> fetchHikLockBeneficiaries(String deviceSerial) {
        return service.getLockShareInfo(getToken(), deviceSerial).compose(defaultTransformer());
    }

    public Single<HikLockConfigureInfo> fetchHikLockConfigure(String deviceSerial) {
        return service.getLockShareConfiguration(getToken(), deviceSerial).compose(defaultTransformer());
    }

    public Single<VehicleCertifyStatusInfo> fetchVehicleCertifyStatus(Integer plateId) {
        return service.checkVehicleCertifyStatus(getToken(), plateId).compose(defaultTransformer());
    }

    public Single<VehicleInfo> fetchVehicle(Integer id) {
        return service.getVehicleCertification(getToken(), id).compose(defaultTransformer());
    }

    public Single<VehicleInfo> fetchVehicleDetail(Integer id) {
        return service.getUserVehicleDetailInfo(getToken(), id).compose(defaultTransformer());
    }

    public Single<BaseBean> editVehicle(Integer carOwnerId, String carnumber, String phoneNumber,
                                   String truth, Integer region) {
        return service.requestWithdrawal(getToken(), carOwnerId, carnumber,
                phoneNumber, truth, region).compose(defaultTransformer());
    }

    public Single<DataResponse<MonitoredVehicleInfo>> fetchMonitoredVehicles(Integer carOwnerId,
                                                                        Integer isNeedDraw,
                                                                        Integer drawState,
                                                                        Integer pageNum,
                                                                        String parkInfoList) {
        return service.getMonitoredPlateList(getToken(), carOwnerId,
                isNeedDraw, drawState, pageNum, parkInfoList).compose(defaultTransformer());
    }

}
