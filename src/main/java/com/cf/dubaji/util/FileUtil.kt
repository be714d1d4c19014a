/*
 * Static helpers for local files: parsing path strings, querying existence, size and times,
 * creating, deleting and moving files, copying streams, reading and writing text, bytes and JSON,
 * loading bitmaps, and checking a runtime permission. Most overloads taking a path string wrap it
 * in a File and call the File overload, which opens a stream and calls the stream overload that
 * does the work; the method that opened a stream closes it with CloseUtil.closeSilently in a
 * finally block. Most I/O failures come back as a value (-1L, false, null or "") rather than an
 * exception. No state is kept between calls, and each JSON call builds its own Gson.
 */
package com.cf.dubaji.util

import android.content.Context
import android.graphics.Bitmap
import android.text.TextUtils
import android.webkit.MimeTypeMap
import androidx.fragment.app.Fragment
import com.cf.dubaji.dialog.PermissionExplainDialog
import com.google.gson.Gson
import com.permissionx.guolindev.PermissionMediator
import com.permissionx.guolindev.PermissionX
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.OutputStream
import java.io.OutputStreamWriter
import java.lang.reflect.Type
import java.util.Stack

class FileUtil {
    companion object {
        /** File extension separator, used to separate file-extensions. */
        const val FILE_EXTENSION_SEPARATOR = "."

        /** Gets the file extension. */
        fun getFileExtension(fileName: String?): String? {
            // Null gives null, and a blank name (only chars <= ' ') comes back unchanged. No dot,
            // or a dot only at index 0, gives "": ".nomedia" gives "" and "a.b.mp4" gives "mp4".
            return fileName?.let {
                val dotIndex: Int = it.lastIndexOf(FILE_EXTENSION_SEPARATOR)
                if (it.trim { c -> c <= ' ' }.isEmpty()) fileName
                else if (dotIndex <= 0) ""
                else fileName.substring(dotIndex + 1)
            }
        }

        /** Gets the file name, the part of the path after the last "/" */
        fun getFileName(filePath: String?): String? {
            // A null path gives null, and a blank path or a bare name is returned unchanged. For
            // example, "/sdcard/a.mp4" and "a.mp4" give "a.mp4".
            return filePath?.let {
                // A trailing slash leaves nothing after it, so "/sdcard/dir/" gives "".
                val pathIndex = it.lastIndexOf("/")
                if (it.trim { c -> c <= ' ' }.isEmpty()) filePath
                else if (pathIndex < 0) filePath
                else filePath.substring(pathIndex + 1)
            }
        }

        /**
         * @param path
         * @return whether exist the file
         */
        fun isFileExists(path: String): Boolean {
            // A directory at the path gives false, because isFile is required as well as exists.
            val file = File(path)
            return file.exists() && file.isFile
        }

        /**
         * 根据文件路径，判断是否为视频文件
         * @return 判断结果; true 是视频; false 不是视频
         */
        fun isVideoFile(filePath: String): Boolean {
            // The extension is parsed by MimeTypeMap's URL rules and then mapped to a MIME type;
            // any type containing "video", such as "video/mp4", counts, and an unknown extension
            // maps to null and gives false.
            val extension: String = MimeTypeMap.getFileExtensionFromUrl(filePath)
            val mimeTypeFromExtension: String? =
                MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension)
            if (mimeTypeFromExtension.isNullOrEmpty()) {
                return false
            }
            return mimeTypeFromExtension.contains("video")
        }

        /**
         * Any exception from renameTo is swallowed, so false covers both a failed rename and a
         * thrown one.
         */
        fun rename(oldPath: String, newPath: String): Boolean {
            var renamed = false
            try {
                renamed = File(oldPath).renameTo(File(newPath))
            } catch (e: Exception) {
            }
            return renamed
        }

        /**
         * 文件拷贝
         * @param srcFilePath 被复制的文件路径
         * @param dstFilePath 复制之后的文件路径
         * @return 文件大小
         */
        @JvmStatic
        fun copyFile(srcFilePath: String, dstFilePath: String): Long {
            // Result is the number of bytes copied, or -1 when the source can't be opened, the
            // destination can't be opened, or an IOException happens mid-copy.
            return copyFile(File(srcFilePath), File(dstFilePath))
        }

