package com.selderen.utils;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Random;
import java.util.concurrent.ThreadLocalRandom;

/**
 * 字符图片验证码
 */
public class VerifyCodeUtils {

    /** 去掉易混淆的 0/O/1/I/l */
    private static final String CODES = "23456789ABCDEFGHJKLMNPQRSTUVWXYZ";

    /** 生成 size 位验证码 */
    public static String generateVerifyCode(int size) {
        Random random = ThreadLocalRandom.current();
        StringBuilder sb = new StringBuilder(size);
        for (int i = 0; i < size; i++) {
            sb.append(CODES.charAt(random.nextInt(CODES.length())));
        }
        return sb.toString();
    }

    /** 把验证码画成 w*h 的 JPEG 写入 os，返回验证码 */
    public static String outputImage(int w, int h, OutputStream os, String code) throws IOException {
        Random random = ThreadLocalRandom.current();
        BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g.setColor(new Color(235, 235, 235));
        g.fillRect(0, 0, w, h);
        // 干扰线
        for (int i = 0; i < 20; i++) {
            g.setColor(randomColor(random, 150, 220));
            g.drawLine(random.nextInt(w), random.nextInt(h), random.nextInt(w), random.nextInt(h));
        }
        int n = Math.max(code.length(), 1);
        int fontSize = Math.max(10, Math.min(h - 8, w / n));
        g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, fontSize));
        int step = w / (n + 1);
        for (int i = 0; i < code.length(); i++) {
            g.setColor(randomColor(random, 20, 120));
            double theta = (random.nextDouble() - 0.5) * 0.6;
            int x = step * i + step / 2;
            int y = h / 2 + fontSize / 3;
            g.rotate(theta, x, y);
            g.drawString(String.valueOf(code.charAt(i)), x, y);
            g.rotate(-theta, x, y);
        }
        g.dispose();
        ImageIO.write(image, "jpg", os);
        return code;
    }

    static Color randomColor(Random random, int from, int to) {
        return new Color(from + random.nextInt(to - from), from + random.nextInt(to - from), from + random.nextInt(to - from));
    }
}
