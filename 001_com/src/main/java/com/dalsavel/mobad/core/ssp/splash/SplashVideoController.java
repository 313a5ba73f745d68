/*
 * Declares an empty public class with no fields or methods.
 */
package com.dalsavel.mobad.core.ssp.splash;

public class SplashVideoController {
}
