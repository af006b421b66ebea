/*
 * Holds four client identification strings and copies them into a new RequestParams map under
 * camelCase keys.
 */
package tv.buka.theclass.utils.encode;

public class BaseRequestInfo {

    private String base_info = "";
    private String app_key = "";
    private String interface_version = "";
    private String app_version = "";

    public BaseRequestInfo(String base_info, String app_key,
                           String interface_version, String app_version) {
        this.base_info = base_info;
        this.app_key = app_key;
        this.interface_version = interface_version;
        this.app_version = app_version;
    }

    /**
     * A new map is built on each call, so callers may add or clear entries freely; null fields are
     * stored as empty strings by RequestParams.put.
     */
    public RequestParams getConstantParams() {
        RequestParams baseParams = new RequestParams();
        baseParams.put("baseInfo", base_info);
        baseParams.put("appKey", app_key);
        baseParams.put("interfaceVersion", interface_version);
        baseParams.put("appVersion", app_version);
        return baseParams;
    }
}
