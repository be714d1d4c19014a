package com.cf.android.commonlib.io;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * 压缩文件或目录
 */
public class ZipUtils {

    /**
     * @param srcPath          要压缩的文件或目录
     * @param out              压缩结果写入的流（不关闭）
     * @param keepDirStructure true 保留目录结构，false 所有文件放在根下
     */
    public static void toZip(String srcPath, OutputStream out, boolean keepDirStructure) {
        try {
            ZipOutputStream zos = new ZipOutputStream(out);
            File src = new File(srcPath);
            compress(src, zos, src.getName(), keepDirStructure);
            zos.finish();
        } catch (IOException e) {
            throw new RuntimeException("zip error from ZipUtils", e);
        }
    }

    private static void compress(File file, ZipOutputStream zos, String name,
                                 boolean keepDirStructure) throws IOException {
        if (file.isFile()) {
            zos.putNextEntry(new ZipEntry(name));
            try (InputStream in = new FileInputStream(file)) {
                byte[] buf = new byte[8192];
                int len;
                while ((len = in.read(buf)) != -1) {
                    zos.write(buf, 0, len);
                }
            }
            zos.closeEntry();
            return;
        }
        File[] children = file.listFiles();
        if (children == null || children.length == 0) {
            if (keepDirStructure) {
                zos.putNextEntry(new ZipEntry(name + "/"));
                zos.closeEntry();
            }
            return;
        }
        for (File child : children) {
            compress(child, zos, keepDirStructure ? name + "/" + child.getName() : child.getName(),
                    keepDirStructure);
        }
    }
}
