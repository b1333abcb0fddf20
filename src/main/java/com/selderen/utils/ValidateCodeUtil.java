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
 * 算术图片验证码
 */
public class ValidateCodeUtil {

    /** 画出 "a+b=?"（a、b 为 1~9）的 JPEG 写入 os，返回答案 */
    public static int arithmeticVerifyingCode(OutputStream os) throws IOException {
        Random random = ThreadLocalRandom.current();
        int a = 1 + random.nextInt(9);
        int b = 1 + random.nextInt(9);
        int w = 120;
        int h = 40;
        BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g.setColor(new Color(235, 235, 235));
        g.fillRect(0, 0, w, h);
        for (int i = 0; i < 10; i++) {
            g.setColor(VerifyCodeUtils.randomColor(random, 150, 220));
            g.drawLine(random.nextInt(w), random.nextInt(h), random.nextInt(w), random.nextInt(h));
        }
        g.setColor(new Color(40, 40, 120));
        g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 24));
        g.drawString(a + "+" + b + "=?", 12, 29);
        g.dispose();
        ImageIO.write(image, "jpg", os);
        return a + b;
    }
}
