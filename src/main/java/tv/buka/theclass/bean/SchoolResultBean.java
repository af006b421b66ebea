/*
 * Serializable id and name pair describing a school result.
 */
package tv.buka.theclass.bean;

import java.io.Serializable;

public class SchoolResultBean implements Serializable{

    public int id;
    public String name;

}
