/*
 * Stream description block that converts between JSON text, a Stream bean and a TLV byte packet.
 * It adds fifteen media fields to the user fields of UserBlock: the string constructor reads them
 * all from incoming JSON, the field constructor takes them from the caller, bean() copies them
 * into a Stream, and json() writes them back under the same keys the parser reads. Unlike
 * ChatBlock and RpcBlock, tlv() takes its type character from the caller, and the timestamp is
 * never filled from the clock here.
 */
package tv.buka.sdk.entity.block;

import org.json.JSONException;
import org.json.JSONObject;

import tv.buka.sdk.entity.Stream;
import tv.buka.sdk.manager.PackageManager;

public class StreamBlock extends UserBlock{

    //aid
    private final String KEY_AID = "aid";
    //vid
    private final String KEY_VID = "vid";
    //width
    private final String KEY_WIDTH = "width";
    //height
    private final String KEY_HEIGHT = "height";
    //start_bitrate
    private final String KEY_START_BITRATE = "start_bitrate";
    //max_bitrate
    private final String KEY_MAX_BITRATE = "max_bitrate";
    //min_bitrate
    private final String KEY_MIN_BITRATE = "min_bitrate";
    //target_bitrate
    private final String KEY_TARGET_BITRATE = "target_bitrate";
    //max_framerate
    private final String KEY_MAX_FRAMERATE = "max_framerate";
    //audio_codec_code
    private final String KEY_AUDIO_CODEC_CODE = "audio_codec_code";
    //video_codec_code
    private final String KEY_VIDEO_CODEC_CODE = "video_codec_code";
    //content_type
    private final String KEY_CONTENT_TYPE = "content_type";
    //video_type
    private final String KEY_VIDEO_TYPE = "video_type";
    //ip
    private final String KEY_IP = "ip";
    //timestamp
    private final String KEY_TIMESTAMP = "timestamp";

    /**
     * Each field mirrors a Stream field of the same name; none is validated, so values pass
     * through unchanged.
     */
    private long mAid;
    private long mVid;
    private int mWidth;
    private int mHeight;
    private int mStartBitrate;
    private int mMaxBitrate;
    private int mMinBitrate;
    private int mTargetBitrate;
    private int mMaxFramerate;
    private int mContentType;
    private int mVideoType;
    private int mAudioCodecCode;
    private int mVideoCodecCode;
    private String mIp;
    /**
     * Copied as given in both constructors; no unit conversion happens in this class.
     */
    private long mTimestamp;

