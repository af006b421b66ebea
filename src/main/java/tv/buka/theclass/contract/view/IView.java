package tv.buka.theclass.contract.view;

/**
 * 类描述：view部分
 */

public interface IView
{
}
