/*
 * Sends requests on OkGo's shared OkHttp client and brings the results back to the page.
 * Parameters are turned into strings, with null values dropped, and sent as a GET query, a POST
 * form, or multipart fields with one image file. Responses arrive on an OkHttp thread, where the
 * body is read and handed to the callback's onParseCallback. The parsed object or the error is
 * then posted to the main thread through sMainHandler. Downloads skip parsing and stream the body
 * to a file. With a null callback the request still runs, but nothing is parsed or delivered.
 */
package com.pellaria.chatroom.base;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.pellaria.chatroom.interfaces.NetAndParseCallback;
import com.pellaria.chatroom.utils.LogUtil;
import com.pellaria.chatroom.utils.UtilsHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 页面共用的网络请求：活动、碎片和对话框都经由这里发请求。
 * 回包在后台线程交给 onParseCallback 解析，再回到主线程调 onSuccessCallback 或 onFailureCallback；
 * 下载成功时回给 onSuccessCallback 的是保存后的文件路径。
 */
public class HttpHelper {

    /** 网络失败（没有 HTTP 状态）时交给 onFailureCallback 的错误码 */
    public static final int ERROR_NETWORK = -1;

    /**
     * Bound to the main looper, so posted callbacks run on the UI thread whatever thread OkHttp
     * calls back on.
     */
    private static final Handler sMainHandler = new Handler(Looper.getMainLooper());

    /**
     * 每个请求都带的参数：平台和版本
     */
    public static HashMap getBaseParams(Context context) {
        HashMap<String, String> params = new HashMap<>();
        params.put("platform", "android");
        // The version value is whatever UtilsHelper.getVersionName returns for this context; a new
        // map is built on each call, so callers may add their own keys.
        params.put("version", UtilsHelper.getVersionName(context));
        return params;
    }

    /**
     * method 为 "POST"（表单）或 "GET"（参数拼在地址后）
     */
    public static void startHttp(String method, String url, Map<String, ?> params, int requestCode, NetAndParseCallback callback) {
        Request.Builder builder = new Request.Builder();
        // Any method other than GET, in any letter case, becomes a form POST: "get" sends a query,
        // while "PUT" or null sends a POST.
        if ("GET".equalsIgnoreCase(method)) {
            HttpUrl.Builder urlBuilder = HttpUrl.parse(url).newBuilder();
            // HttpUrl encodes the query values; for example, {page=2, key=null} gives ?page=2.
            for (Map.Entry<String, String> entry : strings(params).entrySet()) {
                urlBuilder.addQueryParameter(entry.getKey(), entry.getValue());
            }
            builder.url(urlBuilder.build()).get();
        } else {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> entry : strings(params).entrySet()) {
                form.add(entry.getKey(), entry.getValue());
            }
            builder.url(url).post(form.build());
        }
        enqueue(builder.build(), requestCode, callback);
    }

    /**
     * 上传一张图片，字段名为 file，其余参数作为表单字段
     */
    public static void startUploadPic(String url, Map<String, ?> params, File file, int requestCode, NetAndParseCallback callback) {
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, String> entry : strings(params).entrySet()) {
            body.addFormDataPart(entry.getKey(), entry.getValue());
        }
        body.addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("image/*"), file));
        enqueue(new Request.Builder().url(url).post(body.build()).build(), requestCode, callback);
    }

    /**
     * 下载到 dir/fileName，成功时回调保存的路径
     */
    public static void downLoad(String url, final String dir, final String fileName, final int requestCode, final NetAndParseCallback callback) {
        // Uses the same client but skips onParseCallback: on success it delivers the saved file's
        // absolute path instead of a parsed object.
        OkGo.getInstance().getOkHttpClient().newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail(requestCode, ERROR_NETWORK, e, callback);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        fail(requestCode, response.code(), new IOException("HTTP " + response.code()), callback);
                        return;
                    }
                    File folder = new File(dir);
                    folder.mkdirs();
                    File target = new File(folder, fileName);
                    InputStream in = response.body().byteStream();
                    // An existing file with that name is overwritten, because FileOutputStream
                    // truncates it.
                    OutputStream out = new FileOutputStream(target);
                    try {
                        byte[] buffer = new byte[8192];
                        int n;
                        while ((n = in.read(buffer)) != -1) {
                            out.write(buffer, 0, n);
                        }
                        out.close();
                    } catch (IOException e) {
                        try {
                            out.close();
                        } catch (IOException ignored) {
                        }
                        // Closes and deletes the partial file before rethrowing, so a failed
                        // download leaves no truncated file and the outer catch reports it as
                        // ERROR_NETWORK.
                        target.delete();
                        throw e;
                    }
                    succeed(requestCode, target.getAbsolutePath(), callback);
                } catch (IOException e) {
                    fail(requestCode, ERROR_NETWORK, e, callback);
                } finally {
                    // Closes the response on every path, including the early return for a non-2xx
                    // status.
                    response.close();
                }
            }
        });
    }

    /**
     * 参数转成字符串，值为 null 的不发
     */
    private static Map<String, String> strings(Map<String, ?> params) {
        // LinkedHashMap keeps the caller's iteration order for the sent fields; a null map gives
        // an empty result, so no parameters are sent.
        Map<String, String> result = new LinkedHashMap<>();
        if (params != null) {
            for (Map.Entry<String, ?> entry : params.entrySet()) {
                if (entry.getValue() != null) {
                    result.put(entry.getKey(), String.valueOf(entry.getValue()));
                }
            }
        }
        return result;
    }

    private static void enqueue(Request request, final int requestCode, final NetAndParseCallback callback) {
        OkGo.getInstance().getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.e("HttpHelper", "request failed: " + call.request().url() + " " + e);
                fail(requestCode, ERROR_NETWORK, e, callback);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        // A non-2xx status is reported with that status as errorCode, for example
                        // 404, and the body is never parsed.
                        fail(requestCode, response.code(), new IOException("HTTP " + response.code()), callback);
                        return;
                    }
                    // Read on the OkHttp thread, so onParseCallback runs off the main thread and
                    // must not touch views.
                    String body = response.body().string();
                    Object result = callback == null ? null : callback.onParseCallback(requestCode, body);
                    succeed(requestCode, result, callback);
                } catch (Exception e) {
                    // Any exception from reading or parsing, checked or not, is reported with the
                    // HTTP status: a 200 whose body fails to parse arrives as errorCode 200.
                    fail(requestCode, response.code(), e, callback);
                } finally {
                    response.close();
                }
            }
        });
    }

    private static void succeed(final int requestCode, final Object result, final NetAndParseCallback callback) {
        // Without a callback the result is dropped; the request itself has already completed.
        if (callback == null) {
            return;
        }
        sMainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccessCallback(requestCode, result);
            }
        });
    }

    private static void fail(final int requestCode, final int errorCode, final Exception e, final NetAndParseCallback callback) {
        if (callback == null) {
            return;
        }
        sMainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onFailureCallback(requestCode, errorCode, e);
            }
        });
    }
}
