/*
 * Empty Serializable type that declares no fields or methods.
 */
package tv.buka.theclass.bean;

import java.io.Serializable;

public class OrgainzationDeatilBean implements Serializable{

}
