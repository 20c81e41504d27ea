/*
 * Contract for fragments: layout id, view setup, data loading, swipe-back flag, click wiring.
 */
package com.q.jack_util.base;

import android.os.Bundle;

public interface IBaseFragment {

    int bindLayout();

    void initView(Bundle savedInstanceState);

    void getData();

    boolean isSwipeBack();

    void initClick();
}
