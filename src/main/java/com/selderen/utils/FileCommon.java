/*
 * Runs a callback against a temporary file that holds given text, and removes the file afterwards.
 */
package com.selderen.utils;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * 文件通用操作
 */
public class FileCommon {

    /** 把内容写入临时文件，交给 handler 处理，结束后删除 */
    public static void tempFile(String content, FileFast handler) throws IOException {
        // Created in the platform's default temp directory with a unique name.
        File temp = File.createTempFile("temp", ".tmp");
        try {
            // Content is written as UTF-8.
            Files.write(temp.toPath(), content.getBytes(StandardCharsets.UTF_8));
            handler.handle(temp);
        } finally {
            // Runs even if the handler throws, and the result of delete is ignored.
            temp.delete();
        }
    }
}
