/*
 * Field annotation kept at runtime, giving a numeric view id that defaults to View.NO_ID, plus
 * string id and method attributes.
 */
package com.jalbevik.binder.src.annotations;

import android.view.View;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Inject {
    int value() default View.NO_ID;
    String id() default "";
    String method() default "";
}
