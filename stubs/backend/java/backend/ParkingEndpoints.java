package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;

/**
 * Parking area of the backend stand-in: nearby parkings by distance from the given point, their
 * live status, the user's collected parkings, book orders, park records, the registered berth
 * and news. Every answer is computed from {@link BackendState}.
 */
class ParkingEndpoints {

    /** Parkings farther than this from the searched point are not "nearby" (metres). */
    static final int NEARBY_RADIUS = 3000;

    private final BackendServer server;
    private final BackendState state;

    ParkingEndpoints(BackendServer server) {
        this.server = server;
        state = server.state;
        // a booking given as validMinutes in the data file is made when the server starts
        for (JsonObject order : state.bookOrders) {
            if (!order.has("endTime")) {
                order.addProperty("endTime", System.currentTimeMillis() + order.get("validMinutes").getAsLong() * 60000);
            }
        }
        server.post("v1/mobile/mapNearbySearch", this::nearby);
        server.post("v1/mobile/getLeftParkingSpaceNum", this::status);
        server.post("v1/mobile/getParkingLotCollectionList", this::collections);
        server.post("v1/mobile/getBookOrderList", this::bookOrders);
        server.post("v1/mobile/getParkRecordList", this::parkRecords);
        server.post("v1/mobile/hasRegisteredBerth", this::registeredBerth);
        server.post("v1/mobile/getCFNews", this::news);
    }

