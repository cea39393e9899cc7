/*
 * Declares an empty final class Utils with no members.
 */
package com.weldavia.samsung.galaxy.caller.screen;

public final class Utils
{
}
