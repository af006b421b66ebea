package tv.buka.sdk.listener;

import tv.buka.sdk.entity.Stream;

/**
 * 房间直播流事件
 */
public interface MediaListener {

    void onStreamCreated(Stream stream);

    /**
     * @param stream the stream removed from the list, or null when it was not in the list
     */
    void onStreamDestroyed(Stream stream);

    void onStreamChanged();
}
