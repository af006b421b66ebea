/*
 * Generic carrier of a title, an id, a Class object and one Serializable payload.
 */
package tv.buka.theclass.bean;

import java.io.Serializable;

public class ParamInfo<T> implements Serializable {
    public String title;
    public int id;

    public Class<T> clazz;
    public Serializable obj;

}
