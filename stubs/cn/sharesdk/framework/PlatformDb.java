// Stand-in for ShareSDK (not served): no platform ever signs in, so the store holds nothing.
package cn.sharesdk.framework;

public class PlatformDb {
    public String getUserId() {
        return "";
    }

    public String getUserName() {
        return "";
    }

    public String getUserIcon() {
        return "";
    }

    public String getUserGender() {
        return "";
    }

    public String get(String key) {
        return "";
    }
}
