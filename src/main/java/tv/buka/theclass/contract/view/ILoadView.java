package tv.buka.theclass.contract.view;

/**
 * Every loading view must handle four outcomes separately: request failure, server error with
 * code, lost network, and empty result.
 */
public interface ILoadView extends IView {

    /**
     * 请求出错
     *
     * @param errMsg
     */
    void errorView(Throwable errMsg);

    /**
     * 服务器错误
     *
     * @param errMsg
     * @param code
     */
    void serverErrorView(String errMsg,int code);

    /**
     * 网络中断
     */
    void noNetWork();

    /**
     * 空布局
     */
    void emptyView();

}
