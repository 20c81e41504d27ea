// Stand-in for Fragmentation X DefaultHorizontalAnimator (a plain holder; no animation resources here).
package me.yokeyword.fragmentation.anim;

/**
 * Empty here; the library's version sets horizontal slide animation resources.
 */
public class DefaultHorizontalAnimator extends FragmentAnimator {
}
