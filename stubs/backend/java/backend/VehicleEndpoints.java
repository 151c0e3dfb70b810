package backend;

import backend.BackendServer.Failure;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Vehicle area of the backend stand-in: plate binding, balance auto-deduction state, vehicle
 * certification and its status, ICBC withholding sign-up and signing. Plates (state.plates:
 * plateId, plateNo, plateColor, owner phone, balanceDeductionState, deductionPending) and
 * certifications (state.vehicles: the VehicleInfo fields, auditStatus 1 passed / 2 waiting /
 * 3 refused) come from the data file.
 * <p>
 * Error codes: 10020 plate number malformed; 10021 plate not bound to this user; 10022 a required
 * field missing or malformed; 10023 a picture not uploaded to this server; 10024 a field that
 * can't be decrypted; 10025 wrong ICBC verification code; 10026 no such ICBC sign-up.
 */
class VehicleEndpoints {

    /** The key EncryptUtil encrypts the ICBC fields with (AES/ECB/PKCS5Padding, Base64). */
    private static final byte[] ICBC_KEY = "ParkingIcbcKey16".getBytes(StandardCharsets.UTF_8);

    private final BackendServer server;
    private final BackendState state;
    private final SecureRandom random = new SecureRandom();

    VehicleEndpoints(BackendServer server) {
        this.server = server;
        state = server.state;
        server.post("v2/mobile/bindLicensePlate", this::bindPlate);
        server.post("v1/mobile/changeBalanceAutoDeductionState", this::changeDeductionState);
        server.post("v1/mobile/checkVehicleCertifyStatus", this::certifyStatus);
        server.post("v1/mobile/getUserVehicleDetailInfo", this::vehicleDetail);
        server.post("v1/mobile/submitVehicleCertification", this::submitCertification);
        server.post("v1/mobile/ICBC/submitSignInfo", this::submitIcbcSign);
        server.post("v1/mobile/ICBC/resendVerifyCode", req -> issueIcbcCode(icbcSign(req)));
        server.post("v1/mobile/ICBC/sign", this::signIcbc);
    }

    /**
     * A plate bound to another user needs confirmation (needConfirm) unless isForce is 1, which
     * moves it to this user. The first plate a user binds becomes their default.
     */
    private Object bindPlate(Request req) {
        JsonObject user = state.userByToken(req.field("token"));
        String phone = user.get("phone").getAsString();
        String plateNo = req.field("plateNo");
        if (plateNo == null || !plateNo.matches("[\\u4e00-\\u9fa5][A-Z][A-Z0-9]{5,6}")) {
            throw new Failure(10020, "车牌号格式不正确");
        }
        JsonObject plate = plateByNo(plateNo);
        if (plate != null && !phone.equals(plate.get("owner").getAsString())) {
            if (!Integer.valueOf(1).equals(req.intField("isForce"))) {
                JsonObject confirm = new JsonObject();
                confirm.addProperty("plateNo", plateNo);
                confirm.addProperty("needConfirm", true);
                return confirm;
            }
            JsonObject formerOwner = state.user(plate.get("owner").getAsString());
            if (formerOwner != null && formerOwner.has("plateInfo") && plateNo.equals(
                    formerOwner.getAsJsonObject("plateInfo").get("plateNo").getAsString())) {
                formerOwner.remove("plateInfo");
            }
            plate.addProperty("owner", phone);
        }
        if (plate == null) {
            plate = new JsonObject();
            plate.addProperty("plateId", state.plates.stream()
                    .mapToInt(p -> p.get("plateId").getAsInt()).max().orElse(0) + 1);
            plate.addProperty("plateNo", plateNo);
            plate.addProperty("owner", phone);
            plate.addProperty("balanceDeductionState", 0);
            state.plates.add(plate);
        }
        plate.addProperty("plateColor", req.intField("plateColor"));
        if (!user.has("plateInfo")) {
            user.add("plateInfo", plateInfo(plate));
        }
        return plateInfo(plate);
    }

