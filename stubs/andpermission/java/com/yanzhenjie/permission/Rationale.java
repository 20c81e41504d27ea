// Stand-in for AndPermission 1.x Rationale: go on asking, or give up.
package com.yanzhenjie.permission;

public interface Rationale {
    void resume();

    void cancel();
}
