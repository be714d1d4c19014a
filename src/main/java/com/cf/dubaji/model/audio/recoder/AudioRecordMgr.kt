/*
 * Records mono 16-bit PCM from the microphone at 44100 Hz into a WAV file. start() creates and
 * starts an AudioRecord, then a writer thread runs writeRecordingFile, which reads into a shared
 * buffer, updates the peak amplitude and keeps every sample in memory until isRecording turns
 * false. Only then is the header built from the byte count and written ahead of the data. stop()
 * clears the flag, waits for the writer and only then stops and releases the recorder, while
 * maxAmplitude hands the peak to a polling thread.
 */
package com.cf.dubaji.model.audio.recoder

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.media.AudioFormat
import android.media.AudioRecord
import android.media.MediaRecorder
import androidx.core.content.ContextCompat
import com.cf.dubaji.AweApplication
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.concurrent.atomic.AtomicInteger
import kotlin.math.log10

class AudioRecordMgr {
    companion object {
        /**
         * 开始录制音频并且写入文件
         */
        private fun writeRecordingFile(fullPath: String, mAudioRecord: AudioRecordMgr, buffer: ByteArray) {
            try {
                // With under 1 MiB free in the app files directory it returns before opening any
                // file, so no file is produced.
                if (AweApplication.context.filesDir.freeSpace < 1024 * 1024L)
                    return
                val path = fullPath
                val aFile = File(path)
                if (!aFile.exists()) {
                    aFile.parentFile?.mkdirs()
                }
                // Samples stay in memory because the header needs the total data length, known
                // only after the loop; opening the FileOutputStream truncates an existing file at
                // once.
                val out = ByteArrayOutputStream()
                val outs = FileOutputStream(aFile)
                var numBytes = 0
                while (mAudioRecord.isRecording) {
                    val tmpRecord = mAudioRecord.audioRecord ?: break
                    // read数据
                    val bufferReadResult: Int = tmpRecord.read(buffer, 0, mAudioRecord.bufferSize)
                    mAudioRecord.trackMaxAmplitude(buffer, bufferReadResult)

                    // read returns a negative code on error; only positive counts are stored and
                    // counted.
                    if (bufferReadResult > 0) {
                        out.write(buffer, 0, bufferReadResult)
                        numBytes += bufferReadResult
                    }
                }
                val header: WaveHeader = mAudioRecord.createWavHeader(numBytes)
                outs.use {
                    it.write(header.header)

                    it.write(out.toByteArray())
                }
                out.close()
            } catch (e: IOException) {
                e.printStackTrace()
                // A file cut short is not a WAV; without it the caller reports the recording failed.
                File(fullPath).delete()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    private var audioRecord: AudioRecord? = null
    private val sampleRate = 44100
    private val channelConfig = AudioFormat.CHANNEL_IN_MONO
    private val audioFormat = AudioFormat.ENCODING_PCM_16BIT
    /**
     * The same minimum size is used for the AudioRecord and for each read.
     */
    private val bufferSize = AudioRecord.getMinBufferSize(sampleRate, channelConfig, audioFormat)

    var currentVol = 0.0
        private set

    /**
     * Written by start and stop on the caller thread and polled by the writer thread.
     */
    @Volatile
    var isRecording = false
        private set

    private var writer: Thread? = null

    /**
     * Written by the writer thread, read and reset by maxAmplitude on another thread.
     */
    private var amplitude = AtomicInteger(0)


    /**
     * Little-endian: b1 masked to the low byte, b2 keeps its sign as the high byte, e.g. 0x34,
     * 0x12 gives 4660 and 0x00, 0xFF gives -256.
     */
    private fun bytesToShort(b1: Byte, b2: Byte): Short {
        return ((b1.toInt() and 0xff) or (b2.toInt() shl 8)).toShort()
    }

    // 根据录音数据计算当前振幅
    private fun getVolume(audioData: ByteArray, length: Int): Double {
        var sum = 0.0
        if (length <= 0)
            return sum
        // Two bytes per sample; an odd trailing byte is ignored.
        val len = length shr 1
        (0 until len).forEach {
            val index = it shl 1
            val value = bytesToShort(audioData[index], audioData[index + 1]).toDouble()
            sum += value * value
        }
        // Mean square in decibels: samples all equal to 100 give 10*log10(10000) = 40; all-zero
        // input gives negative infinity.
        return log10((sum / len)) * 10.0
    }


    private fun trackMaxAmplitude(audioData: ByteArray, length: Int) {
        if (length <= 0)
            return
        val len = length shr 1
        (0 until len).forEach {
            val index = it shl 1
            // Converted to Int before negating, so -32768 becomes 32768 instead of overflowing a
            // Short.
            var value: Int = bytesToShort(audioData[index], audioData[index + 1]).toInt()
            if (value < 0)
                value = -value
            if (amplitude.get() < value)
                amplitude.set(value)
        }
    }


    @SuppressLint("MissingPermission")
    fun start(audioFilePath: String) {
        // A second start while recording is ignored, keeping the current file and thread.
        if (isRecording) return
        try {
            val buffer = ByteArray(bufferSize)
            val record = AudioRecord(MediaRecorder.AudioSource.MIC, sampleRate, channelConfig, audioFormat, bufferSize)
            // Stored before startRecording so the catch below can release it if starting fails.
            audioRecord = record
            record.startRecording()
            // Set before the thread starts; otherwise the writer loop would see false and exit at
            // once.
            isRecording = true
            writer = Thread { writeRecordingFile(audioFilePath, this, buffer) }.apply { start() }
        } catch (e: IOException) {
            e.printStackTrace()
        } catch (e: Exception) {
            e.printStackTrace()
            isRecording = false
            audioRecord?.release()
            audioRecord = null
        }
    }

    fun stop() {
        if (isRecording) {
            isRecording = false
            // The writer writes the file once its loop ends: wait for it, so callers read a whole file.
            writer?.join()
            // Released only after the writer has left its loop, so read never runs on a released
            // recorder.
            val record = audioRecord
            audioRecord = null
            record?.stop()
            record?.release()
        }
    }

    private fun createWavHeader(totalAudioLen: Int): WaveHeader {
        // Adds the 36 header bytes after the first 8, e.g. 88200 data bytes give 88236.
        val totalDataLen = totalAudioLen + 36  //不包含前8个字节的WAV文件总长度
        val channels = 1

        return WaveHeader().apply {
            fileLength = totalDataLen
            fmtHdrLen = 16
            bitsPerSample = 16
            this.channels = channels.toShort()
            formatTag = 0x0001
            samplesPerSec = sampleRate
            // Mono 16-bit gives blockAlign 2 and avgBytesPerSec 2 * 44100 = 88200.
            blockAlign = (channels * (bitsPerSample / 8)).toShort()
            avgBytesPerSec = blockAlign * samplesPerSec
            dataHdrLen = totalAudioLen
        }
    }

    /**
     * Returns true when RECORD_AUDIO is not granted, so true means the permission is missing.
     */
    fun checkPermission(context: Context) = ContextCompat.checkSelfPermission(context,
            Manifest.permission.RECORD_AUDIO
    ) != PackageManager.PERMISSION_GRANTED


    /**
     * Returns the peak since the previous read and resets it to 0, so a second read without new
     * audio gives 0.
     */
    val maxAmplitude: Int get() = (amplitude.getAndSet(0))

}