    /** Parkings within NEARBY_RADIUS of (destLat, destLng), nearest first; the nearest has isNearest 1. */
    private Object nearby(Request req) {
        double lat = Double.parseDouble(req.field("destLat"));
        double lng = Double.parseDouble(req.field("destLng"));
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject parking : state.parkings) {
            JsonObject info = parkingInfo(parking);
            int distance = distance(lat, lng, parking.get("latitude").getAsDouble(), parking.get("longitude").getAsDouble());
            if (distance <= NEARBY_RADIUS) {
                info.addProperty("distance", distance);
                found.add(info);
            }
        }
        found.sort(Comparator.comparingInt(p -> p.get("distance").getAsInt()));
        JsonArray list = new JsonArray();
        for (JsonObject info : found) {
            info.addProperty("isNearest", list.size() == 0 ? 1 : 0);
            list.add(info);
        }
        return BackendServer.dataList(list, false);
    }

    /** The live status of the parkings whose ids are listed in parkIds ("1,2"). */
    private Object status(Request req) {
        JsonArray list = new JsonArray();
        for (String id : req.field("parkIds").split(",")) {
            JsonObject parking = state.parking(Long.parseLong(id.trim()));
            if (parking != null) {
                JsonObject info = new JsonObject();
                for (String key : new String[]{"parkId", "leftParkingSpaceNum", "isOnline", "isOperating"}) {
                    info.add(key, parking.get(key));
                }
                info.addProperty("isShort", isShort(parking));
                list.add(info);
            }
        }
        return BackendServer.dataList(list, false);
    }

    /** The user's collected parkings by ascending park id, after lastId. */
    private Object collections(Request req) {
        long userId = userId(req);
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject collection : state.collections) {
            long parkId = collection.get("parkId").getAsLong();
            if (collection.get("userId").getAsLong() == userId && parkId > req.intField("lastId")) {
                mine.add(parkingInfo(state.parking(parkId)));
            }
        }
        mine.sort(Comparator.comparingLong(p -> p.get("parkId").getAsLong()));
        return BackendServer.page(mine, req.intField("pageSize"));
    }

    /** requestType 1: orders still running (endTime ahead), 2: ended ones, else all; by id, after lastId. */
    private Object bookOrders(Request req) {
        long userId = userId(req);
        int type = req.intField("requestType");
        long now = System.currentTimeMillis();
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject order : state.bookOrders) {
            boolean running = order.get("endTime").getAsLong() > now;
            if (order.get("userId").getAsLong() == userId && order.get("id").getAsInt() > req.intField("lastId")
                    && (type == 1 ? running : type != 2 || !running)) {
                JsonObject info = order.deepCopy();
                info.remove("userId");
                mine.add(info);
            }
        }
        mine.sort(Comparator.comparingInt(o -> o.get("id").getAsInt()));
        return BackendServer.page(mine, req.intField("pageSize"));
    }

    /**
     * The user's park records, newest (highest recordId) first, those below lastId when it is above 0.
     * requestType 4: parking now or unpaid (parkState 1 or 2); 3: paid (parkState 3); else all.
     */
    private Object parkRecords(Request req) {
        long userId = userId(req);
        int type = req.intField("requestType");
        int lastId = req.intField("lastId");
        Predicate<Integer> wanted = type == 4 ? s -> s == 1 || s == 2 : type == 3 ? s -> s == 3 : s -> true;
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject record : state.parkRecords) {
            int recordId = record.get("recordId").getAsInt();
            if (record.get("userId").getAsLong() == userId && wanted.test(record.get("parkState").getAsInt())
                    && (lastId <= 0 || recordId < lastId)) {
                mine.add(BillEndpoints.recordInfo(record, state));
            }
        }
        mine.sort(Comparator.comparingInt((JsonObject r) -> r.get("recordId").getAsInt()).reversed());
        return BackendServer.page(mine, req.intField("pageSize"));
    }

    /**
     * registerStatus 1 with the record's ids when the user is parked (a record in parkState 1);
     * otherwise 0, affordable when the user's balance covers the preset amount.
     */
    private Object registeredBerth(Request req) {
        JsonObject user = state.userByToken(req.field("token"));
        JsonObject berth = new JsonObject();
        berth.addProperty("presetAmount", state.presetAmount);
        for (JsonObject record : state.parkRecords) {
            if (record.get("userId").equals(user.get("userId")) && record.get("parkState").getAsInt() == 1) {
                berth.addProperty("registerStatus", 1);
                berth.add("uniqueId", record.get("uniqueId"));
                berth.add("parkId", record.get("parkId"));
                berth.add("recordId", record.get("recordId"));
                berth.addProperty("isAffordable", 1);
                return berth;
            }
        }
        long balance = user.has("balance") ? user.get("balance").getAsLong() : 0;
        berth.addProperty("registerStatus", 0);
        berth.addProperty("isAffordable", balance >= state.presetAmount ? 1 : 0);
        return berth;
    }

    /** Newest first; picture and link "files/NAME" are served here. */
    private Object news(Request req) {
        List<JsonObject> news = new ArrayList<>();
        for (JsonObject item : state.news) {
            JsonObject info = item.deepCopy();
            for (String key : new String[]{"imageUrl", "linkUrl"}) {
                if (info.has(key) && info.get(key).getAsString().startsWith("files/")) {
                    info.addProperty(key, server.url() + info.get(key).getAsString());
                }
            }
            news.add(info);
        }
        news.sort(Comparator.comparing((JsonObject n) -> n.get("createTime").getAsString()).reversed());
        return BackendServer.page(news, Integer.MAX_VALUE);
    }

    /** A parking as ParkingInfo: coordinates as strings, isShort from its spaces. */
    private static JsonObject parkingInfo(JsonObject parking) {
        JsonObject info = parking.deepCopy();
        info.remove("totalParkingSpaceNum");
        info.addProperty("latitude", parking.get("latitude").getAsString());
        info.addProperty("longitude", parking.get("longitude").getAsString());
        info.addProperty("isShort", isShort(parking));
        return info;
    }

    /** Short when fewer than a tenth of the spaces are free. */
    private static int isShort(JsonObject parking) {
        return parking.get("leftParkingSpaceNum").getAsInt() * 10 < parking.get("totalParkingSpaceNum").getAsInt() ? 1 : 0;
    }

    /** Great-circle distance in metres. */
    static int distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return (int) Math.round(6371000 * 2 * Math.asin(Math.sqrt(a)));
    }

    private long userId(Request req) {
        return state.userByToken(req.field("token")).get("userId").getAsLong();
    }
}
