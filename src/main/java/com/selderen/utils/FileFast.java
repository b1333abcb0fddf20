/*
 * Callback that receives the temporary file from FileCommon.tempFile.
 */
package com.selderen.utils;

import java.io.File;

/**
 * 临时文件回调
 */
@FunctionalInterface
public interface FileFast {
    void handle(File temp);
}