        /**
         * 从输入流写入文件
         *
         * @param inputStream 从它读取数据的输入流，不关闭流
         * @param dstFile 要写的文件
         * @return 写入长度
         */
        @JvmStatic
        fun copyFile(inputStream: InputStream, dstFile: File): Long {
            // Any existing destination is deleted and recreated first, so the copy always starts
            // from an empty file. A FileNotFoundException, for example when the parent directory
            // is missing, gives -1.
            var outStream: FileOutputStream? = null
            return try {
                createNewFile(dstFile)
                outStream = FileOutputStream(dstFile)
                copyFile(inputStream, outStream)
            } catch (e: FileNotFoundException) {
                -1L
            } finally {
                // Closes only the output this method opened; the input stream is left open for its
                // caller.
                CloseUtil.closeSilently(outStream)
            }
        }

        /**
         * 从输入流写入文件
         *
         * @param inputStream 从它读取数据的输入流，不关闭流
         * @param dstFilePath 要写的文件路径
         * @return 写入长度
         */
        @JvmStatic
        fun copyFile(inputStream: InputStream, dstFilePath: String): Long {
            return copyFile(inputStream, File(dstFilePath))
        }

        /** 删除目录及其中的所有文件和子目录 */
        @JvmStatic
        fun deleteDirFiles(dir: File): Boolean {
            // folderList is the work stack for the walk; fileList records every directory in the
            // order found, starting with dir itself. Regular files are deleted during the walk,
            // and directories are deleted afterwards by popping fileList, so children go before
            // parents: for dir/a/b, fileList holds [dir, a, b] and deletion runs b, a, dir, each
            // already empty.
            val folderList = Stack<File>()
            val fileList = Stack<File>()
            folderList.push(dir)
            fileList.push(dir)
            while (!folderList.isEmpty()) {
                val f = folderList.pop()
                // listFiles returns null for a non-directory or an unreadable one; that entry is
                // skipped rather than ending the walk.
                val subFileList = f.listFiles() ?: continue
                for (file in subFileList) {
                    if (file.isDirectory) {
                        folderList.push(file)
                        fileList.push(file)
                    } else {
                        file.delete()
                    }
                }
            }
            while (!fileList.isEmpty()) {
                val file = fileList.pop()
                file.delete()
            }
            // Returns true whatever the individual delete calls returned.
            return true
        }

        /**
         * 从输入流写入文件
         *
         * @param inputStream 从它读取数据的输入流，不关闭流
         * @param outputStream 要写的文件输出流，不关闭流
         * @return 写入长度
         */
        @JvmStatic
        fun copyFile(inputStream: InputStream, outputStream: OutputStream): Long {
            // Copies in 4096-byte chunks and sums what read reports, so a 10000-byte stream read
            // as 4096, 4096 and 1808 gives 10000. Neither stream is closed here. On an IOException
            // from either side, -1 is returned, and bytes written before the failure stay in the
            // output.
            return try {
                var total = 0L
                var length: Int
                val buffer = ByteArray(4096)
                while (true) {
                    if (inputStream.read(buffer).also { length = it } == -1) {
                        break
                    }
                    outputStream.write(buffer, 0, length)
                    total += length.toLong()
                }
                total
            } catch (e: IOException) {
                -1L
            }
        }

        /**
         * 文件拷贝
         *
         * @param srcFilePath 被复制的文件路径
         * @param dstFile 复制之后的文件
         * @return 文件大小
         */
        @JvmStatic
        fun copyFile(srcFilePath: String, dstFile: File): Long {
            // Shares the result rules of the File-to-File overload.
            return copyFile(File(srcFilePath), dstFile)
        }

        /**
         * 文件拷贝
         *
         * @param srcFile 被复制的文件
         * @param dstFilePath 复制之后的目标文件路径
         * @return 文件大小
         */
        @JvmStatic
        fun copyFile(srcFile: File, dstFilePath: String): Long {
            return copyFile(srcFile, File(dstFilePath))
        }

        /**
         * 文件拷贝
         *
         * @param srcFile 被复制的文件
         * @param dstFile 复制之后的文件
         * @return 文件大小
         */
        @JvmStatic
        fun copyFile(srcFile: File, dstFile: File): Long {
            // The source is opened before the destination is touched, so a missing source gives -1
            // and leaves any existing destination as it was. The inner call closes the
            // destination, and this method closes the source.
            var inputStream: FileInputStream? = null
            return try {
                inputStream = FileInputStream(srcFile)
                copyFile(inputStream, dstFile)
            } catch (e: FileNotFoundException) {
                -1L
            } finally {
                CloseUtil.closeSilently(inputStream)
            }
        }

