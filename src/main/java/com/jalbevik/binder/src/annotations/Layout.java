/*
 * Field annotation kept at runtime with a required layout id, which ListInjector uses when it
 * builds its own adapter.
 */
package com.jalbevik.binder.src.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Layout {
    int value();
}
