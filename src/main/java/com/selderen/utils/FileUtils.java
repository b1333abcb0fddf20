/*
 * File-system helpers that copy a file or directory tree without overwriting and join path
 * segments with exactly one separator between them.
 */
package com.selderen.utils;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/**
 * 文件工具
 */
public class FileUtils {

    /** 递归复制文件或目录内容到 dest；dest 已有的文件不覆盖 */
    public static void copyFileOrDir(File src, File dest) throws IOException {
        if (src.isDirectory()) {
            // The directory is created before its children are copied into it.
            if (!dest.exists()) dest.mkdirs();
            File[] children = src.listFiles();
            // listFiles gives null on an I/O error, and the directory is then left empty.
            if (children == null) return;
            for (File child : children) {
                copyFileOrDir(child, new File(dest, child.getName()));
            }
        } else if (!dest.exists()) {
            File parent = dest.getParentFile();
            // Creates missing parent directories so Files.copy can write the target.
            if (parent != null && !parent.exists()) parent.mkdirs();
            Files.copy(src.toPath(), dest.toPath());
        }
    }

    /** 用系统分隔符拼接路径，连接处只保留一个分隔符 */
    public static String splicePaths(String... paths) {
        StringBuilder sb = new StringBuilder();
        for (String p : paths) {
            // Null or empty segments are skipped without adding a separator.
            if (p == null || p.isEmpty()) continue;
            if (sb.length() == 0) {
                // The first segment is kept as given, including any leading separator.
                sb.append(p);
                continue;
            }
            while (sb.length() > 0 && isSeparator(sb.charAt(sb.length() - 1))) sb.setLength(sb.length() - 1);
            int i = 0;
            while (i < p.length() && isSeparator(p.charAt(i))) i++;
            sb.append(File.separator).append(p, i, p.length());
        }
        return sb.toString();
    }

    private static boolean isSeparator(char c) {
        return c == '/' || c == '\\';
    }
}
