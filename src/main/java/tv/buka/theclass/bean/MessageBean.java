/*
 * Holds one message's id, title, image, content, time and URL scheme; jump passes the scheme to
 * JumpPageUtil only when canJump allows it.
 */
package tv.buka.theclass.bean;

import android.app.Activity;
import android.text.TextUtils;

import java.io.Serializable;

import tv.buka.theclass.utils.JumpPageUtil;

public class MessageBean implements Serializable {
    public int id;
    public String title;
    public String image;
    public String content;
    public long time;
    public String urlScheme;

    public void jump(Activity activity) {
        if (canJump()) {
            JumpPageUtil.jump(urlScheme, activity);
        }
    }

    /**
     * TextUtils.isEmpty treats both null and "" as empty, so either case blocks the jump.
     */
    public boolean canJump() {
        return !TextUtils.isEmpty(urlScheme);
    }
}
