package com.zenmeto.meeting.components.im;

import java.io.Serializable;

public class PresentModel implements Serializable {
}
