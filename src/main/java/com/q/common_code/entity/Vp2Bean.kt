/*
 * Requires implementers to supply a name, an image and an age, each as a string.
 */
package com.q.common_code.entity

interface Vp2Bean {
    fun getName(): String

    fun getImage(): String

    fun getAge(): String
}
