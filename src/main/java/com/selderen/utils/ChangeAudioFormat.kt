/*
 * Converts an audio file to mp3 by running the ffmpeg executable found on the system path and
 * waiting for it to finish.
 */
package com.selderen.utils

import java.io.File
import java.io.IOException

/**
 * 音频格式转换（调用系统 ffmpeg）
 */
object ChangeAudioFormat {

    /**把 src（如 amr）转成 mp3；没有 ffmpeg 或转换失败时抛 RuntimeException*/
    fun parseMp3(src: File, mp3: File) {
        // The -y flag makes ffmpeg overwrite an existing mp3, and merging stderr into stdout
        // leaves one stream to drain.
        val process = try {
            ProcessBuilder("ffmpeg", "-y", "-i", src.absolutePath, mp3.absolutePath)
                .redirectErrorStream(true).start()
        } catch (e: IOException) {
            throw RuntimeException("ffmpeg not found, cannot convert ${src.name} to mp3", e)
        }
        // Reading all output before waitFor keeps ffmpeg from blocking on a full pipe buffer.
        val output = process.inputStream.bufferedReader().readText()
        val code = process.waitFor()
        // Any non-zero exit code fails, and only the last 500 characters of output go into the
        // message.
        if (code != 0) throw RuntimeException("ffmpeg failed ($code) converting ${src.name} to mp3: ${output.takeLast(500)}")
    }
}
