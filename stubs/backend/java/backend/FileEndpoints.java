package backend;

import com.google.gson.JsonObject;

/**
 * File area of the backend stand-in: picture upload. The stored bytes are served by
 * BackendServer at files/NAME.
 */
class FileEndpoints {

    private final BackendServer server;
    private int uploads;

    FileEndpoints(BackendServer server) {
        this.server = server;
        server.post("v1/mobile/uploadPicture", this::uploadPicture);
    }

    /** Returned as PicInfo. The sign was checked by BackendServer. */
    private Object uploadPicture(Request req) {
        server.state.userByToken(req.field("token"));
        Request.Part picture = req.files.get("picture");
        String extension = picture.filename.replaceAll("^.*?(\\.\\w+)?$", "$1");
        String name = "upload" + (++uploads) + extension;
        server.state.fileBytes.put(name, picture.bytes);
        JsonObject picInfo = new JsonObject();
        picInfo.addProperty("pictureUrl", server.fileUrl(name));
        return picInfo;
    }
}
