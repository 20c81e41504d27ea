// Stand-in for Fragmentation X (me.yokeyword.fragmentation): the fragment type that the stack handles.
package me.yokeyword.fragmentation;

/**
 * This interface declares no methods, unlike Fragmentation's ISupportFragment, which declares the
 * delegate and the visibility and back-press callbacks.
 */
public interface ISupportFragment {
}