        /** 删除文件 */
        @JvmStatic
        fun deleteFile(filePath: String): Boolean {
            // Removes only regular files; a directory or a missing path gives false.
            if (TextUtils.isEmpty(filePath)) {
                return false
            }
            val file = File(filePath)
            return file.exists() && file.isFile && file.delete()
        }

        /** 删除文件或目录(包含目录本身及其中的所有内容) */
        @JvmStatic
        fun deleteAllFile(filePath: String) {
            if (TextUtils.isEmpty(filePath)) {
                return
            }
            // An empty path is ignored, and nothing is returned or reported.
            deleteAllFile(File(filePath))
        }

        @JvmStatic
        fun deleteAllFile(file: File) {
            // Depth-first recursion deletes every child before its parent, so each directory is
            // empty by the time its own delete runs. A null listing is treated as empty, and
            // delete results are not checked.
            if (file.isDirectory) {
                val files: Array<File> = file.listFiles() ?: arrayOf()
                for (item in files) {
                    deleteAllFile(item)
                }
            }
            file.delete()
        }

        /**
         * 删除文件
         *
         * @param file 要删除的文件
         * @return true: 删除成功<br></br>false: 删除失败
         */
        @JvmStatic
        fun deleteFile(file: File): Boolean {
            // Unlike the path overload, this does not require isFile, so an empty directory is
            // removed too.
            return file.exists() && file.delete()
        }

        /**
         * 创建文件
         *
         * @param filePath 要创建的文件路径
         * @return true: 创建成功<br></br>false: 创建失败
         */
        @JvmStatic
        fun createNewFile(filePath: String): Boolean {
            return createNewFile(File(filePath))
        }

        /**
         * 创建文件
         *
         * @param file 要创建的文件
         * @return true: 创建成功<br></br>false: 创建失败
         */
        @JvmStatic
        fun createNewFile(file: File): Boolean {
            return try {
                // Any existing file is deleted first, so the result is a fresh, empty file. An
                // IOException, for example from a missing parent directory, is printed and gives
                // false.
                deleteFile(file)
                file.createNewFile()
                true
            } catch (e: IOException) {
                e.printStackTrace()
                false
            }
        }

        /**
         * 创建文件夹
         *
         * @param dirPath 要创建的文件夹路径
         * @return true: 创建成功<br></br>false: 创建失败
         */
        @JvmStatic
        fun mkdir(dirPath: String): Boolean {
            // An empty path gives false without touching the file system.
            return if (TextUtils.isEmpty(dirPath)) {
                false
            } else mkdir(File(dirPath))
        }

        /**
         * 创建文件夹
         *
         * @param dir 要创建的文件夹
         * @return true: 创建成功<br></br>false: 创建失败
         */
        @JvmStatic
        fun mkdir(dir: File): Boolean {
            // Gives false when dir already exists, so false does not by itself mean the directory
            // is absent. mkdir creates only the last level, so the parent must already exist.
            return !dir.exists() && dir.mkdir()
        }

        /**
         * 创建多级文件夹(目录)
         *
         * @param dirPath 要创建的文件夹(目录)路径
         * @return true: 创建成功<br></br>false: 创建失败
         */
        @JvmStatic
        fun mkdirs(dirPath: String): Boolean {
            return !TextUtils.isEmpty(dirPath) && mkdirs(File(dirPath))
        }

        /**
         * 创建多级文件夹(目录)
         *
         * @param dir 要创建的文件夹(目录)
         * @return true: 创建成功<br></br>false: 创建失败
         */
        @JvmStatic
        fun mkdirs(dir: File): Boolean {
            // Same existence rule as mkdir, but any missing parent directories are created as
            // well.
            return !dir.exists() && dir.mkdirs()
        }

        /**
         * 将srcFile的数据写入指定的目标文件
         *
         * @param srcFilePath 原始文件
         * @param dstFilePath 目标文件
         * @return 是否写入正确
         */
        @JvmStatic
        fun moveFile(srcFilePath: String, dstFilePath: String): Boolean {
            // Every moveFile overload ends in the File-to-File version.
            return moveFile(File(srcFilePath), File(dstFilePath))
        }

