// Stand-in for the CC video player SDK's player view: the framework's VideoView under the name the app
// uses (setVideoPath, start, pause, seekTo, getDuration, getCurrentPosition, getBufferPercentage,
// stopPlayback and the MediaPlayer listeners all come from VideoView).
package com.example.playersdk;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

public class CCPlayer extends VideoView {

    public CCPlayer(Context context) {
        super(context);
    }

    public CCPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CCPlayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
