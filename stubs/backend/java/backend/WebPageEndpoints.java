package backend;

import backend.BackendServer.Failure;

import com.google.gson.JsonObject;

/**
 * Web page area of the backend stand-in: the address of the page of a type (getCFH5Url), one of
 * the pages in the data file's webPages, served by this server.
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
}
