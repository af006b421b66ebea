/*
 * Serializable record of one organization's contact details, description, id and image URLs, held
 * in public fields that callers set directly.
 */
package tv.buka.theclass.bean;

import java.io.Serializable;

public class OrgainzationBean implements Serializable{

    public String organizationAddress;
    public String organizationDescription;
    public int organizationId;
    public String organizationImgUrl;
    public String organizationLogoUrl;
    public String organizationName;
    public String organizationTel;

}
