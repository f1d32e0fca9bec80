package com.zenmeto.meeting.utils;

import java.io.File;

public class FileUtils {

    // Size in bytes, 0 when the file does not exist.
    public static long getFileSize(String path) {
        if (path == null) {
            return 0;
        }
        File file = new File(path);
        return file.isFile() ? file.length() : 0;
    }
}
