package com.callevan.gbp;

import java.io.File;

public class FileUtils {

    /**
     * Size in bytes; 0 when the file does not exist.
     */
    public static long getFileSize(String path) {
        return new File(path).length();
    }
}
