/*
 * Decides whether a file is an image by trying to decode it with ImageIO.
 */
package com.selderen.utils;

import javax.imageio.ImageIO;
import java.io.File;
import java.io.IOException;

/**
 * 图片判断
 */
public class ImgUtils {

    /** ImageIO 能把文件读成图片时为 true */
    public static boolean isImg(File file) {
        try {
            // ImageIO.read returns null when no installed reader recognises the format; this
            // decodes the whole file, so it costs as much as loading the image.
            return file != null && file.isFile() && ImageIO.read(file) != null;
        } catch (IOException e) {
            // Unreadable files count as not an image.
            return false;
        }
    }

    /** 按路径判断 */
    public static boolean isImg(String path) {
        return path != null && isImg(new File(path));
    }
}
