// Stand-in for Fragmentation X DefaultNoAnimator.
package me.yokeyword.fragmentation.anim;

public class DefaultNoAnimator extends FragmentAnimator {
}
