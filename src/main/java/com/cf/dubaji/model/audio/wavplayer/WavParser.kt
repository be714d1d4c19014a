/*
 * Reads the canonical WAV header from an InputStream into a WavHeader as soon as a WavParser is
 * built. parseHeader takes the fields in fixed order, four-character tags byte by byte and numbers
 * as little-endian ints and shorts, expecting a 16-byte fmt chunk directly followed by the data
 * chunk. The stream is not closed, so after a complete parse it sits at the first sample byte. On
 * any exception the stack trace is printed and fields not yet read keep their defaults.
 */
package com.cf.dubaji.model.audio.wavplayer

import java.io.DataInputStream
import java.io.InputStream
import java.nio.ByteBuffer
import java.nio.ByteOrder

class WavParser {

    /**
     * Field defaults describe 8000 Hz mono 8-bit PCM; the parser overwrites them one by one.
     */
    class WavHeader {
        // RIFF Chunk
        var mChunkID = "RIFF"
        //RIFF Chunk Size
        var mChunkSize = 0
        // format
        var mFormat = "WAVE"

        // fmt Sub-chunk
        // Sub-chunk 1 ID
        var mSubChunk1ID = "fmt "
        //Sub-chunk 1 Size
        var mSubChunk1Size = 16
        //氨频格式  1
        var mAudioFormat: Short = 1
        //通道切  1
        var mNumChannel: Short = 1
        //采样牵   8000 ,16000, 44100, ...
        var mSampleRate = 8000
        //每秒字节数 SampleRate * NumChannels * BifsPerSample/8
        var mByteRate = 0
        //一次采样的大小 NumChannels * BitsPerSample/8
        var mBlockAlign: Short = 0
        //没次采样占的位数  8, 16, 24, 32
        var mBitsPerSample: Short = 8

        // data Sub-chunk
        //Sub-chunk 2 ID
        var mSubChunk2ID = "data"
        //Sub-chunk 2 size 数据长度
        var mSubChunk2Size = 0


        constructor()
        /**
         * Derives the rate fields: 44100 Hz, 1 channel, 16 bits give mByteRate 88200 and
         * mBlockAlign 2; mSubChunk2Size stays 0.
         */
        constructor(chunkSize: Int, sampleRateInHz: Int, channels: Int, bitsPerSample: Int) {
            this.mChunkSize = chunkSize

            this.mSampleRate = sampleRateInHz
            this.mBitsPerSample = bitsPerSample.toShort()
            this.mNumChannel = channels.toShort()

            this.mByteRate = sampleRateInHz * mNumChannel * mBitsPerSample / 8
            this.mBlockAlign = (mNumChannel * mBitsPerSample / 8).toShort()
        }

        override fun toString(): String {
            val sb = StringBuilder()
            sb.append("WavFileHeader{")
            sb.append("mChunkID='").append(mChunkID).append('\'')
            sb.append(", mChunkSize=").append(mChunkSize)
            sb.append(", mFormat='").append(mFormat).append('\'')
            sb.append(", mSubChunk1ID='").append(mSubChunk1ID).append('\'')
            sb.append(", mSubChunk1Size=").append(mSubChunk1Size)
            sb.append(", mAudioFormat=").append(mAudioFormat.toInt())
            sb.append(", mNumChannel=").append(mNumChannel.toInt())
            sb.append(", mSampleRate=").append(mSampleRate)
            sb.append(", mByteRate=").append(mByteRate)
            sb.append(", mBlockAlign=").append(mBlockAlign.toInt())
            sb.append(", mBitsPerSample=").append(mBitsPerSample.toInt())
            sb.append(", mSubChunk2ID='").append(mSubChunk2ID).append('\'')
            sb.append(", mSubChunk2Size=").append(mSubChunk2Size)
            sb.append('}')
            return sb.toString()
        }
    }

    private val inputStream: InputStream
    /**
     * Filled in during construction; nothing parses again afterwards.
     */
    val wavHeader = WavHeader()

    constructor(inputStream: InputStream) {
        this.inputStream = inputStream
        // Parsing runs once, here, taking the first 44 bytes of the stream.
        parseHeader()
    }

    private fun parseHeader() {
        // DataInputStream does no buffering of its own, so only header bytes are taken from the
        // wrapped stream.
        val mInput = DataInputStream(inputStream)
        val buffer = ByteArray(4)
        val short = ByteArray(2)

        try {
            // Each byte becomes one character; the tags are not compared with the expected values.
            wavHeader.mChunkID =
                mInput.readByte().toChar().toString() + mInput.readByte().toChar()
                    .toString() + mInput.readByte().toChar()
                    .toString() + mInput.readByte().toChar()
            mInput.read(buffer)
            wavHeader.mChunkSize = byteArrayToInt(buffer)
            wavHeader.mFormat =
                mInput.readByte().toChar().toString() + mInput.readByte().toChar()
                    .toString() + mInput.readByte().toChar()
                    .toString() + mInput.readByte().toChar()
            wavHeader.mSubChunk1ID =
                mInput.readByte().toChar().toString() + mInput.readByte().toChar()
                    .toString() + mInput.readByte().toChar()
                    .toString() + mInput.readByte().toChar()
            mInput.read(buffer)
            wavHeader.mSubChunk1Size = byteArrayToInt(buffer)
            // Two-byte fields reuse the short buffer and four-byte fields the 4-byte buffer.
            mInput.read(short)
            wavHeader.mAudioFormat = byteArrayToShort(short)

            mInput.read(short)
            wavHeader.mNumChannel = byteArrayToShort(short)

            mInput.read(buffer)
            wavHeader.mSampleRate = byteArrayToInt(buffer)

            mInput.read(buffer)
            wavHeader.mByteRate = byteArrayToInt(buffer)

            mInput.read(short)
            wavHeader.mBlockAlign = byteArrayToShort(short)

            mInput.read(short)
            wavHeader.mBitsPerSample = byteArrayToShort(short)

            wavHeader.mSubChunk2ID =
                mInput.readByte().toChar().toString() + mInput.readByte().toChar()
                    .toString() + mInput.readByte().toChar()
                    .toString() + mInput.readByte().toChar()
            mInput.read(buffer)
            wavHeader.mSubChunk2Size = byteArrayToInt(buffer)
        } catch (e: Exception) {
            // Reached for example when readByte hits the end of a short stream; the header keeps
            // what was parsed so far.
            e.printStackTrace()
        }
    }

    /**
     * Bytes 44 AC 00 00 give 0x0000AC44 = 44100.
     */
    private fun byteArrayToInt(b: ByteArray): Int {
        return ByteBuffer.wrap(b).order(ByteOrder.LITTLE_ENDIAN).int
    }

    /**
     * Bytes 01 00 give 1, the PCM format tag.
     */
    private fun byteArrayToShort(b: ByteArray): Short {
        return ByteBuffer.wrap(b).order(ByteOrder.LITTLE_ENDIAN).short
    }

}
