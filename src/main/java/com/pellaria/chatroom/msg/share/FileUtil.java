/*
 * Builds paths under the message storage root and copies files or streams to them. getWritePath
 * joins the root, a StorageType folder and a file name, creating the folder first. The copy
 * methods create the destination's parent folder, stream in 8 KB chunks and report the byte count,
 * turning any IOException into -1.
 */
package com.pellaria.chatroom.msg.share;

import android.content.Context;
import android.text.TextUtils;

import com.pellaria.chatroom.msg.manager.AppStorege;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 消息文件的读写
 */
public class FileUtil {

    /**
     * 扩展名，不带点："a/b.JPG" 得到 "JPG"，没有扩展名得到 ""
     */
    public static String getExtensionName(String filename) {
        if (TextUtils.isEmpty(filename)) {
            return "";
        }
        int dot = filename.lastIndexOf('.');
        int slash = filename.lastIndexOf('/');
        // The dot must come after the last slash and must not be the final character, so
        // "dir.v2/file" and "file." both yield "".
        if (dot > slash && dot < filename.length() - 1) {
            return filename.substring(dot + 1);
        }
        return "";
    }

    public static boolean isGif(String extension) {
        return "gif".equalsIgnoreCase(extension);
    }

    /**
     * 消息根目录下该类型目录里的文件路径，目录不存在时先建好
     */
    public static String getWritePath(Context context, String fileName, StorageType type) {
        String dir = AppStorege.getMsgRootPath(context) + "/" + type.getStoragePath();
        mkDir(dir);
        // No separator is added here because the StorageType path already ends with "/": image/
        // plus "a.jpg" gives root/image/a.jpg.
        return dir + fileName;
    }

    public static boolean mkDir(String path) {
        File dir = new File(path);
        // True when the folder already exists or was just created; a plain file at this path gives
        // false.
        return dir.isDirectory() || dir.mkdirs();
    }

    /**
     * 复制文件，返回复制的字节数，失败返回 -1
     */
    public static long copy(String srcPath, String dstPath) {
        InputStream in = null;
        try {
            in = new FileInputStream(srcPath);
            // A missing source throws FileNotFoundException, which is an IOException, so that case
            // also returns -1.
            return copy(in, dstPath);
        } catch (IOException e) {
            e.printStackTrace();
            return -1;
        } finally {
            close(in);
        }
    }

    /**
     * 把输入流写到文件，返回写入的字节数，失败返回 -1（不关闭 in）
     */
    public static long copy(InputStream in, String dstPath) {
        OutputStream out = null;
        try {
            File dst = new File(dstPath);
            if (dst.getParentFile() != null) {
                mkDir(dst.getParent());
            }
            // An existing destination file is overwritten from the start.
            out = new FileOutputStream(dst);
            byte[] buffer = new byte[8192];
            long total = 0;
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
                total += len;
            }
            out.flush();
            return total;
        } catch (IOException e) {
            e.printStackTrace();
            return -1;
        } finally {
            close(out);
        }
    }

    static void close(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
