// Part of the backend stand-in (BackendServer): the endpoints of one area of the app, registered from Endpoints.
package backend;

final class DiscoverEndpoints {

    static void register(BackendServer server) {
        final Store store = server.store();
    }
}
