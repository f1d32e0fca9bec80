/*
 * Holds the custom push-message permission name as a constant, for code that checks or requests
 * that permission.
 */
package com.zenmeto.meeting;

public final class Manifest {
  
  public static final class permission {
    public static final String JPUSH_MESSAGE = "com.zenmeto.meeting.permission.JPUSH_MESSAGE";
  }
}
