/*
 * Serializable version record whose updateType string is turned into a numeric code by
 * getUpdataType.
 */
package tv.buka.theclass.bean;

import java.io.Serializable;

public class VersionInfo implements Serializable {

    public String versionUrl;
    public String description;
    public String versionDisc;
    public String updateType;


    /**
     * Because the comparison is made on the literal, a null updateType returns 0 without throwing.
     * "suggest" gives 1, "force" gives 2, and anything else, such as "Force", gives 0.
     */
    public int getUpdataType() {
        if ("suggest".equals(updateType)) {
            return 1;
        } else if ("force".equals(updateType)) {
            return 2;
        }
        return 0;
    }
}
