/*
 * Serializable token record of an access token string, its expiry string, an int is_new value and
 * a role string. It can be built with or without the role, and each field can be changed through
 * its setter.
 */
package com.zenmeto.meeting.model;

import java.io.Serializable;

public class TemporaryTokenModel implements Serializable {
    private String access_token;
    /**
     * Kept as an unparsed String. Nothing here checks it or compares it against the current time.
     */
    private String expired_at;
    private int is_new;
    private String role;

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public String getExpired_at() {
        return expired_at;
    }

    public void setExpired_at(String expired_at) {
        this.expired_at = expired_at;
    }

    public int getIs_new() {
        return is_new;
    }

    public void setIs_new(int is_new) {
        this.is_new = is_new;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    /**
     * Leaves role null, so callers must handle a missing role or use the four-argument
     * constructor.
     */
    public TemporaryTokenModel(String access_token, String expired_at, int is_new) {
        this.access_token = access_token;
        this.expired_at = expired_at;
        this.is_new = is_new;
    }

    public TemporaryTokenModel(String access_token, String expired_at, int is_new, String role) {
        this.access_token = access_token;
        this.expired_at = expired_at;
        this.is_new = is_new;
        this.role = role;
    }

    /**
     * Includes the full access token text in the output, so logging this object writes the token
     * too.
     */
    @Override
    public String toString() {
        return "TemporaryTokenModel{" +
                "access_token='" + access_token + '\'' +
                ", expired_at='" + expired_at + '\'' +
                ", is_new=" + is_new +
                ", role='" + role + '\'' +
                '}';
    }
}
