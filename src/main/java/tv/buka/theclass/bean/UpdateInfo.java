/*
 * Update check response typed over the nested DataEntity, which carries product version details
 * and a second, shorter set of version fields.
 */
package tv.buka.theclass.bean;

import java.io.Serializable;

import tv.buka.theclass.base.BaseInfo;

public class UpdateInfo extends BaseInfo<UpdateInfo.DataEntity> {

    /**
     * Because DataEntity is not static, each instance holds a reference to an enclosing
     * UpdateInfo.
     */
    public class DataEntity implements Serializable {
        public int product_version_id;
        public int product_version_code;
        public String product_version_title;
        public String product_version_content;
        public int product_version_min_code;
        public String product_version_download_url;
        public String product_version_name;

        public String url;
        public String content;
        public String versionName;
        public String versionCode;
    }
}
