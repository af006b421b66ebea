/*
 * Integer priority levels from low to immediate, rising from one to four.
 */
package tv.buka.theclass.common.ImageLoader.mode;

public interface PriorityMode {

    int Priority_Low = 1;
    int Priority_Normal = 2;
    int Priority_High = 3;
    int Priority_Immediate = 4;
}
