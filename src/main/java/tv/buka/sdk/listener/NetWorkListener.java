package tv.buka.sdk.listener;

/**
 * Outcome of an HttpUtils request, called on the main thread with the tag the request was started with.
 */
public interface NetWorkListener {

    void GB_requestDidSuccess(String result, int tag);

    void GB_requestDidFailed(int tag);
}
