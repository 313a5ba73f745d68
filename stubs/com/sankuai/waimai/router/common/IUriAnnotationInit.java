package com.sankuai.waimai.router.common;

/**
 * Stand-in for the WMRouter library: a module that adds its links to the router's table when
 * Router.init runs (listed in generated.RouterIndex).
 */
public interface IUriAnnotationInit {
    void init(UriAnnotationHandler handler);
}
