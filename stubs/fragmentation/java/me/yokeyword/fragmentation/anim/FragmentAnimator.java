// Stand-in for Fragmentation X FragmentAnimator: a plain holder (transition animations are not played here).
package me.yokeyword.fragmentation.anim;

/**
 * Empty here; the library's version holds enter, exit, pop-enter and pop-exit animation ids.
 */
public class FragmentAnimator {
}
