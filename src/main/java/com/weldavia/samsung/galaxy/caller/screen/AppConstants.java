/*
 * Extends AbstractSmsHelper and adds one mutable static string, marker.
 */
package com.weldavia.samsung.galaxy.caller.screen;

public final class AppConstants extends AbstractSmsHelper{
	
	 public static String marker = "m";	 
}
