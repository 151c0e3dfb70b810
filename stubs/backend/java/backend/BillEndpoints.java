package backend;

import backend.BackendServer.Failure;

import com.google.gson.JsonObject;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/**
 * Bill area of the backend stand-in: a park record's fee, coupons, payment capacity, bill pay
 * orders and the invoiceable bills with their invoice page. The fee of a record is computed from
 * its times (parkEndTime absent: still parking, counted to now) and its parking's feePerHour (fen
 * per started hour; absent: free). Coupons (state.coupons: couponCode, userId, parkId 0 for every
 * park, value in fen) belong to one user. A paid record (parkState 3) with a fee is invoiceable;
 * its parking is its invoice group.
 * <p>
 * Error codes: 10030 record not found for this user; 10031 coupon not usable; 10032 nothing to
 * pay; 10033 bills not invoiceable together.
 */
class BillEndpoints {

    private final BackendServer server;
    private final BackendState state;

    BillEndpoints(BackendServer server) {
        this.server = server;
        state = server.state;
        server.post("v1/mobile/getParkRecordDetailInfo", this::recordDetail);
        server.post("v1/mobile/hasCoupon", this::hasCoupon);
        server.post("v2/mobile/getPaymentCapacity", this::paymentCapacity);
        server.post("v1/mobile/createBillPayOrder", this::createBillOrder);
        server.post("v1/mobile/getInvoiceableBillRecord", this::invoiceableBills);
        server.post("v1/mobile/getInvoiceURL", this::invoiceUrl);
    }

    /** A park record as ParkRecordInfo: the stored fields (hasLock 0 when not given), its parking's name and its fee. */
    static JsonObject recordInfo(JsonObject record, BackendState state) {
        JsonObject info = record.deepCopy();
        info.remove("userId");
        if (!info.has("hasLock")) {
            info.addProperty("hasLock", 0);
        }
        info.addProperty("parkingName", state.parking(record.get("parkId").getAsLong()).get("parkingName").getAsString());
        addFee(info, record, state);
        return info;
    }

    /** Adds the fee fields of a stored record to its ParkRecordInfo answer. */
    private static void addFee(JsonObject info, JsonObject record, BackendState state) {
        LocalDateTime start = time(record.get("parkStartTime").getAsString());
        boolean finished = record.has("parkEndTime");
        LocalDateTime end = finished ? time(record.get("parkEndTime").getAsString()) : LocalDateTime.now();
        long minutes = Math.max(0, Duration.between(start, end).toMinutes());
        JsonObject parking = state.parking(record.get("parkId").getAsLong());
        int feePerHour = parking.has("feePerHour") ? parking.get("feePerHour").getAsInt() : 0;
        int total = (int) ((minutes + 59) / 60) * feePerHour;
        int parkState = record.get("parkState").getAsInt();
        info.addProperty("isFinished", finished ? 1 : 0);
        info.addProperty("parkTime", minutes);
        info.addProperty("parkPeriodTime", minutes / 60 + "小时" + minutes % 60 + "分");
        info.addProperty("shouldPayTotal", total);
        info.addProperty("shouldPayLeft", parkState == 3 ? 0 : total);
        info.addProperty("supportPayment", parkState != 3);
        info.addProperty("busiType", record.has("busiType") ? record.get("busiType").getAsInt() : 0);
        if (parkState == 2) {
            info.addProperty("arrearsId", "ARR" + record.get("recordId").getAsInt());
        }
    }

    /** The record with its fee and the coupon asked for: couponState 1 with a code, or the best one; 2 none. */
    private Object recordDetail(Request req) {
        JsonObject user = state.userByToken(req.field("token"));
        JsonObject record = ownRecord(user, req.field("uniqueId"));
        if (!record.get("recordId").getAsString().equals(req.field("recordId"))
                || !record.get("parkId").getAsString().equals(req.field("parkId"))) {
            throw new Failure(10030, "停车记录不存在");
        }
        JsonObject info = recordInfo(record, state);
        int couponState = req.intField("couponState") == null ? 2 : req.intField("couponState");
        JsonObject coupon = couponState == 1 && info.get("supportPayment").getAsBoolean()
                ? coupon(user, record, req.field("couponCode")) : null;
        info.addProperty("couponState", couponState);
        info.addProperty("discount", coupon == null ? 0 : coupon.get("value").getAsInt());
        if (coupon != null) {
            JsonObject couponInfo = new JsonObject();
            couponInfo.add("couponCode", coupon.get("couponCode"));
            info.add("couponInfo", couponInfo);
        }
        return info;
    }

    /** integerData 1 when the user has a coupon usable at the record's parking. */
    private Object hasCoupon(Request req) {
        JsonObject user = state.userByToken(req.field("token"));
        JsonObject record = ownRecord(user, req.field("uniqueId"));
        JsonObject answer = new JsonObject();
        answer.addProperty("integerData", coupon(user, record, "") == null ? 0 : 1);
        return answer;
    }

    /** The pay channels the asked parking takes (none for an unknown one); the balance is the user's. */
    private Object paymentCapacity(Request req) {
        JsonObject user = state.userByToken(req.field("token"));
        JsonObject parking = state.parking(req.longField("parkId"));
        JsonObject capacity = new JsonObject();
        capacity.addProperty("capacity", parking == null ? "" : parking.get("payChannels").getAsString());
        capacity.addProperty("balance", user.has("balance") ? user.get("balance").getAsInt() : 0);
        return capacity;
    }

