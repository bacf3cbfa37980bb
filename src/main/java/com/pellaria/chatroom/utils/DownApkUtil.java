/*
 * Downloads an APK with FileDownloader while a horizontal progress dialog shows the percentage,
 * then opens the system installer on the finished file. GoDownload shows the dialog, picks the
 * save path through getApkFile and starts a task whose listener updates and dismisses that same
 * dialog. install runs only from the completed callback.
 */
package com.pellaria.chatroom.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.widget.Toast;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;

import java.io.File;

/**
 * 下载 apk 并打开安装界面，下载中显示进度框
 */
public class DownApkUtil {

    private final Context mContext;
    private final String mTitle;
    private final String mMessage;
    private final String mApkName;
    private final String mUrl;
    /**
     * Created anew by each GoDownload call and used by that call's listener callbacks.
     */
    private ProgressDialog mProgressDialog;

    /**
     * @param title   progress dialog title
     * @param message progress dialog message
     * @param apkName file name to save as; empty takes the last part of the URL
     * @param url     apk address
     * @param type    passed as "none" by ToWebActivity; nothing here depends on it
     */
    public DownApkUtil(Context context, String title, String message, String apkName, String url, String type) {
        mContext = context;
        mTitle = title;
        mMessage = message;
        mApkName = apkName;
        mUrl = url;
    }

    public void GoDownload() {
        mProgressDialog = new ProgressDialog(mContext);
        mProgressDialog.setTitle(mTitle);
        mProgressDialog.setMessage(mMessage);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        // The user cannot cancel it, so it closes only when completed, paused, error or warn
        // dismisses it.
        mProgressDialog.setCancelable(false);
        mProgressDialog.show();

        FileDownloader.getImpl().create(mUrl)
                .setPath(getApkFile().getAbsolutePath())
                .setListener(new FileDownloadListener() {
                    @Override
                    protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                    }

                    @Override
                    protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        // Skipped when the total size is unknown (zero or negative), which avoids
                        // dividing by zero. The 100L makes the product a long: 30,000,000 bytes
                        // done times 100 would overflow an int. For 5,000,000 of 20,000,000 bytes
                        // the bar shows 25.
                        if (totalBytes > 0) {
                            mProgressDialog.setProgress((int) (soFarBytes * 100L / totalBytes));
                        }
                    }

                    @Override
                    protected void completed(BaseDownloadTask task) {
                        mProgressDialog.dismiss();
                        // Installs from the path the task wrote, which is the one given to
                        // setPath.
                        install(new File(task.getTargetFilePath()));
                    }

                    @Override
                    protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        mProgressDialog.dismiss();
                    }

                    @Override
                    protected void error(BaseDownloadTask task, Throwable e) {
                        e.printStackTrace();
                        mProgressDialog.dismiss();
                        Toast.makeText(mContext, "下载失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    protected void warn(BaseDownloadTask task) {
                        // The same URL and path is already downloading.
                        mProgressDialog.dismiss();
                    }
                })
                .start();
    }

    /**
     * With an empty apkName and a URL ending in "/files/app.apk" the file is "app.apk". With no
     * path segment either, it falls back to "download.apk".
     */
    private File getApkFile() {
        String name = mApkName;
        if (TextUtils.isEmpty(name)) {
            name = Uri.parse(mUrl).getLastPathSegment();
        }
        if (TextUtils.isEmpty(name)) {
            name = "download.apk";
        }
        // getExternalFilesDir returns null when shared storage is unavailable, so the app's
        // internal cache directory is used instead.
        File dir = mContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (dir == null) {
            dir = mContext.getCacheDir();
        }
        return new File(dir, name);
    }

    /**
     * From Android 7.0 the file goes through the FileProvider "<package>.fileprovider".
     */
    private void install(File apk) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Needed because mContext need not be an Activity, and starting an activity from any other
        // context requires a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(mContext, mContext.getPackageName() + ".fileprovider", apk);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(apk);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        mContext.startActivity(intent);
    }
}