    public StreamBlock(String json) {
        super(json);

        try {

            // Every key is required and read in this order; the first missing or non-numeric one
            // throws, is printed, and leaves it and all later fields at 0, or null for ip. For
            // example, JSON lacking width still sets aid and vid, but width through timestamp stay
            // 0 and ip stays null.
            JSONObject obj = new JSONObject(json);

            setAid(obj.getLong(KEY_AID));
            setVid(obj.getLong(KEY_VID));
            setWidth(obj.getInt(KEY_WIDTH));
            setHeight(obj.getInt(KEY_HEIGHT));
            setStartBitrate(obj.getInt(KEY_START_BITRATE));
            setMaxBitrate(obj.getInt(KEY_MAX_BITRATE));
            setMinBitrate(obj.getInt(KEY_MIN_BITRATE));
            setTargetBitrate(obj.getInt(KEY_TARGET_BITRATE));
            setMaxFramerate(obj.getInt(KEY_MAX_FRAMERATE));
            setAudioCodecCode(obj.getInt(KEY_AUDIO_CODEC_CODE));
            setVideoCodecCode(obj.getInt(KEY_VIDEO_CODEC_CODE));
            setContentType(obj.getInt(KEY_CONTENT_TYPE));
            setVideoType(obj.getInt(KEY_VIDEO_TYPE));
            setIp(obj.getString(KEY_IP));
            setTimestamp(obj.getLong(KEY_TIMESTAMP));

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public StreamBlock(String sessionId, String userId, String loginId, int role, String userNickname, long aid, long vid, int width, int height,
                       int startBitrate, int maxBitrate, int minBitrate, int targetBitrate, int maxFramerate,
                       int audioCodecCode, int videoCodecCode, int contentType, int videoType, String ip, long timestamp) {
        // Passes the five user fields to UserBlock before the media fields are stored.
        super(sessionId, userId, loginId, role, userNickname);

        setAid(aid);
        setVid(vid);
        setWidth(width);
        setHeight(height);
        setStartBitrate(startBitrate);
        setMaxBitrate(maxBitrate);
        setMinBitrate(minBitrate);
        setTargetBitrate(targetBitrate);
        setMaxFramerate(maxFramerate);
        setAudioCodecCode(audioCodecCode);
        setVideoCodecCode(videoCodecCode);
        setContentType(contentType);
        setVideoType(videoType);
        setIp(ip);
        setTimestamp(timestamp);
    }

    /**
     * Argument order follows the Stream constructor, where the codec codes come before contentType
     * and videoType; a mismatch between the two still compiles because all four are ints.
     */
    @Override
    public Stream bean() {

        return new Stream(getSessionId(), getUserId(), getLoginId(), getRole(), getUserNickname(), getAid(), getVid(),
                getWidth(), getHeight(), getStartBitrate(), getMaxBitrate(), getMinBitrate(), getTargetBitrate(),
                getMaxFramerate(), getAudioCodecCode(), getVideoCodecCode(), getContentType(), getVideoType(), getIp(),
                getTimestamp());
    }

    /**
     * The caller chooses the type character, so the same payload can be framed under different
     * codes.
     */
    @Override
    public byte[] tlv(char type) {
        return PackageManager.getInstance().writeTlv(type, json().toString());
    }

    /**
     * All fifteen keys are written unconditionally, added to the object UserBlock.json() returns.
     */
    @Override
    protected JSONObject json() {

        JSONObject json = super.json();

        try {
            json.put(KEY_AID, getAid());
            json.put(KEY_VID, getVid());
            json.put(KEY_WIDTH, getWidth());
            json.put(KEY_HEIGHT, getHeight());
            json.put(KEY_START_BITRATE, getStartBitrate());
            json.put(KEY_MAX_BITRATE, getMaxBitrate());
            json.put(KEY_MIN_BITRATE, getMinBitrate());
            json.put(KEY_TARGET_BITRATE, getTargetBitrate());
            json.put(KEY_MAX_FRAMERATE, getMaxFramerate());
            json.put(KEY_AUDIO_CODEC_CODE, getAudioCodecCode());
            json.put(KEY_VIDEO_CODEC_CODE, getVideoCodecCode());
            json.put(KEY_CONTENT_TYPE, getContentType());
            json.put(KEY_VIDEO_TYPE, getVideoType());
            json.put(KEY_IP, getIp());
            json.put(KEY_TIMESTAMP, getTimestamp());
        } catch (JSONException e) {
            // A failed put is printed and the partly filled object is still returned.
            e.printStackTrace();
        }

        return json;
    }

    public long getAid() {
        return mAid;
    }

    public void setAid(long aid) {
        mAid = aid;
    }

    public long getVid() {
        return mVid;
    }

    public void setVid(long vid) {
        mVid = vid;
    }

    public int getWidth() {
        return mWidth;
    }

    public void setWidth(int width) {
        mWidth = width;
    }

    public int getHeight() {
        return mHeight;
    }

    public void setHeight(int height) {
        mHeight = height;
    }

    public int getStartBitrate() {
        return mStartBitrate;
    }

    public void setStartBitrate(int startBitrate) {
        mStartBitrate = startBitrate;
    }

    public int getMaxBitrate() {
        return mMaxBitrate;
    }

    public void setMaxBitrate(int maxBitrate) {
        mMaxBitrate = maxBitrate;
    }

    public int getMinBitrate() {
        return mMinBitrate;
    }

    public void setMinBitrate(int minBitrate) {
        mMinBitrate = minBitrate;
    }

    public int getTargetBitrate() {
        return mTargetBitrate;
    }

    public void setTargetBitrate(int targetBitrate) {
        mTargetBitrate = targetBitrate;
    }

    public int getMaxFramerate() {
        return mMaxFramerate;
    }

    public void setMaxFramerate(int maxFramerate) {
        mMaxFramerate = maxFramerate;
    }

    public int getContentType() {
        return mContentType;
    }

    public void setContentType(int contentType) {
        mContentType = contentType;
    }

    public int getVideoType() {
        return mVideoType;
    }

    public void setVideoType(int videoType) {
        mVideoType = videoType;
    }

    public String getIp() {
        return mIp;
    }

    public void setIp(String ip) {
        mIp = ip;
    }

    public int getVideoCodecCode() {
        return mVideoCodecCode;
    }

    public void setVideoCodecCode(int videoCodecCode) {
        mVideoCodecCode = videoCodecCode;
    }

    public int getAudioCodecCode() {
        return mAudioCodecCode;
    }

    public void setAudioCodecCode(int audioCodecCode) {
        mAudioCodecCode = audioCodecCode;
    }

    public long getTimestamp() {
        return mTimestamp;
    }

    public void setTimestamp(long mTimestamp) {
        // The parameter shares the field's name, so this. is needed; without it the assignment
        // would only reassign the parameter.
        this.mTimestamp = mTimestamp;
    }
}
