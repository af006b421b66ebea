// Stand-in for the Solvono native audio/video engine: the video codec settings of a stream.
package com.solvono;

public class VideoCodecInst {
    public String plName;
    public int width;
    public int height;
    public int startBitrate;
    public int maxBitrate;
    public int minBitrate;
    public int targetBitrate;
    public int maxFramerate;
}
