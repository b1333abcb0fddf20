package ml.alio.frame.common

import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.io.File
import java.util.Base64
import javax.imageio.ImageIO

/**
 * 图片与 base64 互转
 */
object Base64Util {

    /**
     * base64（可带 "data:image/xxx;base64," 前缀）解码到临时图片文件
     */
    fun parseImg(base64: String): File {
        var data = base64
        var format = "png"
        if (base64.startsWith("data:")) {
            val comma = base64.indexOf(',')
            if (comma >= 0) {
                Regex("^data:image/(\\w+)").find(base64)?.let { format = it.groupValues[1] }
                data = base64.substring(comma + 1)
            }
        }
        val file = File.createTempFile("img", ".$format")
        file.deleteOnExit()
        file.writeBytes(Base64.getMimeDecoder().decode(data))
        return file
    }

    /**
     * 图片的 PNG base64 文本（不带前缀）
     */
    fun getImageB64(image: BufferedImage): String {
        val out = ByteArrayOutputStream()
        ImageIO.write(image, "png", out)
        return Base64.getEncoder().encodeToString(out.toByteArray())
    }
}
