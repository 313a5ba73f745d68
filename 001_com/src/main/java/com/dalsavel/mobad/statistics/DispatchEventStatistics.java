/*
 * Declares a public class that has no fields or methods.
 */
package com.dalsavel.mobad.statistics;

public class DispatchEventStatistics {

}
