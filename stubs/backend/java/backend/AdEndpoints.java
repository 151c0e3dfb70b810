package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/**
 * Advert area of the backend stand-in: the stored ads for an ad place (typeEvent) and park, with
 * their files served by this server.
 */
class AdEndpoints {

    private final BackendServer server;

    AdEndpoints(BackendServer server) {
        this.server = server;
        server.post("v1/mobile/getCFAdverts", this::adverts);
    }

    /** An ad without parkId (or 0) shows in every park; a target "files/NAME" is served here too. */
    private Object adverts(Request req) {
        int typeEvent = req.intField("typeEvent");
        Long parkId = req.longField("parkId");
        JsonArray list = new JsonArray();
        for (JsonObject ad : server.state.ads) {
            long adParkId = ad.has("parkId") ? ad.get("parkId").getAsLong() : 0;
            if (ad.get("typeEvent").getAsInt() != typeEvent || adParkId != 0 && !Long.valueOf(adParkId).equals(parkId)) {
                continue;
            }
            JsonObject info = ad.deepCopy();
            info.remove("typeEvent");
            info.remove("parkId");
            info.remove("file");
            info.addProperty("url", server.fileUrl(ad.get("file").getAsString()));
            String target = ad.has("target") ? ad.get("target").getAsString() : "";
            if (target.startsWith("files/")) {
                info.addProperty("target", server.url() + target);
            }
            list.add(info);
        }
        return BackendServer.dataList(list, false);
    }
}
