package ml.alio.frame.common

import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.MultiFormatWriter
import com.google.zxing.client.j2se.MatrixToImageWriter
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel
import java.awt.BasicStroke
import java.awt.Color
import java.awt.RenderingHints
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO

/**
 * 二维码生成
 */
object ZXINGCode {

    private const val SIZE = 400

    /**
     * 生成 content 的二维码，logo 可读时画在中间（边长为二维码的 1/5）
     */
    fun drawLogoQRCode(logo: File?, content: String): BufferedImage {
        val hints = mapOf(
            EncodeHintType.CHARACTER_SET to "UTF-8",
            EncodeHintType.ERROR_CORRECTION to ErrorCorrectionLevel.H,
            EncodeHintType.MARGIN to 1
        )
        val matrix = MultiFormatWriter().encode(content, BarcodeFormat.QR_CODE, SIZE, SIZE, hints)
        val qr = MatrixToImageWriter.toBufferedImage(matrix)
        // 转为彩色图，logo 才不会丢色
        val image = BufferedImage(qr.width, qr.height, BufferedImage.TYPE_INT_RGB)
        val g = image.createGraphics()
        g.drawImage(qr, 0, 0, null)
        val logoImage = logo?.takeIf { it.canRead() }?.let { ImageIO.read(it) }
        if (logoImage != null) {
            val w = image.width / 5
            val h = image.height / 5
            val x = (image.width - w) / 2
            val y = (image.height - h) / 2
            g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR)
            g.color = Color.WHITE
            g.fillRect(x - 4, y - 4, w + 8, h + 8)
            g.drawImage(logoImage, x, y, w, h, null)
            g.stroke = BasicStroke(1f)
            g.color = Color.LIGHT_GRAY
            g.drawRect(x - 4, y - 4, w + 8, h + 8)
        }
        g.dispose()
        return image
    }
}
