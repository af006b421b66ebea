// Part of the backend stand-in (BackendServer): the endpoints of one area of the app, registered from Endpoints.
package backend;

final class LiveEndpoints {

    static void register(BackendServer server) {
        final Store store = server.store();
    }
}
