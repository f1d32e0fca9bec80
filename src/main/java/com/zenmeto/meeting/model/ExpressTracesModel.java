/*
 * Read-only station text and time for one trace entry, both kept as strings.
 */
package com.zenmeto.meeting.model;

import java.io.Serializable;

public class ExpressTracesModel implements Serializable {
    private String AcceptStation;
    private String AcceptTime;

    public String getAcceptStation() {
        return AcceptStation;
    }

    public String getAcceptTime() {
        return AcceptTime;
    }
}