        /**
         * 将srcFile的数据写入指定的目标文件
         *
         * @param srcFilePath 原始文件
         * @param dstFile 目标文件
         * @return 是否写入正确
         */
        @JvmStatic
        fun moveFile(srcFilePath: String, dstFile: File): Boolean {
            return moveFile(File(srcFilePath), dstFile)
        }

        /**
         * 将srcFile的数据写入指定的目标文件
         *
         * @param srcFile 原始文件
         * @param dstFilePath 目标文件
         * @return 是否写入正确
         */
        @JvmStatic
        fun moveFile(srcFile: File, dstFilePath: String): Boolean {
            return moveFile(srcFile, File(dstFilePath))
        }

        /**
         * 将srcFile的数据写入指定的目标文件
         *
         * @param srcFile 原始文件
         * @param dstFile 目标文件
         * @return 是否写入正确
         */
        @JvmStatic
        fun moveFile(srcFile: File, dstFile: File): Boolean {
            return try {
                // The move is only File.renameTo, with no copy-and-delete fallback, so the result
                // is exactly renameTo's; a thrown exception is printed and gives false.
                srcFile.renameTo(dstFile)
            } catch (e: Exception) {
                e.printStackTrace()
                false
            }
        }

        /**
         * 将文件的最后修改时间设为当前时间
         *
         * @param filePath 要修改的文件的路径
         * @return true: 设置成功<br></br>false: 设置失败
         */
        @JvmStatic
        fun setLastModified(filePath: String): Boolean {
            // Stamps the file with TimeUtils.curTimeMillis and returns File.setLastModified's
            // result; an empty path gives false.
            return if (TextUtils.isEmpty(filePath)) {
                false
            } else File(filePath).setLastModified(TimeUtils.curTimeMillis)
        }

        /**
         * 获取文件的最后修改时间
         *
         * @param filePath 要获取修改时间的文件的路径
         * @return 时间长度，毫秒值
         */
        @JvmStatic
        fun getLastModified(filePath: String): Long {
            // Gives 0 for an empty path or a missing file; otherwise the time is in milliseconds
            // since the epoch.
            if (TextUtils.isEmpty(filePath)) {
                return 0
            }
            val file = File(filePath)
            return if (file.exists()) {
                file.lastModified()
            } else 0
        }

        /**
         * 获取文件长度
         *
         * @param filePath 文件路径
         * @return 文件大小
         */
        @JvmStatic
        fun getFileSize(filePath: String): Long {
            // Gives 0 for an empty path, a missing path or a directory, the same as for an empty
            // regular file.
            if (TextUtils.isEmpty(filePath)) {
                return 0
            }
            val file = File(filePath)
            return if (file.exists() && file.isFile) {
                file.length()
            } else 0
        }

        /**
         * 获取目录下所有文件大小
         *
         * @param dir 获取指定目录下所有文件大小
         * @return 文件大小
         */
        @JvmStatic
        fun dirSize(dir: File): Long {
            // An explicit stack replaces recursion, so deep trees don't deepen the call stack.
            // Only regular file lengths are summed, and unreadable directories are skipped. If dir
            // is itself a file, its listing is null and the total is 0.
            val folderList = Stack<File>()
            folderList.push(dir)
            var totalSize: Long = 0
            while (!folderList.isEmpty()) {
                val f = folderList.pop()
                val subFileList = f.listFiles() ?: continue
                for (file in subFileList) {
                    if (file.isDirectory) {
                        folderList.push(file)
                    } else {
                        totalSize += file.length()
                    }
                }
            }
            return totalSize
        }

        /**
         * 读取文件
         *
         * @param filePath 文件路径
         * @param isAutoLineBreak 时候自动换行
         * @return 文件中的数据
         */
        @JvmStatic
        fun readString(filePath: String, isAutoLineBreak: Boolean = false): String {
            // An empty path gives "" without opening anything.
            return if (TextUtils.isEmpty(filePath)) {
                ""
            } else readString(File(filePath), isAutoLineBreak)
        }

