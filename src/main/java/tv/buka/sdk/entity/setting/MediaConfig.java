/*
 * Holds the stream parameters a publish uses, read only through its getters; check() tells whether
 * they form a consistent set. With the defaults as they stand the check passes: 640, 480 and 15
 * are positive, min 100 is positive and at most max 500, and start and target 300 both lie inside
 * 100..500.
 */
package tv.buka.sdk.entity.setting;

import tv.buka.sdk.options.AudioCodecType;
import tv.buka.sdk.options.VideoCodecType;

/**
 * 直播流媒体参数: 640x480 at 15 fps, 100 to 500 kbps starting and aiming at 300, H264 and OPUS.
 */
public class MediaConfig {

    private int mWidth = 640;
    private int mHeight = 480;
    private int mStartBitrate = 300;
    private int mMaxBitrate = 500;
    private int mMinBitrate = 100;
    private int mTargetBitrate = 300;
    private int mMaxFramerate = 15;
    private AudioCodecType mAudioCodecType = AudioCodecType.AudioCodecTypeOPUS;
    private VideoCodecType mVideoCodecType = VideoCodecType.VideoCodecTypeH264;

    /**
     * Sizes and rates must be positive, the start and target bitrates within min..max, and both
     * codecs set.
     */
    public boolean check() {
        // Each bound is inclusive, so a start or target equal to min or max passes, and min == max
        // == start == target is a valid fixed-rate setting.
        return mWidth > 0 && mHeight > 0 && mMaxFramerate > 0
                && mMinBitrate > 0 && mMinBitrate <= mMaxBitrate
                && mStartBitrate >= mMinBitrate && mStartBitrate <= mMaxBitrate
                && mTargetBitrate >= mMinBitrate && mTargetBitrate <= mMaxBitrate
                && mAudioCodecType != null && mVideoCodecType != null;
    }

    public int getWidth() {
        return mWidth;
    }

    public int getHeight() {
        return mHeight;
    }

    public int getStartBitrate() {
        return mStartBitrate;
    }

    public int getMaxBitrate() {
        return mMaxBitrate;
    }

    public int getMinBitrate() {
        return mMinBitrate;
    }

    public int getTargetBitrate() {
        return mTargetBitrate;
    }

    public int getMaxFramerate() {
        return mMaxFramerate;
    }

    public AudioCodecType getAudioCodecType() {
        return mAudioCodecType;
    }

    public VideoCodecType getVideoCodecType() {
        return mVideoCodecType;
    }
}
