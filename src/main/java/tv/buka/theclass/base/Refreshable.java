/*
 * Contract for screens that can reload their content through refresh().
 */
package tv.buka.theclass.base;

public interface Refreshable {
    /**
     * 某个页面支持刷新的，就实现刷新方法吧
     */
    void refresh();

}
