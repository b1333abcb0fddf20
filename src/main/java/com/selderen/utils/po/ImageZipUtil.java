package com.selderen.utils.po;

import com.selderen.utils.ImgUtils;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageWriteParam;
import javax.imageio.ImageWriter;
import javax.imageio.stream.ImageOutputStream;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Objects;

/**
 * 图片压缩
 */
public class ImageZipUtil {

    /** ImageIO 能把文件读成图片时为 true */
    public static boolean isImg(File file) {
        return ImgUtils.isImg(file);
    }

    /**
     * 按比例缩小到 w*h 以内（w 或 h 为 0 时只按另一边），不放大；
     * 目标扩展名为 png 时写 PNG，否则按 quality 写 JPEG。src 不是图片时抛 NullPointerException
     */
    public static void zipImageFile(File src, File target, int w, int h, float quality) throws IOException {
        BufferedImage img = Objects.requireNonNull(ImageIO.read(src), "not an image: " + src);
        int sw = img.getWidth();
        int sh = img.getHeight();
        double scale = 1;
        if (w > 0 && h > 0) scale = Math.min((double) w / sw, (double) h / sh);
        else if (w > 0) scale = (double) w / sw;
        else if (h > 0) scale = (double) h / sh;
        scale = Math.min(scale, 1);
        int tw = Math.max(1, (int) Math.round(sw * scale));
        int th = Math.max(1, (int) Math.round(sh * scale));
        boolean png = target.getName().toLowerCase().endsWith(".png");

        BufferedImage out = new BufferedImage(tw, th, png ? BufferedImage.TYPE_INT_ARGB : BufferedImage.TYPE_INT_RGB);
        Graphics2D g = out.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
        if (!png) {
            g.setColor(java.awt.Color.WHITE);
            g.fillRect(0, 0, tw, th);
        }
        g.drawImage(img, 0, 0, tw, th, null);
        g.dispose();

        if (png) {
            ImageIO.write(out, "png", target);
            return;
        }
        ImageWriter writer = ImageIO.getImageWritersByFormatName("jpg").next();
        ImageWriteParam param = writer.getDefaultWriteParam();
        param.setCompressionMode(ImageWriteParam.MODE_EXPLICIT);
        param.setCompressionQuality(quality);
        try (OutputStream os = new FileOutputStream(target);
             ImageOutputStream ios = ImageIO.createImageOutputStream(os)) {
            writer.setOutput(ios);
            writer.write(null, new IIOImage(out, null, null), param);
        } finally {
            writer.dispose();
        }
    }
}