    /** Opening needs a passed certification; otherwise it is kept pending and the state stays. */
    private Object changeDeductionState(Request req) {
        JsonObject plate = ownPlate(req, plateByNo(req.field("plateNo")));
        int wanted = req.intField("deductionState") == null ? 0 : req.intField("deductionState");
        JsonObject answer = new JsonObject();
        JsonObject vehicle = vehicle(plate.get("plateId").getAsInt());
        if (wanted == 1 && (vehicle == null || vehicle.get("auditStatus").getAsInt() != 1)) {
            plate.addProperty("deductionPending", true);
            answer.addProperty("explain", "车辆认证通过后才能开通余额自动抵扣");
        } else {
            plate.addProperty("balanceDeductionState", wanted);
            plate.addProperty("deductionPending", false);
            answer.addProperty("explain", "");
        }
        answer.addProperty("deductionState", plate.get("balanceDeductionState").getAsInt());
        return answer;
    }

    /** Certifiable when never certified or refused. */
    private Object certifyStatus(Request req) {
        JsonObject plate = ownPlate(req, plateById(req.intField("plateId")));
        JsonObject vehicle = vehicle(plate.get("plateId").getAsInt());
        int auditStatus = vehicle == null ? 3 : vehicle.get("auditStatus").getAsInt();
        JsonObject answer = new JsonObject();
        answer.addProperty("certifiable", auditStatus == 3 ? 1 : 0);
        answer.addProperty("explain", auditStatus == 3 ? "" : auditStatus == 2 ? "车辆认证审核中" : "车辆已认证");
        return answer;
    }

    /** The plate's certification (VehicleInfo), or only the plate when it has none. */
    private Object vehicleDetail(Request req) {
        JsonObject plate = ownPlate(req, plateById(req.intField("plateId")));
        JsonObject vehicle = vehicle(plate.get("plateId").getAsInt());
        return vehicle != null ? vehicle : plateInfo(plate);
    }

    /** Keeps the certification as waiting (2); answers with the plate, deduction state 1 if pending. */
    private Object submitCertification(Request req) {
        JsonObject plate = ownPlate(req, plateById(req.intField("plateId")));
        require(req.field("name") != null && !req.field("name").trim().isEmpty(), "name");
        require(req.field("phone") != null && req.field("phone").matches("1\\d{10}"), "phone");
        require(req.field("idCardNum") != null && req.field("idCardNum").matches("\\d{15}|\\d{17}[\\dXx]"), "idCardNum");
        JsonObject vehicle = new JsonObject();
        vehicle.addProperty("plateId", plate.get("plateId").getAsInt());
        vehicle.addProperty("plateNo", plate.get("plateNo").getAsString());
        vehicle.addProperty("plateColor", plate.get("plateColor").getAsInt());
        for (String field : new String[]{"name", "phone", "idCardNum"}) {
            vehicle.addProperty(field, req.field(field).trim());
        }
        for (String field : new String[]{"drivingLicenseFrontUrl", "drivingLicenseBackUrl", "carHeadUrl"}) {
            String url = req.field(field);
            String prefix = server.fileUrl("");
            if (url == null || !url.startsWith(prefix) || !state.fileBytes.containsKey(url.substring(prefix.length()))) {
                throw new Failure(10023, field + " not uploaded");
            }
            vehicle.addProperty(field, url);
        }
        vehicle.addProperty("auditStatus", 2);
        vehicle.addProperty("auditExplain", "");
        state.vehicles.removeIf(v -> v.get("plateId").getAsInt() == plate.get("plateId").getAsInt());
        state.vehicles.add(vehicle);
        JsonObject answer = plateInfo(plate);
        if (plate.has("deductionPending") && plate.get("deductionPending").getAsBoolean()) {
            answer.addProperty("balanceDeductionState", 1);
        }
        return answer;
    }

