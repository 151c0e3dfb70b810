package backend;

/**
 * Configuration area of the backend stand-in: the app config kept in its state.
 */
class ConfigEndpoints {

    ConfigEndpoints(BackendServer server) {
        server.post("v1/mobile/getAppConfigInfo", req -> server.state.appConfig);
    }
}
