/*
 * Describes a reward offer for a habit target: a type, a display name, and items that each pair a
 * day count with a score.
 */
package tv.buka.theclass.bean;

import java.io.Serializable;
import java.util.List;

public class HabitTargetBounsBean implements Serializable {


    public int type;//目标类型：7为一周赏，30为一月赏
    public String name;//商品名称：一周、一月
    public List<Item> items;

    public static class Item {
        public int id;
        public int day;
        public String score;
    }

}
