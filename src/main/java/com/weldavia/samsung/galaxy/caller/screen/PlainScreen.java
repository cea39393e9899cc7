/*
 * A final subclass of AbstractSmsHelper that adds no members of its own.
 */
package com.weldavia.samsung.galaxy.caller.screen;

public final class PlainScreen extends AbstractSmsHelper {
  
}
