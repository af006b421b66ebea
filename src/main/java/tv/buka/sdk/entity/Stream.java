/*
 * Carries one stream's description: the session, user, login, role and nickname values passed up
 * to User, plus ids, frame size, bitrate limits, frame rate, codec and type codes, source ip and a
 * timestamp. StreamBlock builds it through bean() after parsing or assembling those values, and
 * this class only stores them. No setter checks ranges or ordering, so a min bitrate above the max
 * or a zero width is kept exactly as given.
 */
package tv.buka.sdk.entity;

public class Stream extends User{

	private long aid;
	private long vid;
	private int width;
	private int height;
	private int startBitrate;
	private int maxBitrate;
	private int minBitrate;
	private int targetBitrate;
	private int maxFramerate;
	private int contentType;//视频内容类型
	private int videoType;
	private int audioCodecCode;
	private int videoCodecCode;
	private String ip;
	/**
	 * Unit is whatever the caller supplies; StreamBlock copies it from the parsed or given value
	 * without conversion.
	 */
	private long timestamp;

	/**
	 * Parameter order differs from the field order: the two codec codes come before contentType
	 * and videoType, which is the order StreamBlock.bean() passes them; swapping these ints still
	 * compiles, so keep both sides in step.
	 */
	public Stream(String sessionId, String userId, String loginId, int role,
			String userNickname, long aid, long vid, int width, int height,
			int startBitrate, int maxBitrate, int minBitrate,
			int targetBitrate, int maxFramerate, int audioCodecCode,
			int videoCodecCode, int contentType, int videoType, String ip,
			long timestamp) {

		// User receives the five identity values first; each stream field is then assigned through
		// its setter.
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

	public long getAid() {
		return aid;
	}

	public void setAid(long aid) {
		this.aid = aid;
	}
	
	public long getVid() {
		return vid;
	}

	public void setVid(long vid) {
		this.vid = vid;
	}

	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public int getHeight() {
		return height;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public int getStartBitrate() {
		return startBitrate;
	}

	public void setStartBitrate(int startBitrate) {
		this.startBitrate = startBitrate;
	}

	public int getMaxBitrate() {
		return maxBitrate;
	}

	public void setMaxBitrate(int maxBitrate) {
		this.maxBitrate = maxBitrate;
	}

	public int getMinBitrate() {
		return minBitrate;
	}

	public void setMinBitrate(int minBitrate) {
		this.minBitrate = minBitrate;
	}

	public int getTargetBitrate() {
		return targetBitrate;
	}

	public void setTargetBitrate(int targetBitrate) {
		this.targetBitrate = targetBitrate;
	}

	public int getMaxFramerate() {
		return maxFramerate;
	}

	public void setMaxFramerate(int maxFramerate) {
		this.maxFramerate = maxFramerate;
	}

	public int getContentType() {
		return contentType;
	}

	public void setContentType(int contentType) {
		this.contentType = contentType;
	}

	public String getIp() {
		return ip;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}

	public int getVideoType() {
		return videoType;
	}

	public void setVideoType(int videoType) {
		this.videoType = videoType;
	}

	public int getAudioCodecCode() {
		return audioCodecCode;
	}

	public void setAudioCodecCode(int audioCodecCode) {
		this.audioCodecCode = audioCodecCode;
	}

	public int getVideoCodecCode() {
		return videoCodecCode;
	}

	public void setVideoCodecCode(int videoCodecCode) {
		this.videoCodecCode = videoCodecCode;
	}

	public long getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}
}
