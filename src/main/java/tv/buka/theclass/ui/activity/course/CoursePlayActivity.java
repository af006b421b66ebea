package tv.buka.theclass.ui.activity.course;

import tv.buka.theclass.ui.activity.PlayerActivity;

/**
 * Plays a lesson video from the "url" extra. The player is PlayerActivity, which already plays a
 * "url" full screen; the course screens open it under this name.
 */
public class CoursePlayActivity extends PlayerActivity {
}
