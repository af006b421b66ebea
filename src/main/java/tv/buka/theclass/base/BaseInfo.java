/*
 * Serializable reply envelope with an integer result, a message and typed data.
 */
package tv.buka.theclass.base;

import java.io.Serializable;

public class BaseInfo<T> implements Serializable{
    public int result;
    public String msg;
    public T data;
}
