/*
 * A class-level on/off flag that defaults to true; it is kept in class files but cannot be read by
 * runtime reflection.
 */
package com.q.jack_util.base;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 左滑返回
 */
@Documented
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface BackEnable {
    boolean value() default true;
}
