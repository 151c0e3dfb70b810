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

import f.a.u;

import i.a0;
import i.f0;
import i.z;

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

    public u<BaseBean> verifyCode(String mobile, String checkCode) {
        return service.verifyCode(getToken(), mobile, checkCode).e(defaultTransformer());
    }

    public u<BaseBean> submitUserInfo(String username, String password) {
        return service.submitUserInfo(getToken(), username, password).e(defaultTransformer());
    }

    public u<BaseBean> updateUserInfo(String nickname, String mobile, String checkCode) {
        return service.updateUserInfo(getToken(), nickname, mobile, checkCode).e(defaultTransformer());
    }

    /**
     * No token is sent. The same holds for the login calls below.
     */
    public u<BaseBean> sendSmsCode(String userName) {
        return service.sendSmsCode(userName).e(defaultTransformer());
    }

    /**
     * All four login variants call service.login with positional arguments. They differ only in
     * the first argument (3 here, 1 and 2 below) and in which slots are null. The fixed 2 in the
     * twelfth slot is the same in every call. If service.login's parameter list changes, all four
     * calls must change with it.
     */
    public u<LoginInfo> loginByCredential(Integer type, String name, String account, String password,
                                          String uniCode, String comName, String appKey, Integer taxType,
                                          String appVersion, String appId) {
        return service.login(3, account, null, null, password,
                type, name, uniCode, comName, appKey, taxType, 2, appVersion, appId).e(defaultTransformer());
    }

    public u<LoginInfo> loginByMobileCode(String mobile, String checkCode, Integer type,
                                          String appKey, Integer taxType, String appVersion, String appId) {
        // Sends the same request as loginByCodeAlt. Only the transformer applied to the result
        // differs.
        return service.login(1, mobile, checkCode, type, null,
                null, null, null, null, appKey, taxType, 2, appVersion, appId).e(defaultTransformer());
    }

    public u<LoginInfo> loginByCodeAlt(String mobile, String checkCode, Integer type,
                                       String appKey, Integer taxType, String appVersion, String appId) {
        // Same arguments as loginByMobileCode, but the result goes through loginTransformer
        // instead of defaultTransformer.
        return service.login(1, mobile, checkCode, type, null,
                        null, null, null, null, appKey, taxType, 2, appVersion, appId)
                .e(loginTransformer());
    }

    public u<LoginInfo> loginByPhone(String account, String password, String appKey, Integer taxType,
                                     String appVersion, String appId) {
        // Mode 2 with account and password only. The type, name and company slots stay null here,
        // unlike loginByCredential.
        return service.login(2, account, null, null, password,
                null, null, null, null, appKey, taxType, 2, appVersion, appId).e(defaultTransformer());
    }

    public u<BaseBean> logout() {
        return service.logout(getToken()).e(defaultTransformer());
    }

    public u<AccountDeleteCheckList> fetchAccountDeleteCheck() {
        return service.fetchAccountDeleteCheck(getToken()).e(defaultTransformer());
    }

    public u<AccountDeleteCheckList> checkAccountDelete() {
        return service.checkAccountDelete(getToken()).e(defaultTransformer());
    }

    /**
     * No token argument is passed, the same as for bindWechat below.
     */
    public u<BaseBean> changePassword(String newPassword, String oldPassword) {
        return service.changePassword(newPassword, oldPassword).e(defaultTransformer());
    }

    public u<BaseBean> resetPassword(String userName, String password) {
        return service.resetPassword(getToken(), userName, password).e(defaultTransformer());
    }

    public u<BaseBean> bindWechat(String userId, String phone) {
        return service.bindWechat(userId, phone).e(defaultTransformer());
    }

    public u<BerthState> fetchBerthState(
            String berthNum, String license, int parkId, long groupId, int color) {
        return service.fetchBerthState(getToken(), berthNum, license, parkId, groupId, color).e(defaultTransformer());
    }

    public u<ParkingBookOrBagCapacity> fetchBookOrBagCapacity(Long parkId, List<String> plateNos, int types) {
        return service.fetchBookOrBagCapacity(getToken(), parkId, plateNos, types).e(defaultTransformer());
    }

    public u<BerthBusiCapacity> fetchBerthCapacity(Long berth, Integer types) {
        return service.fetchBerthCapacity(getToken(), berth, types).e(defaultTransformer());
    }

    public u<BaseBean> fetchRegisteredBerthCheck(
            String palteNo, Long type, Integer parkId) {
        // The service takes parkId before type, the reverse of this method's parameter order. Keep
        // that swap if either signature changes.
        return service.fetchRegisteredBerthCheck(palteNo, parkId, type).e(defaultTransformer());
    }

    public u<PlateInfo> fetchPlateByNumber(String palteNo, Integer type, int vehicleModule) {
        return service.fetchPlateByNumber(getToken(), palteNo, type, vehicleModule).e(defaultTransformer());
    }

    public u<PlateInfo> addPlate(
            Integer projectModule, String palteNo, Integer plateColor,
            String owner, String tel, String cerType, String id, String bankCardNum,
            String openid) {
        return service.addPlate(getToken(), projectModule, palteNo, plateColor,
                owner, tel, cerType, id, bankCardNum, openid).e(defaultTransformer());
    }

    public u<BaseBean> cancelBooking(Long id) {
        return service.cancelBooking(getToken(), id).e(defaultTransformer());
    }

    public u<QRCodeResultBean> fetchQrCode(String code) {
        return service.fetchQrCode(getToken(), code).e(defaultTransformer());
    }

    public u<OrderBean> fetchOrderPage(Integer page, Integer pageSize, Integer isAll) {
        return service.fetchOrderPage(getToken(), page, pageSize, isAll).e(defaultTransformer());
    }

    public u<OrderBean> fetchOrderList(Integer page, Integer pageSize) {
        return service.fetchOrderList(getToken(), page, pageSize).e(defaultTransformer());
    }

    public u<OrderBean> fetchOrdersSummary(Integer page, Integer pageSize) {
        return service.fetchOrdersSummary(getToken(), page, pageSize).e(defaultTransformer());
    }

    public u<BaseBean> modifyBagOrder(Long plateId, String id, Integer type) {
        return service.modifyBagOrder(getToken(), plateId, id, type).e(defaultTransformer());
    }

    public u<BagOrderDetail> fetchBagOrderDetail(Integer id, String parkPlateNo) {
        return service.fetchBagOrderDetail(getToken(), id, parkPlateNo).e(defaultTransformer());
    }

    public u<DataResponse<BagOrderInfo>> fetchBagOrders(Integer page) {
        return service.fetchBagOrders(getToken(), page).e(defaultTransformer());
    }

    public u<BagOrderCancelPreviewInfo> previewBagOrderCancel(String orderId, Long type) {
        return service.previewBagOrderCancel(getToken(), orderId, type).e(defaultTransformer());
    }

    public u<BaseBean> cancelOrder(Long orderId) {
        return service.cancelOrder(getToken(), orderId).e(defaultTransformer());
    }

    // A non-positive price is sent as null
    public u<OrderBean> createOrder(Long packageId, List<String> plates,
                                    List<String> platesUrl, Integer couponId,
                                    String carLocateNumber, String payChannel, Integer way,
                                    Integer types, Integer projectModule, String key, long price) {
        // The price is boxed to Long. For example, 1500 is sent as 1500, while 0 or -1 is sent as
        // null, so zero can never be sent as an explicit price.
        return service.createOrder(getToken(), packageId, plates, platesUrl, couponId,
                        carLocateNumber, payChannel, way, types, projectModule,
                        key, price > 0 ? price : null)
                .e(defaultTransformer());
    }

    public u<OrderBean> createOrderWithPlate(String plate, Long packageId, Integer couponId,
                                             String payChannel, Integer projectModule) {
        return service.createOrderWithPlate(getToken(), plate, packageId, couponId,
                payChannel, projectModule).e(defaultTransformer());
    }

    public u<OrderBean> createBookOrder(Long parkId, String license,
                                        Integer coupon, Integer isCardpay,
                                        Integer channel, Integer projectModule,
                                        String transId) {
        return service.createBookOrder(getToken(), parkId, license, coupon, isCardpay,
                channel, projectModule, transId).e(defaultTransformer());
    }

    public u<BookOrderInfo> fetchBookOrder(String id) {
        return service.fetchBookOrder(getToken(), id).e(defaultTransformer());
    }

    public u<DataResponse<BookOrderInfo>> fetchBookOrders(Integer page, Integer pageSize, Integer state) {
        return service.fetchBookOrders(getToken(), page, pageSize, state).e(defaultTransformer());
    }

    public u<BookOrderCancelPreviewInfo> previewBookOrderCancel(String parkId) {
        return service.previewBookOrderCancel(getToken(), parkId).e(defaultTransformer());
    }

    public u<DataResponse<ParkingFloorInfo>> fetchParkingFloors(
            Long parkingId, Integer types, List<String> plates, int orderType) {
        return service.fetchParkingFloors(getToken(), parkingId, types, plates, orderType).e(defaultTransformer());
    }

    public u<OrderBean> queryOrdersByPlates(List<String> plates, Integer parkId, String parkPlateNo, Integer projectModule) {
        return service.queryOrdersByPlates(getToken(), plates, parkId, parkPlateNo, projectModule).e(defaultTransformer());
    }

    public u<ParkInResult> parkIn(long id, String key, String plateUrl, int projectModule, int vehicleState) {
        return service.parkIn(getToken(), id, key, plateUrl, projectModule, vehicleState).e(defaultTransformer());
    }

    public u<PlateInfo> fetchPlateDetail(Integer id, String plateNo, Integer parkId, Integer projectModule) {
        return service.fetchPlateDetail(getToken(), id, plateNo, parkId, projectModule).e(defaultTransformer());
    }

    public u<BaseBean> updateOrder(Integer picUrl, String isBook, Long plateNo, String license) {
        return service.updateOrder(getToken(), picUrl, isBook, plateNo, license).e(defaultTransformer());
    }

    public u<BaseBean> changeStatus(String plateNo, Integer parkid, Integer status) {
        return service.changeStatus(getToken(), plateNo, parkid, status).e(defaultTransformer());
    }

    public u<BaseBean> bindPlates(List<String> plateNos, String onlyAddPlateNo) {
        return service.bindPlates(getToken(), plateNos, onlyAddPlateNo).e(defaultTransformer());
    }

    public u<BaseBean> bindPlatesWithOwners(List<String> plateNos, List<String> owners, String onlyAddPlateNo) {
        return service.bindPlatesWithOwners(getToken(), plateNos, owners, onlyAddPlateNo).e(defaultTransformer());
    }

    public u<BaseBean> submitRefund(long orderid, String payChannel, int elapsedSecond, String elapsedImgs) {
        return service.submitRefund(getToken(), orderid, payChannel, elapsedSecond, elapsedImgs).e(defaultTransformer());
    }

    public u<BaseBean> submitComplaint(
            String parkId, Long platNo, int feedback, String type,
            String phone, String location) {
        return service.submitComplaint(getToken(), parkId, platNo,
                feedback, type, phone, location).e(defaultTransformer());
    }

    public u<DeductionSortInfo> fetchDeductionSort(Integer plateNo) {
        return service.fetchDeductionSort(getToken(), plateNo).e(defaultTransformer());
    }

    public u<ParkRecordInfo> fetchParkRecord(String plateNo, Long projectId, Long id, Integer type, String device) {
        // projectId goes before plateNo in the service call, unlike the order of this method's
        // parameters.
        return service.fetchParkRecord(getToken(), projectId, plateNo, id, type, device).e(defaultTransformer());
    }

    public u<FeedbackParkRecordList<ParkRecordInfo>> fetchFeedbackRecords(Integer type, Integer page, Integer pageSize) {
        return service.fetchFeedbackRecords(getToken(), type, page, pageSize).e(defaultTransformer());
    }

    public u<DataResponse<ParkRecordInfo>> fetchParkRecords(
            Integer page, Integer pageSize, Integer type) {
        return service.fetchParkRecords(getToken(), page, pageSize, type).e(defaultTransformer());
    }

    public u<Feedback> fetchFeedback(Long billId) {
        return service.fetchFeedback(getToken(), billId).e(defaultTransformer());
    }

    public u<DataResponse<Feedback>> fetchFeedbackList(long recordId, int page) {
        return service.fetchFeedbackList(getToken(), recordId, page).e(defaultTransformer());
    }

    public u<InvoiceInfo> fetchInvoice(String plateNo) {
        return service.fetchInvoice(getToken(), plateNo).e(defaultTransformer());
    }

    public u<InvoiceInfo> fetchInvoiceByCode(String parkRecordId, String plateNo) {
        return service.fetchInvoiceByCode(getToken(), parkRecordId, plateNo).e(defaultTransformer());
    }

    public u<BaseBean> reserveBerth(Long plateNo, String time) {
        return service.reserveBerth(getToken(), plateNo, time).e(defaultTransformer());
    }

    public u<CustomerServiceInfo> fetchCustomerService() {
        // Sends the same fixed literal as fetchAppConfig and no token. Change both together.
        return service.fetchCustomerService("wingMan").e(defaultTransformer());
    }

    public u<InvoiceURL> fetchInvoiceUrl(String times, String plate, String mail, String phone) {
        return service.fetchInvoiceUrl(getToken(), times, plate, mail, phone).e(defaultTransformer());
    }

    public u<DataResponse<InvoiceOrder>> fetchInvoiceOrders(Long beginNo, Integer pageSize) {
        return service.fetchInvoiceOrders(getToken(), beginNo, pageSize).e(defaultTransformer());
    }

    public u<BaseBean> submitInvoiceTitle(String firm, Integer type, String regPhone, String regAddress) {
        return service.submitInvoiceTitle(getToken(), firm, type, regPhone, regAddress).e(defaultTransformer());
    }

    public u<DataResponse<InvoiceInfo>> fetchInvoices(
            int page, int pageSize) {
        return service.fetchInvoices(getToken(), page, pageSize).e(defaultTransformer());
    }

    public u<BaseBean> bindCard(String id, Long bank, String ticket) {
        return service.bindCard(getToken(), id, bank, ticket).e(defaultTransformer());
    }

    public u<ParkingInfo> fetchParkingInfo(Long openid) {
        return service.fetchParkingInfo(getToken(), openid).e(defaultTransformer());
    }

    public u<DataResponse<CityInfo>> fetchCities(Integer plateNo) {
        return service.fetchCities(plateNo).e(defaultTransformer());
    }

    public u<AutoDeductionState> fetchAutoDeduction(String orderNo, Integer type) {
        return service.fetchAutoDeduction(getToken(), orderNo, type).e(defaultTransformer());
    }

    public u<DataResponse<ParkingInfo>> fetchParkingList() {
        return service.fetchParkingList(getToken()).e(defaultTransformer());
    }

    /**
     * Signs the token, timestamp, random value and the given extra fields.
     *
     * @return multipart parts in the order token, ts, sr, sign
     */
    public f0[] buildSignedParts(String[] keys, String[] values) {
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

        // uploadPicture reads this order as files[0] to files[3]. Reordering these means
        // reordering that call too.
        return new f0[]{
                f0.create(z.f("multipart/form-data"), token),
                f0.create(z.f("multipart/form-data"), ts),
                f0.create(z.f("multipart/form-data"), sr),
                f0.create(z.f("multipart/form-data"), sign)
        };
    }

    /**
     * Parameters follow the order of the array from buildSignedParts: token, ts, sr, sign.
     */
    public u<BaseBean> uploadParts(f0 token, f0 ts, f0 sr, f0 sign,
                                   a0.c_2 picture) {
        return service.uploadParts(token, ts, sr, sign, picture).e(defaultTransformer());
    }

    public u<ICBCSignSubResult> signIcbcContract(
            long type, String orderNo,
            int remoteSignNo, String bankName, String bankAccount,
            String certificateNum, String certificateType, int planCode) {
        // Only the bank account, certificate number and certificate type are encrypted, and that
        // happens here, so callers pass plaintext. Passing already encrypted values would encrypt
        // them twice. orderNo and bankName are sent as given.
        return service.signIcbcContract(getToken(), type,
                orderNo, remoteSignNo,
                bankName, EncryptUtil.encrypt(bankAccount),
                EncryptUtil.encrypt(certificateNum),
                EncryptUtil.encrypt(certificateType),
                planCode).e(defaultTransformer());
    }

    public u<BaseBean> updateProfile(long id, String nick, String phone, String code) {
        return service.updateProfile(getToken(), id, nick, phone, code).e(defaultTransformer());
    }

    public u<DataResponse<AuthAccountInfo>> fetchAuthAccounts() {
        return service.fetchAuthAccounts(getToken()).e(defaultTransformer());
    }

    public u<ICBCSignSubResult> fetchIcbcSignResult(long authId, String useID) {
        return service.fetchIcbcSignResult(getToken(), authId, useID).e(defaultTransformer());
    }

    public u<BaseBean> deletePlate(String carNumber) {
        return service.deletePlate(getToken(), carNumber).e(defaultTransformer());
    }

    public u<BaseBean> deleteVehicle(String carNumber) {
        return service.deleteVehicle(getToken(), carNumber).e(defaultTransformer());
    }

    public u<DataResponse<PlateInfo>> fetchPlates() {
        return service.fetchPlates(getToken()).e(defaultTransformer());
    }

    public u<DataResponse<PlateInfo>> fetchPlatesByKeyword(String car_numbers) {
        return service.fetchPlatesByKeyword(getToken(), car_numbers).e(defaultTransformer());
    }

    public u<BaseBean> removeBinding(String carNumbers, Integer type) {
        return service.removeBinding(getToken(), carNumbers, type).e(defaultTransformer());
    }

    /**
     * No token is sent. The same is true of fetchParkingByCode, searchParkings,
     * searchParkingsNearby, fetchCities, fetchAdvertising, fetchRegisteredState and
     * sendThreePartRequest.
     */
    public u<DataResponse<ParkingInfo>> fetchParkingByName(String name) {
        return service.fetchParkingByName(name).e(defaultTransformer());
    }

    public u<DataResponse<ParkingInfo>> fetchParkingByCode(String parkCode, String objectType) {
        return service.fetchParkingByCode(parkCode, objectType).e(defaultTransformer());
    }

    public u<DataResponse<ParkingInfo>> searchParkingsByLocation(String address, String start, String pageSize) {
        return service.searchParkingsByLocation(getToken(), address, start, pageSize).e(defaultTransformer());
    }

    public u<DataResponse<ParkingInfo>> searchParkings(String lat, String lon, String objectType,
                                                       Integer projectId, Integer parkId) {
        return service.searchParkings(lat, lon, objectType, projectId, parkId).e(defaultTransformer());
    }

    public u<DataResponse<ParkingInfo>> searchParkingsNearby(
            String lng, String lat, Integer distance,
            String keyword, Integer page, Integer pageSize) {
        return service.searchParkingsNearby(lng, lat, distance, keyword, page, pageSize).e(defaultTransformer());
    }

    public u<DataResponse<Collection>> fetchCollections(Integer page, Integer pageSize) {
        return service.fetchCollections(getToken(), page, pageSize).e(defaultTransformer());
    }

    public u<PaymentCapacity> fetchPaymentCapacity(Long parkId, Integer type) {
        return service.fetchPaymentCapacity(getToken(), parkId, type).e(defaultTransformer());
    }

    public u<DataResponse<AdvertisingInfo>> fetchAdvertising(String position) {
        return service.fetchAdvertising(position).e(defaultTransformer());
    }

    public u<BalanceRechargeInfo> fetchBalanceRecharge() {
        return service.fetchBalanceRecharge(getToken()).e(defaultTransformer());
    }

    public u<WithdrawableAmountInfo> fetchWithdrawable() {
        return service.fetchWithdrawable(getToken()).e(defaultTransformer());
    }

    public u<BaseBean> fetchVariousResult(String orderNos, Integer withdrawAmount,
                                          Integer withdrawType, String key) {
        return service.fetchVariousResult(getToken(), orderNos, withdrawAmount, withdrawType, key).e(defaultTransformer());
    }

    public u<VariousInfo> fetchVarious() {
        return service.fetchVarious(getToken()).e(defaultTransformer());
    }

    public u<OrderState> fetchOrderState(String res_id, Integer open_id) {
        return service.fetchOrderState(getToken(), res_id, open_id).e(defaultTransformer());
    }

    public u<BaseBean> sendThreePartRequest(String phone, String auth, String qrcode) {
        return service.sendThreePartRequest(phone, auth, qrcode).e(defaultTransformer());
    }

    public u<SimpleDataResponse> fetchSimpleData(int whetherTime) {
        return service.fetchSimpleData(getToken(), whetherTime).e(defaultTransformer());
    }

    public u<SimpleDataBean> fetchSimpleBean(long result, String key) {
        return service.fetchSimpleBean(getToken(), result, key).e(defaultTransformer());
    }

    // A non-positive type is sent as null
    public u<DataResponse<BagPackage>> fetchBagPackages(String text, Long value,
                                                        long type, Integer pageCount,
                                                        List<String> coupon, List<String> carNo) {
        // For example, type 0 or -3 goes out as null, and type 7 goes out as 7.
        return service.fetchBagPackages(getToken(), text, value, type > 0 ? type : null, pageCount, coupon, carNo).e(defaultTransformer());
    }

    public u<DataResponse<BagPlateInfo>> fetchBagPlates(long type, long mine) {
        return service.fetchBagPlates(getToken(), type, mine).e(defaultTransformer());
    }

    public u<DataResponse<BagRuleInfo>> fetchBagRules(long id, int type) {
        return service.fetchBagRules(getToken(), id, type).e(defaultTransformer());
    }

    public u<DataResponse<BasePackage>> fetchBasePackages(Long baseId) {
        return service.fetchBasePackages(getToken(), baseId).e(defaultTransformer());
    }

    public u<DataResponse<Coupon>> fetchCoupons(String type, Integer page, Integer pageSize) {
        return service.fetchCoupons(getToken(), type, page, pageSize).e(defaultTransformer());
    }

    public u<BaseBean> updateNickname(String payNo, String kind) {
        return service.updateNickname(getToken(), payNo, kind).e(defaultTransformer());
    }

    public u<AppConfigInfo> fetchAppConfig() {
        // Same fixed literal as fetchCustomerService. Keep the two in step.
        return service.fetchAppConfig("wingMan").e(defaultTransformer());
    }

    public u<WxMiniProgramReqParam> fetchWxMiniProgramParam(String no, String type, String plate_token) {
        return service.fetchWxMiniProgramParam(getToken(), no, type, plate_token).e(defaultTransformer());
    }

    public u<DataResponse<CFNewsInfo>> fetchNews() {
        return service.fetchNews(getToken()).e(defaultTransformer());
    }

    public u<PicInfo> uploadPicture(File file) {
        // No extra fields are passed, so only token, ts and sr are signed. The picture part lies
        // outside the signature.
        f0[] files = buildSignedParts(new String[]{}, new String[]{});
        a0.c_2 body = a0.c_2.b("picture",
                file.getName(), f0.create(file, z.f("image/*")));
        return service.uploadPicture(files[0], files[1], files[2], files[3],
                body).e(defaultTransformer());
    }

    public u<DataResponse<CFAdInfo>> fetchCloudAds(long userName, int smsCode, int userId,
                                                   int userType, String deviceId, String devicetype) {
        // The IP address, Android ID, brand, model, OS release, network type and operator are read
        // when this method is called, not when the request is sent. The literal 1 is the same on
        // every call.
        return service.fetchCloudAds(getToken(), userName, smsCode, NetworkUtils.getIpAddress(getContext()), userId,
                userType, deviceId, devicetype, AppUtils.getAndroidId(getContext()),
                Build.BRAND, Build.MODEL, 1,
                Build.VERSION.RELEASE, NetworkUtils.getNetworkType(getContext()),
                NetworkUtils.getOperator(getContext())).e(defaultTransformer());
    }

    public u<ZigbeeState> fetchZigbeeState(Long deviceIds, String key) {
        return service.fetchZigbeeState(getToken(), deviceIds, key).e(defaultTransformer());
    }

    public u<DataResponse<PlateDeductionInfo>> fetchPlateDeductions(String plateNo, Integer page) {
        return service.fetchPlateDeductions(getToken(), plateNo, page).e(defaultTransformer());
    }

    public u<Berth> fetchBerth(Long groupId, List<String> berthNum, int num) {
        return service.fetchBerth(getToken(), groupId, berthNum, num).e(defaultTransformer());
    }

    public u<MerchantCoupon> fetchMerchantCoupon(Integer couponId) {
        return service.fetchMerchantCoupon(getToken(), couponId).e(defaultTransformer());
    }

    public u<MerchantCoupon> queryMerchantCoupon(Integer couponId) {
        return service.queryMerchantCoupon(getToken(), couponId).e(defaultTransformer());
    }

    public u<DataResponse<MerchantCoupon>> fetchCouponList(Integer count, Integer pageSize) {
        return service.fetchCouponList(getToken(), count, pageSize).e(defaultTransformer());
    }

    public u<ChooseCouponListInfo> fetchChooseCoupons(String content, Long body, Integer box) {
        return service.fetchChooseCoupons(getToken(), content, body, box).e(defaultTransformer());
    }

    public u<MerchantCoupon> fetchCouponDetail(Integer couponId) {
        return service.fetchCouponDetail(getToken(), couponId).e(defaultTransformer());
    }

    public u<MerchantCoupon> fetchMerchantCouponById(
            Integer id, String plates, Integer projectModule, String div) {
        return service.fetchMerchantCouponById(getToken(), id, plates, projectModule, div).e(defaultTransformer());
    }

    public u<UnusableMerchantCouponList<MerchantCoupon>> fetchUnusableCoupons(Integer orderType, Integer deviceType, Integer couponId) {
        return service.fetchUnusableCoupons(getToken(), orderType, deviceType, couponId).e(defaultTransformer());
    }

    public u<BaseBean> reportFault(Integer id, Integer type, String url) {
        return service.reportFault(getToken(), id, type, url).e(defaultTransformer());
    }

    public u<DataResponse<BargainInfo>> fetchBargains(Integer bargainId, Integer type, Integer mobile_number) {
        return service.fetchBargains(getToken(), bargainId, type, mobile_number).e(defaultTransformer());
    }

    public u<BaseBean> submitEvaluation(String parkId, String wxDecoration, String description, Integer star) {
        return service.submitEvaluation(getToken(), parkId, wxDecoration, description, star).e(defaultTransformer());
    }

    public u<RegisteredState> fetchRegisteredState(String type) {
        return service.fetchRegisteredState(type).e(defaultTransformer());
    }

    public u<BaseBean> submitLicense(String platenumber, String orderid) {
        return service.submitLicense(getToken(), platenumber, orderid).e(defaultTransformer());
    }

    public u<RegisteredBerthInfo> fetchRegisteredBerth() {
        return service.fetchRegisteredBerth(getToken()).e(defaultTransformer());
    }

    public u<BillComplainInfo> fetchBillComplain(String phone, Long id) {
        return service.fetchBillComplain(getToken(), phone, id).e(defaultTransformer());
    }

    public u<BillComplainInfo> submitBillComplain(String phone, Long id) {
        return service.submitBillComplain(getToken(), phone, id).e(defaultTransformer());
    }

    public u<DataResponse<InvoiceInfo>> fetchInvoiceHistory(int page, int pageSize) {
        return service.fetchInvoiceHistory(getToken(), page, pageSize).e(defaultTransformer());
    }

    public u<HikLock> fetchHikLockByCode(String deviceSerial) {
        return service.fetchHikLockByCode(getToken(), deviceSerial).e(defaultTransformer());
    }

    public u<HikLock> fetchHikLock(String deviceSerial) {
        return service.fetchHikLock(getToken(), deviceSerial).e(defaultTransformer());
    }

    public u<DataResponse<HikLock>> fetchHikLocks(String parkInfoList) {
        return service.fetchHikLocks(getToken(), parkInfoList).e(defaultTransformer());
    }

    public u<HikLockShareCodeInfo> fetchHikLockShareCode(String deviceSerial, Integer roomNo) {
        return service.fetchHikLockShareCode(getToken(), deviceSerial, roomNo).e(defaultTransformer());
    }

    public u<HikLockBeneficiaryShareInfo> fetchHikLockBeneficiaries(String deviceSerial) {
        return service.fetchHikLockBeneficiaries(getToken(), deviceSerial).e(defaultTransformer());
    }

    public u<HikLockConfigureInfo> fetchHikLockConfigure(String deviceSerial) {
        return service.fetchHikLockConfigure(getToken(), deviceSerial).e(defaultTransformer());
    }

    public u<VehicleCertifyStatusInfo> fetchVehicleCertifyStatus(Integer isCertify) {
        return service.fetchVehicleCertifyStatus(getToken(), isCertify).e(defaultTransformer());
    }

    public u<VehicleInfo> fetchVehicle(Integer id) {
        return service.fetchVehicle(getToken(), id).e(defaultTransformer());
    }

    public u<VehicleInfo> fetchVehicleDetail(Integer id) {
        return service.fetchVehicleDetail(getToken(), id).e(defaultTransformer());
    }

    public u<BaseBean> editVehicle(Integer carOwnerId, String carnumber, String phoneNumber,
                                   String truth, Integer region) {
        return service.editVehicle(getToken(), carOwnerId, carnumber,
                phoneNumber, truth, region).e(defaultTransformer());
    }

    public u<DataResponse<MonitoredVehicleInfo>> fetchMonitoredVehicles(Integer carOwnerId,
                                                                        Integer isNeedDraw,
                                                                        Integer drawState,
                                                                        Integer pageNum,
                                                                        String parkInfoList) {
        return service.fetchMonitoredVehicles(getToken(), carOwnerId,
                isNeedDraw, drawState, pageNum, parkInfoList).e(defaultTransformer());
    }

}
