package com.sankuai.waimai.router.annotation;

import com.sankuai.waimai.router.core.UriInterceptor;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Stand-in for the WMRouter library: binds a link (scheme://host/path) to the annotated activity
 * or handler. An empty scheme means the router's default schemes. Read at run time by
 * Router.registerAnnotated.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface RouterUri {
    String scheme() default "";

    String host() default "";

    String[] path();

    Class<? extends UriInterceptor>[] interceptors() default {};
}
