/*
 * Serializable record of one organization data item: a title, a download URL and an id, kept
 * private behind getters and setters that only read or assign the field.
 */
package tv.buka.theclass.bean;

import java.io.Serializable;

public class OriganizationDataInfo implements Serializable {

    /**
     * data_title：机构数据标题
     * download_url：机构数据下载地址
     * data_id：机构数据ID
     */
    private String data_title;
    private String download_url;
    /**
     * data_id stays 0 until setData_id is called.
     */
    private int data_id;

    public String getData_title() {
        return data_title;
    }

    public void setData_title(String data_title) {
        this.data_title = data_title;
    }

    public String getDownload_url() {
        return download_url;
    }

    public void setDownload_url(String download_url) {
        this.download_url = download_url;
    }

    public int getData_id() {
        return data_id;
    }

    public void setData_id(int data_id) {
        this.data_id = data_id;
    }
}