    /** Name, ID number and card number arrive encrypted; the sign-up is kept in state.icbcSigns. */
    private Object submitIcbcSign(Request req) {
        JsonObject plate = ownPlate(req, plateById(req.intField("plateId")));
        String name = decrypt(req.field("mocIdname"));
        String idNo = decrypt(req.field("mocIdno"));
        String cardNo = decrypt(req.field("signCardno"));
        require(!name.trim().isEmpty(), "mocIdname");
        require(idNo.matches("\\d{17}[\\dXx]"), "mocIdno");
        require(cardNo.matches("\\d{12,19}"), "signCardno");
        require(req.field("phone") != null && req.field("phone").matches("1\\d{10}"), "phone");
        Integer cardKind = req.intField("ocardKind");
        require(cardKind != null && (cardKind == 11 || cardKind == 7 || cardKind == 1), "ocardKind");
        JsonObject record = new JsonObject();
        record.addProperty("recordId", state.icbcSigns.size() + 1L);
        record.addProperty("taskId", UUID.randomUUID().toString().replace("-", ""));
        record.addProperty("plateId", plate.get("plateId").getAsInt());
        record.addProperty("name", name);
        record.addProperty("idNo", idNo);
        record.addProperty("cardNo", cardNo);
        record.addProperty("phone", req.field("phone"));
        record.addProperty("cardKind", cardKind);
        record.addProperty("signed", false);
        state.icbcSigns.add(record);
        return issueIcbcCode(record);
    }

    /**
     * Keeps a new verifyCodeId and 6-digit code in the sign-up (the bank's SMS; tests read it from
     * state.icbcSigns) and answers with the ICBCSignSubResult fields.
     */
    private JsonObject issueIcbcCode(JsonObject record) {
        record.addProperty("verifyCodeId", UUID.randomUUID().toString().replace("-", "").substring(0, 8));
        record.addProperty("verifyCode", String.format("%06d", random.nextInt(1_000_000)));
        JsonObject subResult = new JsonObject();
        for (String field : new String[]{"recordId", "taskId", "verifyCodeId"}) {
            subResult.add(field, record.get(field));
        }
        return subResult;
    }

    /** Signs the sign-up (the plate's ICBC withholding opens) when verifyCodeId and code are its latest. */
    private Object signIcbc(Request req) {
        JsonObject record = icbcSign(req);
        if (!record.get("verifyCodeId").getAsString().equals(req.field("verifyCodeId"))
                || !record.get("verifyCode").getAsString().equals(req.field("verifyCode"))) {
            throw new Failure(10025, "验证码错误");
        }
        record.addProperty("signed", true);
        return new JsonObject();
    }

    /** The sign-up of recordId and taskId on a plate of the token's user; error 10026 otherwise. */
    private JsonObject icbcSign(Request req) {
        JsonObject record = state.icbcSigns.stream()
                .filter(s -> s.get("recordId").getAsString().equals(req.field("recordId"))
                        && s.get("taskId").getAsString().equals(req.field("taskId")))
                .findFirst().orElseThrow(() -> new Failure(10026, "签约记录不存在"));
        ownPlate(req, plateById(record.get("plateId").getAsInt()));
        return record;
    }

    /** The plate when it is bound to the token's user; error 10021 otherwise. */
    private JsonObject ownPlate(Request req, JsonObject plate) {
        JsonObject user = state.userByToken(req.field("token"));
        if (plate == null || !user.get("phone").getAsString().equals(plate.get("owner").getAsString())) {
            throw new Failure(10021, "车牌未绑定");
        }
        return plate;
    }

    private static void require(boolean valid, String field) {
        if (!valid) {
            throw new Failure(10022, field + " missing or malformed");
        }
    }

    private static String decrypt(String base64) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(ICBC_KEY, "AES"));
            return new String(cipher.doFinal(Base64.getDecoder().decode(base64)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new Failure(10024, "cannot decrypt");
        }
    }

    private JsonObject plateByNo(String plateNo) {
        return state.plates.stream().filter(p -> p.get("plateNo").getAsString().equals(plateNo))
                .findFirst().orElse(null);
    }

    private JsonObject plateById(Integer plateId) {
        return state.plates.stream().filter(p -> plateId != null && p.get("plateId").getAsInt() == plateId)
                .findFirst().orElse(null);
    }

    /** The certification of the plate, or null. */
    private JsonObject vehicle(int plateId) {
        return state.vehicles.stream().filter(v -> v.get("plateId").getAsInt() == plateId)
                .findFirst().orElse(null);
    }

    /** The PlateInfo fields of a plate. */
    private static JsonObject plateInfo(JsonObject plate) {
        JsonObject info = new JsonObject();
        for (String field : new String[]{"plateId", "plateNo", "plateColor", "balanceDeductionState"}) {
            info.add(field, plate.get(field));
        }
        info.addProperty("needConfirm", false);
        return info;
    }
}
