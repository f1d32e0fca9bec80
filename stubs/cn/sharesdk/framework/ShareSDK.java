// Stand-in for ShareSDK (not served): hands out platforms that can neither sign in nor share.
package cn.sharesdk.framework;

public class ShareSDK {
    public static Platform getPlatform(String name) {
        return new Platform(name);
    }
}