        /**
         * 读取文件
         *
         * @param file 要读取的文件
         * @param isAutoLineBreak 时候自动换行
         * @return 文件中的数据
         */
        @JvmStatic
        fun readString(file: File, isAutoLineBreak: Boolean = false): String {
            // A missing file gives "", the same as an empty one.
            var inputStream: FileInputStream? = null
            return try {
                inputStream = FileInputStream(file)
                readString(inputStream, isAutoLineBreak)
            } catch (e: FileNotFoundException) {
                ""
            } finally {
                CloseUtil.closeSilently(inputStream)
            }
        }

        /**
         * 读取文件
         *
         * @param inputStream 从它读取数据的输入流，读取后关闭流
         * @param isAutoLineBreak 时候自动换行
         * @return 文件中的数据
         */
        @JvmStatic
        fun readString(inputStream: InputStream, isAutoLineBreak: Boolean = false): String {
            // Text is decoded with the platform default charset and read line by line, so line
            // terminators are dropped. With isAutoLineBreak every line gets "\n", including the
            // last: "a\r\nb" gives "ab" without it and "a\nb\n" with it. Any exception gives "".
            var inputStreamReader: InputStreamReader? = null
            var reader: BufferedReader? = null
            return try {
                inputStreamReader = InputStreamReader(inputStream)
                reader = BufferedReader(inputStreamReader)
                val sb = StringBuilder()
                var line: String?
                while (reader.readLine().also { line = it } != null) {
                    sb.append(line)
                    if (isAutoLineBreak) {
                        sb.append("\n")
                    }
                }
                sb.toString()
            } catch (e: Exception) {
                ""
            } finally {
                // Closing the reader chain also closes the caller's inputStream, as the doc
                // comment says.
                CloseUtil.closeSilently(inputStreamReader)
                CloseUtil.closeSilently(reader)
            }
        }

        /**
         * 写入文件
         *
         * @param filePath 文件路径
         * @param text 要写入文件的数据
         * @return true: 写入成功<br></br>false: 写入失败
         */
        @JvmStatic
        fun writeString(filePath: String, text: String): Boolean {
            return writeString(File(filePath), text)
        }

        /**
         * 写入文件
         *
         * @param file 要写入的文件
         * @param text 要写入文件的数据
         * @return true: 写入成功<br></br>false: 写入失败
         */
        @JvmStatic
        fun writeString(file: File, text: String): Boolean {
            // FileOutputStream truncates any existing content; a missing parent directory gives
            // FileNotFoundException and false.
            var outputStream: FileOutputStream? = null
            return try {
                outputStream = FileOutputStream(file)
                writeString(outputStream, text)
            } catch (e: FileNotFoundException) {
                false
            } finally {
                CloseUtil.closeSilently(outputStream)
            }
        }

        /**
         * 写入文件
         *
         * @param outputStream 写入它的输出流，写入成功时不关闭流
         * @param text 要写入文件的数据
         * @return true: 写入成功<br></br>false: 写入失败
         */
        @JvmStatic
        fun writeString(outputStream: OutputStream, text: String): Boolean {
            // On success the writers are flushed but not closed, since closing them would close
            // the caller's stream. On an IOException they are closed, and that closes the caller's
            // stream too. Text is encoded with the platform default charset.
            var bw: BufferedWriter? = null
            var osw: OutputStreamWriter? = null
            return try {
                osw = OutputStreamWriter(outputStream)
                bw = BufferedWriter(osw)
                bw.write(text)
                // BufferedWriter holds data until flushed, so without this nothing might reach
                // outputStream before returning.
                bw.flush()
                true
            } catch (e: IOException) {
                CloseUtil.closeSilently(osw)
                CloseUtil.closeSilently(bw)
                false
            }
        }

        /**
         * 读取文件
         *
         * @param filePath 文件路径
         * @return 文件中的数据
         */
        @JvmStatic
        fun readBytes(filePath: String): ByteArray? {
            // Shares the null rules of the File overload.
            return readBytes(File(filePath))
        }

