/*
 * Integer codes for the kind of animation to apply, numbered from one.
 */
package tv.buka.theclass.common.ImageLoader.mode;

public interface AnimationMode {

    int Animation_Id = 1;
    int Animation = 2;
    int Animator = 3;
}
