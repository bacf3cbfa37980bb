/*
 * Prepares chat images for sending and display. getScaledImageFileWithMD5 and makeThumbnail both
 * go through saveScaled. It decodes with BitmapDecoder.decodeSampled and turns the bitmap upright
 * from its EXIF orientation. It then scales the longest edge down to the limit and compresses the
 * result into the message image folder. The edge helpers size image bubbles from the screen width,
 * and getThumbnailDisplaySize fits an image between those edges.
 */
package com.pellaria.chatroom.msg.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.text.TextUtils;

import com.pellaria.chatroom.utils.MD5Util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 聊天图片的尺寸计算、旋转和压缩
 */
public class ImageUtil {

    /**
     * 发送前压缩到的最长边
     */
    private static final int SCALED_MAX_EDGE = 1280;
    private static final int THUMB_MAX_EDGE = 360;
    /**
     * Passed for both formats; PNG output is lossless and ignores it.
     */
    private static final int JPEG_QUALITY = 80;

    public static class ImageSize {
        public int width;
        public int height;

        public ImageSize(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }

    /**
     * 聊天图片气泡的最长边：屏幕宽度的一半左右
     */
    public static int getImageMaxEdge(Context context) {
        // About 0.516 of the screen width, which is 556 px on a 1080-pixel screen.
        return (int) (165.0 / 320.0 * context.getResources().getDisplayMetrics().widthPixels);
    }

    /**
     * 聊天图片气泡的最短边
     */
    public static int getImageMinEdge(Context context) {
        // About 0.2375 of the screen width, which is 256 px on a 1080-pixel screen.
        return (int) (76.0 / 320.0 * context.getResources().getDisplayMetrics().widthPixels);
    }

    /**
     * 保持宽高比，最长边不超过 maxEdge，最短边不小于 minEdge（两者冲突时以 maxEdge 为准）
     */
    public static ImageSize getThumbnailDisplaySize(int srcWidth, int srcHeight, int maxEdge, int minEdge) {
        if (srcWidth <= 0 || srcHeight <= 0) {
            // Unknown dimensions give a square of minEdge.
            return new ImageSize(minEdge, minEdge);
        }
        float width = srcWidth;
        float height = srcHeight;
        float longer = Math.max(width, height);
        if (longer > maxEdge) {
            float scale = maxEdge / longer;
            width *= scale;
            height *= scale;
        }
        float shorter = Math.min(width, height);
        // Scaling the shorter edge up can push the longer edge past maxEdge again, and the final
        // clamp then cuts it, losing the aspect ratio. With maxEdge 556 and minEdge 256, a
        // 4000x500 image becomes 556x69.5, then 2048x256, then 556x256.
        if (shorter < minEdge) {
            float scale = minEdge / shorter;
            width *= scale;
            height *= scale;
        }
        return new ImageSize((int) Math.min(width, maxEdge), (int) Math.min(height, maxEdge));
    }

    public static Bitmap getBitmapFromDrawableRes(int res) {
        Context context = NimUIKit.getContext();
        if (context == null) {
            return null;
        }
        return BitmapFactory.decodeResource(context.getResources(), res);
    }

    /**
     * 按照片的 EXIF 方向转正
     */
    public static Bitmap rotateBitmapInNeeded(String path, Bitmap src) {
        if (src == null || TextUtils.isEmpty(path)) {
            return src;
        }
        int degree = getExifDegree(path);
        if (degree == 0) {
            return src;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        try {
            // The last argument filters while rotating; a 4000x3000 photo tagged 90 degrees comes
            // back 3000x4000.
            Bitmap rotated = Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, true);
            // The source is recycled only when a new bitmap was made, so callers must use the
            // returned bitmap and never the one they passed in.
            if (rotated != src) {
                src.recycle();
            }
            return rotated;
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            // Out of memory leaves the image unrotated but still usable.
            return src;
        }
    }

    /**
     * 在图片目录里生成缩略图 thumb_<文件名>，返回缩略图文件，失败返回 null
     */
    public static File makeThumbnail(Context context, File imageFile) {
        // The thumbnail name comes from the source file name alone, so same-named sources in
        // different folders share one thumbnail path.
        File thumb = new File(FileUtil.getWritePath(context, "thumb_" + imageFile.getName(), StorageType.TYPE_IMAGE));
        return saveScaled(imageFile.getPath(), thumb, THUMB_MAX_EDGE) ? thumb : null;
    }

    /**
     * 压缩、转正后存到图片目录，文件名是原路径的 MD5 加扩展名。失败返回 null
     */
    public static File getScaledImageFileWithMD5(Context context, File imageFile, String extension) {
        // The MD5 is taken of the path, not the content, so one source path always maps to the
        // same output file. An empty extension gives "jpg".
        String name = MD5Util.MD5(imageFile.getPath()) + "." + (TextUtils.isEmpty(extension) ? "jpg" : extension);
        File dst = new File(FileUtil.getWritePath(context, name, StorageType.TYPE_IMAGE));
        return saveScaled(imageFile.getPath(), dst, SCALED_MAX_EDGE) ? dst : null;
    }

    private static boolean saveScaled(String srcPath, File dst, int maxEdge) {
        Bitmap bitmap = BitmapDecoder.decodeSampled(srcPath, maxEdge);
        if (bitmap == null) {
            return false;
        }
        bitmap = rotateBitmapInNeeded(srcPath, bitmap);
        int longer = Math.max(bitmap.getWidth(), bitmap.getHeight());
        // decodeSampled can leave the image up to about twice the limit, and this exact scaling
        // brings the longest edge to maxEdge, so 2000x1500 becomes 1280x960. Math.max(1, ...)
        // keeps a very thin image from getting a zero-size edge.
        if (longer > maxEdge) {
            float scale = (float) maxEdge / longer;
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.max(1, (int) (bitmap.getWidth() * scale)),
                    Math.max(1, (int) (bitmap.getHeight() * scale)), true);
            if (scaled != bitmap) {
                bitmap.recycle();
            }
            bitmap = scaled;
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(dst);
            // PNG is used only for a .png destination name; every other extension is written as
            // JPEG.
            Bitmap.CompressFormat format = "png".equalsIgnoreCase(FileUtil.getExtensionName(dst.getName()))
                    ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
            return bitmap.compress(format, JPEG_QUALITY, out);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            // The bitmap is recycled whether compression succeeded or failed, leaving only the
            // file.
            bitmap.recycle();
            FileUtil.close(out);
        }
    }

    private static int getExifDegree(String path) {
        try {
            ExifInterface exif = new ExifInterface(path);
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            // Only the three pure rotations map to degrees. Mirrored orientations and unreadable
            // files give 0, so those images are kept as they are.
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }
}
