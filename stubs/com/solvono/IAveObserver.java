// Stand-in for the Solvono native audio/video engine: the events the engine reports on a stream.
package com.solvono;

public interface IAveObserver {

    void OnTimeOut();

    void OnRTSPPCM(byte[] data, int len);

    void OnAvePlayDisconnetEvent(int nMediaType, long nVideoStreamId, long nAudioStreamId);

    void OnAvePublishDisconnetEvent(int nMediaType, long nVideoStreamId, long nAudioStreamId);

    void OnAveRTSPDisconnetEvent(int streamid, int error);
}
