/*
 * Writes the fields the caller set into a standard WAV header, in field order, to sit in front of
 * raw PCM data.
 */
package com.cf.dubaji.model.audio.recoder

import java.nio.ByteBuffer
import java.nio.ByteOrder

/**
 * The 44-byte header of a PCM WAV file: RIFF chunk, fmt chunk and the data chunk's header, in
 * little-endian order.
 */
class WaveHeader {
    /**
     * In the RIFF format this is the file size minus 8, i.e. the PCM data length plus 36.
     */
    var fileLength: Int = 0
    var fmtHdrLen: Int = 0
    var formatTag: Short = 0
    var channels: Short = 0
    var samplesPerSec: Int = 0
    var avgBytesPerSec: Int = 0
    var blockAlign: Short = 0
    var bitsPerSample: Short = 0
    var dataHdrLen: Int = 0

    /**
     * Builds a new array on every read. For example, 16 kHz mono 16-bit PCM needs samplesPerSec
     * 16000, blockAlign 2, avgBytesPerSec 32000 and bitsPerSample 16.
     */
    val header: ByteArray
        get() = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN).apply {
            put("RIFF".toByteArray(Charsets.US_ASCII))
            putInt(fileLength)
            put("WAVE".toByteArray(Charsets.US_ASCII))
            put("fmt ".toByteArray(Charsets.US_ASCII))
            putInt(fmtHdrLen)
            putShort(formatTag)
            putShort(channels)
            putInt(samplesPerSec)
            putInt(avgBytesPerSec)
            putShort(blockAlign)
            putShort(bitsPerSample)
            put("data".toByteArray(Charsets.US_ASCII))
            putInt(dataHdrLen)
        }.array()
}
