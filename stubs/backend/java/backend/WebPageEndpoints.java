package backend;

import backend.BackendServer.Failure;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;

/**
 * Web page area of the backend stand-in: the address of the page of a type (getCFH5Url), one of
 * the pages in the data file's webPages, served by this server; the H5 pages that the app builds
 * itself (h5/page.html, served by BackendServer).
 */
class WebPageEndpoints {

    WebPageEndpoints(BackendServer server) {
        server.post("v1/mobile/getCFH5Url", req -> {
            String page = server.state.webPages.get(req.field("type"));
            if (page == null) {
                throw new Failure(10010, "unknown page type");
            }
            JsonObject data = new JsonObject();
            data.addProperty("stringValue", server.fileUrl(page));
            return data;
        });
    }

    /** The H5 page of a type and id (both numbers), or null when either is missing or malformed. */
    static byte[] h5Page(Request req) {
        String type = req.field("type");
        String id = req.field("id");
        if (type == null || id == null || !type.matches("\\d+") || !id.matches("\\d+")) {
            return null;
        }
        String html = "<html><body><h1>页面 " + type + "</h1><p>编号 " + id + "</p></body></html>";
        return html.getBytes(StandardCharsets.UTF_8);
    }
}
