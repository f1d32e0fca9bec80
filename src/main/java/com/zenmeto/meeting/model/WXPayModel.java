/*
 * Serializable, read-only set of seven payment request strings: appid, partnerid, prepayid,
 * packageX, noncestr, timestamp and sign. The timestamp is kept as text, with no numeric
 * conversion.
 */
package com.zenmeto.meeting.model;

import java.io.Serializable;

public class WXPayModel implements Serializable {
    private String appid;
    private String partnerid;
    private String prepayid;
    private String packageX;
    private String noncestr;
    private String timestamp;
    private String sign;

    public String getAppid() {
        return appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getPackageX() {
        return packageX;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getSign() {
        return sign;
    }
}
