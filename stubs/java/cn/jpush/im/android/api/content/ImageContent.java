// Stand-in for JMessage (JPush IM SDK) ImageContent (not served here): only the members this app calls.
package cn.jpush.im.android.api.content;

import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * An image file. The in-memory server keeps media where it is, so both the thumbnail path and the
 * image link name the local file the message was built from; width and height are read from that
 * file's bounds.
 */
public class ImageContent extends MessageContent {

    private String localThumbnailPath;
    private String img_link;
    private int width;
    private int height;

    private ImageContent() {
    }

    public ImageContent(File imageFile) throws FileNotFoundException {
        if (imageFile == null || !imageFile.isFile()) {
            throw new FileNotFoundException("image file not found: " + imageFile);
        }
        String path = imageFile.getAbsolutePath();
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        this.width = Math.max(options.outWidth, 0);
        this.height = Math.max(options.outHeight, 0);
        this.localThumbnailPath = path;
        this.img_link = path;
    }

    public String getLocalThumbnailPath() {
        return localThumbnailPath;
    }

    public String getImg_link() {
        return img_link;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
