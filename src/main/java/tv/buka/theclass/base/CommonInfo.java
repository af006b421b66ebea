/*
 * Selectable named entry with ids and a checked flag, plus three consecutive type constants: 1, 2,
 * 3.
 */
package tv.buka.theclass.base;

public class CommonInfo {
    public int id;
    public int parent_id;
    public int _id;
    public String name;
    public boolean isChecked;

    public static final int GENDER = 0x001;
    public static final int ADDRESS = GENDER + 1;
    public static final int RELATION = ADDRESS + 1;
}