        /**
         * 读取文件
         *
         * @param file 要读取的文件
         * @return 文件中的数据
         */
        @JvmStatic
        fun readBytes(file: File): ByteArray? {
            // A missing file also reports length 0, so both a missing and an empty file give null
            // here, not an empty array.
            if (file.length() <= 0) {
                return null
            }
            var fileInputStream: FileInputStream? = null
            var bufferedInputStream: BufferedInputStream? = null

            return try {
                fileInputStream = FileInputStream(file)
                bufferedInputStream = BufferedInputStream(fileInputStream)

                val fileLength: Int = file.length().toInt()

                val fileBytes = ByteArray(fileLength)

                var currentReadSize = 0

                // A single read may return fewer bytes than asked for, so reading continues from
                // currentReadSize until the array is full or the stream ends. If the stream ends
                // early, the unread tail of the array stays zero.
                while (true) {
                    val readSize: Int = bufferedInputStream.read(
                        fileBytes,
                        currentReadSize,
                        fileLength - currentReadSize
                    )

                    if (readSize == -1)
                        break

                    currentReadSize += readSize
                    if (currentReadSize == fileLength)
                        break
                }
                fileBytes
            } catch (e: IOException) {
                null
            } finally {
                CloseUtil.closeSilently(bufferedInputStream)
                CloseUtil.closeSilently(fileInputStream)
            }
        }

        /**
         * 读取流中的bytes
         *
         * @param inputStream 从它读取数据的输入流
         * @return 流中的数据
         */
        @JvmStatic
        fun readBytes(inputStream: InputStream): ByteArray? {
            // Reads in 1024-byte chunks until end of stream. Unlike the copy and string-writing
            // stream overloads, this closes the caller's inputStream. An empty stream gives an
            // empty array, while an IOException gives null.
            var baos: ByteArrayOutputStream? = null
            return try {
                baos = ByteArrayOutputStream()
                var len: Int
                val buffer = ByteArray(1024)
                while (inputStream.read(buffer).also { len = it } != -1) {
                    baos.write(buffer, 0, len)
                }
                baos.toByteArray()
            } catch (e: IOException) {
                null
            } finally {
                CloseUtil.closeSilently(inputStream)
                CloseUtil.closeSilently(baos)
            }
        }

        /**
         * 写入文件
         *
         * @param filePath 文件路径
         * @param data 要写入文件的数据
         * @return true: 写入成功<br></br>false: 写入失败
         */
        @JvmStatic
        fun writeBytes(filePath: String, data: ByteArray): Boolean {
            // Writes the whole array, using the default offset and len.
            return writeBytes(File(filePath), data)
        }

        /**
         * 写入文件
         *
         * @param file 要写入的文件
         * @param data 要写入文件的数据
         * @return true: 写入成功<br></br>false: 写入失败
         */
        @JvmStatic
        fun writeBytes(file: File, data: ByteArray, offset: Int = 0, len: Int = data.size): Boolean {
            // Truncates the file and writes data[offset until offset + len]. By default that is
            // the whole array. The buffer is flushed before the streams are closed.
            var fileOutputStream: FileOutputStream? = null
            var bufferedOutputStream: BufferedOutputStream? = null
            return try {
                fileOutputStream = FileOutputStream(file)
                bufferedOutputStream = BufferedOutputStream(fileOutputStream)

                bufferedOutputStream.write(data, offset, len)
                bufferedOutputStream.flush()
                true
            } catch (e: IOException) {
                false
            } finally {
                CloseUtil.closeSilently(bufferedOutputStream)
                CloseUtil.closeSilently(fileOutputStream)
            }
        }

        /**
         * 写入文件
         *
         * @param filePath 文件路径
         * @param data 要写入文件的数据
         * @return true: 写入成功<br></br>false: 写入失败
         */
        @JvmStatic
        fun writeBytes(filePath: String, data: ByteArray, offset: Int, len: Int): Boolean {
            // Explicit form of the ranged write, taking a path string.
            return writeBytes(File(filePath), data, offset, len)
        }

        @JvmStatic
        fun readBitmap(filePath: String, dstWidth: Int, dstHeight: Int): Bitmap? {
            return readBitmap(File(filePath), dstWidth, dstHeight)
        }

        @JvmStatic
        fun readBitmap(file: File, dstWidth: Int, dstHeight: Int): Bitmap? {
            // Decoding is left to ImageUtil.getBitmap; a missing file gives null, and the stream
            // is closed here after decoding.
            var inputStream: FileInputStream? = null
            return try {
                inputStream = FileInputStream(file)
                readBitmap(
                    inputStream,
                    dstWidth,
                    dstHeight
                )
            } catch (e: FileNotFoundException) {
                null
            } finally {
                CloseUtil.closeSilently(inputStream)
            }
        }

