/*
 * Serializable type that declares no fields or methods.
 */
package com.zenmeto.meeting.model;

import java.io.Serializable;

public class AreaModel implements Serializable {
}
