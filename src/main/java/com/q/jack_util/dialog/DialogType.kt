/*
 * Integer constants 1, 2 and 3 named NUM, DECIMAL and ALL.
 */
package com.q.jack_util.dialog

interface DialogType {
    companion object {
        val NUM=1
        val DECIMAL=2
        val ALL=3

    }
}
