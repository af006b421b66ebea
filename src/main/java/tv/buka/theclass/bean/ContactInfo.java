/*
 * Serializable head image with school and grade names.
 */
package tv.buka.theclass.bean;

import java.io.Serializable;

public class ContactInfo implements Serializable{
    public String head;
    public String school_name;
    public String grade_name;
}
