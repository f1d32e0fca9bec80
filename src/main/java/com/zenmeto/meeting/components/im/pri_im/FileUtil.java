/*
 * Maps file names to paths in an "im" folder under the app cache directory, creating the folder on
 * each call. isCacheFileExist is true only for an existing regular file.
 */
package com.zenmeto.meeting.components.im.pri_im;

import com.zenmeto.meeting.app.MyAppLike;

import java.io.File;

/**
 * 聊天图片、视频的本地缓存
 */
public class FileUtil {

    public static String getCacheFilePath(String fileName) {
        File dir = new File(MyAppLike.mContext.getCacheDir(), "im");
        dir.mkdirs();
        return new File(dir, fileName).getPath();
    }

    public static boolean isCacheFileExist(String fileName) {
        return new File(getCacheFilePath(fileName)).isFile();
    }
}
