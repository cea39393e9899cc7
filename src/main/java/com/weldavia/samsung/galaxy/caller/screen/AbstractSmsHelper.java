package com.weldavia.samsung.galaxy.caller.screen;

/**
 * Common base of AppConstants and PlainScreen, the helper AddContactActivity picks by API level.
 */
public abstract class AbstractSmsHelper {
}
