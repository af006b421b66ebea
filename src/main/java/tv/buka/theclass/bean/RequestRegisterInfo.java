/*
 * Serializable bundle of registration input: codes, phone, password, parent and child names and a
 * parent type id.
 */
package tv.buka.theclass.bean;

import java.io.Serializable;

public class RequestRegisterInfo implements Serializable {
    public String teacher_num;
    public String verCode;
    public String phoneNum;
    public String password;
    public String parentName;
    public String childName;
    public int parentTypeId;
}
