/*
 * Declares a class with no fields or methods beyond the default constructor.
 */
package com.zenmeto.meeting.utils;

public class ShareUtil {
}
