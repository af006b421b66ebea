/*
 * Adds nothing to BaseInfoNew; it only gives that response a distinct type.
 */
package tv.buka.theclass.bean;

import tv.buka.theclass.base.BaseInfoNew;

public class VerCodeInfo extends BaseInfoNew {
}
