/*
 * Behaviorless holder of a return value, stream ids and an IP-camera flag.
 */
package com.solvono;

public class StreamStatus{
	public int return_value;
	public int capture_id;
	//发布的流id
	public int publish_stream_id;
	//播放的流id
	public int play_stream_id;
	//播放的音频流id
	public int play_aid;
	//播放的视频流id
	public int play_vid;
	public boolean isIpCamera;
}
