/*
 * Declares an empty public class with no fields, methods or declared constructors.
 */
package com.zenmeto.meeting.https;

public class PersonalHttpTasks {
}
