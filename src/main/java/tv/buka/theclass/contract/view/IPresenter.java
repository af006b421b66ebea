/*
 * Adds a single detachView call to the empty IView marker, and every presenter contract inherits
 * it.
 */
package tv.buka.theclass.contract.view;

public interface IPresenter extends IView
{
    /**
     * 方法描述：detachView
     */
    void detachView();

}