        /**
         * 读取文件
         *
         * @param inputStream 从它读取数据的输入流，不关闭流
         * @return 文件中的数据
         */
        @JvmStatic
        fun readBitmap(inputStream: InputStream, dstWidth: Int, dstHeight: Int): Bitmap? {
            // Leaves inputStream open; closing is the caller's job.
            return ImageUtil.getBitmap(inputStream, dstWidth, dstHeight)
        }

        /**
         * 从文件读取JSON并解析
         *
         * @param filePath 文件路径
         * @param typeOfT 解析的目标类型
         * @return 解析结果
         */
        @JvmStatic
        fun <T> readJson(filePath: String, typeOfT: Type): T {
            // Reads the file as one string without line breaks, then parses it with Gson. A
            // JsonSyntaxException from malformed JSON is not caught here.
            return Gson().fromJson(readString(filePath), typeOfT)
        }

        /**
         * 从文件读取JSON并解析
         *
         * @param file 要读取的文件
         * @param typeOfT 解析的目标类型
         * @return 解析结果
         */
        @JvmStatic
        fun <T> readJson(file: File, typeOfT: Type): T {
            return Gson().fromJson(readString(file), typeOfT)
        }

        /**
         * 从输入流读取JSON并解析
         *
         * @param inputStream 从它读取数据的输入流，读取后关闭流
         * @param typeOfT 解析的目标类型
         * @return 解析结果
         */
        @JvmStatic
        fun <T> readJson(inputStream: InputStream, typeOfT: Type): T {
            // Reading the text closes inputStream before Gson parses it.
            return Gson().fromJson(readString(inputStream), typeOfT)
        }

        /**
         * 将对象以JSON写入文件
         *
         * @param filePath 文件路径
         * @param obj 要写入的对象
         * @return true: 写入成功<br></br>false: 写入失败
         */
        @JvmStatic
        fun writeJson(filePath: String, obj: Any): Boolean {
            return writeJson(File(filePath), obj)
        }

        /**
         * 将对象以JSON写入文件
         *
         * @param file 要写入的文件
         * @param obj 要写入的对象
         * @return true: 写入成功<br></br>false: 写入失败
         */
        @JvmStatic
        fun writeJson(file: File, obj: Any): Boolean {
            // Serializes with Gson, then truncates and rewrites the file through writeString.
            return writeString(file, Gson().toJson(obj))
        }

        /**
         * 将对象以JSON写入输出流
         *
         * @param outputStream 写入它的输出流，写入成功时不关闭流
         * @param obj 要写入的对象
         * @return true: 写入成功<br></br>false: 写入失败
         */
        @JvmStatic
        fun writeJson(outputStream: OutputStream, obj: Any): Boolean {
            // Follows writeString's stream rules: left open on success and closed on failure.
            return writeString(outputStream, Gson().toJson(obj))
        }

        /**
         *
         * 检测权限
         * 如果这有权限，则返回真，否则用户进行授权
         */
        fun checkPermission(
            context: Context,
            fragment: Fragment?,
            permission: String,
            requestHint: String,
        ): Boolean {
            // Returns true only when the permission is already granted. Otherwise the request
            // starts asynchronously through the fragment and false is returned at once, so callers
            // must check again later, for example on resume. With a null fragment nothing is
            // requested.
            if (PermissionX.isGranted(context, permission)) {
                return true
            }
            fragment?.let {
                // explainReasonBeforeRequest makes the explain callback run before the system
                // prompt with beforeRequest true, and the custom PermissionExplainDialog shows
                // requestHint there. After a denial the callback runs again with beforeRequest
                // false, and PermissionX's default dialog shows requestHint with "确定" as the
                // button text.
                PermissionMediator(it)
                    .permissions(permission)
                    .explainReasonBeforeRequest()
                    .onExplainRequestReason { scope, deniedList, beforeRequest ->
                        if (beforeRequest) {
                            scope.showRequestReasonDialog(
                                PermissionExplainDialog(
                                    context,
                                    deniedList,
                                    requestHint,
                                    "确定",
                                    null
                                )
                            )
                        } else {
                            scope.showRequestReasonDialog(emptyList(), requestHint, "确定")
                        }
                    }
                    // The request result is not handled here.
                    .request { _, _, _ -> }
            }
            // Reached both when no fragment was given and after a request was started.
            return false
        }
    }
}
