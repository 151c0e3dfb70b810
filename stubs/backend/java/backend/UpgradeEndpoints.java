package backend;

import com.google.gson.JsonObject;

/**
 * Upgrade area of the backend stand-in: the update check. The latest package is the state's
 * latestApp {versionCode, minVersionCode, file}; an app below versionCode needs the update, one
 * below minVersionCode must take it (isForce 1). The package itself is served at files/FILE.
 */
class UpgradeEndpoints {

    UpgradeEndpoints(BackendServer server) {
        server.post("v1/mobile/checkAppUpdate", req -> {
            JsonObject latest = server.state.latestApp;
            int versionCode = req.intField("versionCode");
            JsonObject info = new JsonObject();
            info.addProperty("needUpdate", versionCode < latest.get("versionCode").getAsInt());
            info.addProperty("isForce", versionCode < latest.get("minVersionCode").getAsInt() ? 1 : 0);
            info.addProperty("apkName", "qujing-" + latest.get("versionCode").getAsInt());
            info.addProperty("downloadUrl", server.fileUrl(latest.get("file").getAsString()));
            return info;
        });
    }
}
