package tv.buka.theclass.bean;

import java.io.Serializable;

/**
 * A named code from the base info, such as a parent relation ({"name":"父亲","code":"2"}) or a
 * report reason.
 */
public class ParentIRelativeBean implements Serializable {

    public String code;
    public String name;
}
