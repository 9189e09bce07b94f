/*
 * Declares a utility class that has no members.
 */
package com.talralia.sweetspot.utils;

public class SerenityUtils {
}
