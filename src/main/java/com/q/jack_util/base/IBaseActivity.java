/*
 * Contract for activities: supply a layout id, build views from saved state, load data.
 */
package com.q.jack_util.base;

import android.os.Bundle;

public interface IBaseActivity {

    int bindLayout();

    void initView(Bundle savedInstanceState);

    void getData();

}