    /** Amount = fee left - pre-charge - coupon; kept in state.billOrders. */
    private Object createBillOrder(Request req) {
        JsonObject user = state.userByToken(req.field("token"));
        JsonObject record = ownRecord(user, req.field("uniqueId"));
        JsonObject info = new JsonObject();
        addFee(info, record, state);
        String couponCode = req.field("couponCode");
        JsonObject coupon = couponCode == null || couponCode.isEmpty() ? null : coupon(user, record, couponCode);
        int amount = info.get("shouldPayLeft").getAsInt()
                - (record.has("preCharge") ? record.get("preCharge").getAsInt() : 0)
                - (coupon == null ? 0 : coupon.get("value").getAsInt());
        if (!info.get("supportPayment").getAsBoolean() || amount <= 0) {
            throw new Failure(10032, "无需支付");
        }
        JsonObject order = new JsonObject();
        order.addProperty("orderNo", "BP" + System.currentTimeMillis() + state.billOrders.size());
        order.add("uniqueId", record.get("uniqueId"));
        order.addProperty("amount", amount);
        order.addProperty("payType", req.intField("payType"));
        order.addProperty("couponCode", couponCode);
        state.billOrders.add(order);
        JsonObject answer = new JsonObject();
        answer.add("orderNo", order.get("orderNo"));
        return answer;
    }

    /** The user's invoiceable bills, newest first, those below lastId when it is above 0. */
    private Object invoiceableBills(Request req) {
        long lastId = req.longField("lastId") == null ? 0 : req.longField("lastId");
        List<JsonObject> bills = new ArrayList<>();
        for (JsonObject bill : invoiceable(state.userByToken(req.field("token")))) {
            if (lastId <= 0 || bill.get("recordId").getAsLong() < lastId) {
                bills.add(bill);
            }
        }
        return BackendServer.page(bills, req.intField("pageSize"));
    }

    /** The invoice page of the chosen bills, which must be the user's and of the one group named. */
    private Object invoiceUrl(Request req) {
        List<String> billNos = Arrays.asList(req.field("billNos").split(","));
        String groupIdStr = req.field("groupIdStr");
        int found = 0;
        for (JsonObject bill : invoiceable(state.userByToken(req.field("token")))) {
            if (billNos.contains(bill.get("billNo").getAsString())) {
                if (!bill.get("groupIdStr").getAsString().equals(groupIdStr)) {
                    throw new Failure(10033, "所选账单不能一起开票");
                }
                found++;
            }
        }
        if (found != billNos.size() || req.field("bizTypes").split(",").length != found) {
            throw new Failure(10033, "所选账单不能一起开票");
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("invoiceURL", server.fileUrl("invoice.html") + "?billNos="
                + URLEncoder.encode(req.field("billNos"), StandardCharsets.UTF_8)
                + "&merchantId=" + URLEncoder.encode(req.field("merchantId"), StandardCharsets.UTF_8));
        return answer;
    }

    /** Paid records with a fee as InvoiceOrder, newest first; bargainMonth "2024年05月". */
    private List<JsonObject> invoiceable(JsonObject user) {
        List<JsonObject> bills = new ArrayList<>();
        for (JsonObject record : state.parkRecords) {
            if (!record.get("userId").equals(user.get("userId")) || record.get("parkState").getAsInt() != 3) {
                continue;
            }
            JsonObject fee = new JsonObject();
            addFee(fee, record, state);
            if (fee.get("shouldPayTotal").getAsInt() == 0) {
                continue;
            }
            String paidTime = record.get("parkEndTime").getAsString();
            long parkId = record.get("parkId").getAsLong();
            JsonObject bill = new JsonObject();
            bill.add("recordId", record.get("recordId"));
            bill.add("billNo", record.get("uniqueId"));
            bill.addProperty("bizType", 2);
            bill.addProperty("bizTypeText", "停车缴费");
            bill.addProperty("merchantId", "M" + parkId);
            bill.addProperty("groupIdStr", String.valueOf(parkId));
            bill.add("invoiceAmount", fee.get("shouldPayTotal"));
            bill.addProperty("purchaseTime", paidTime);
            bill.add("plateNo", record.get("plateNo"));
            bill.add("parkingName", state.parking(parkId).get("parkingName"));
            bill.addProperty("bargainMonth", paidTime.substring(0, 4) + "年" + paidTime.substring(5, 7) + "月");
            bills.add(bill);
        }
        bills.sort(Comparator.comparingLong((JsonObject b) -> b.get("recordId").getAsLong()).reversed());
        return bills;
    }

    /** The coupon with this code, or the user's best at the record's parking when the code is empty; null if none. */
    private JsonObject coupon(JsonObject user, JsonObject record, String code) {
        JsonObject best = null;
        for (JsonObject coupon : state.coupons) {
            long parkId = coupon.get("parkId").getAsLong();
            if (coupon.get("userId").equals(user.get("userId"))
                    && (parkId == 0 || parkId == record.get("parkId").getAsLong())
                    && (code == null || code.isEmpty() ? best == null || coupon.get("value").getAsInt() > best.get("value").getAsInt()
                    : code.equals(coupon.get("couponCode").getAsString()))) {
                best = coupon;
            }
        }
        if (best == null && code != null && !code.isEmpty()) {
            throw new Failure(10031, "优惠券不可用");
        }
        return best;
    }

    private JsonObject ownRecord(JsonObject user, String uniqueId) {
        for (JsonObject record : state.parkRecords) {
            if (record.get("uniqueId").getAsString().equals(uniqueId) && record.get("userId").equals(user.get("userId"))) {
                return record;
            }
        }
        throw new Failure(10030, "停车记录不存在");
    }

    private static LocalDateTime time(String text) {
        return LocalDateTime.parse(text.replace(' ', 'T'));
    }
}
