/*
 * Serializable reply envelope carrying only a typed data payload.
 */
package tv.buka.theclass.base;

import java.io.Serializable;

public class BaseInfoNew<T> implements Serializable{
    public T data;
}
