package com.sankuai.waimai.router.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Stand-in for the WMRouter library (not served by a registry): marks a class as the implementation
 * of a service that callers obtain through Router.getService(interface, key) or
 * Router.getAllServices(interface). Read at run time by Router.registerAnnotated.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface RouterService {
    Class<?>[] interfaces();

    String[] key() default {};

    boolean singleton() default false;
}
