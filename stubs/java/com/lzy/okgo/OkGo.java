// Stand-in for OkGo 2.x (not served here): the members this app calls. It hands requests on to OkHttp,
// with the retry count and the common headers and params applied.
package com.lzy.okgo;

import android.app.Application;

import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.HttpParams;

import java.io.IOException;
import java.util.Map;
import java.util.logging.Level;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class OkGo {

    private static OkGo sInstance;

    private final HttpHeaders mCommonHeaders = new HttpHeaders();
    private final HttpParams mCommonParams = new HttpParams();
    private int mRetryCount;
    private OkHttpClient mClient;

    /**
     * The application is ignored in this stub, while OkGo.init keeps it as the library's context.
     */
    public static void init(Application app) {
        getInstance();
    }

    public static synchronized OkGo getInstance() {
        if (sInstance == null) {
            sInstance = new OkGo();
        }
        return sInstance;
    }

    private OkGo() {
        mClient = new OkHttpClient.Builder().addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = withCommon(chain.request());
                IOException last = null;
                for (int i = 0; i <= mRetryCount; i++) {
                    try {
                        return chain.proceed(request);
                    } catch (IOException e) {
                        last = e;
                    }
                }
                throw last;
            }
        }).build();
    }

    private Request withCommon(Request request) {
        Request.Builder builder = request.newBuilder();
        for (Map.Entry<String, String> header : mCommonHeaders.values.entrySet()) {
            builder.header(header.getKey(), header.getValue());
        }
        if (!mCommonParams.values.isEmpty()) {
            if (request.body() instanceof FormBody) {
                FormBody old = (FormBody) request.body();
                FormBody.Builder form = new FormBody.Builder();
                for (int i = 0; i < old.size(); i++) {
                    form.add(old.name(i), old.value(i));
                }
                for (Map.Entry<String, String> param : mCommonParams.values.entrySet()) {
                    form.add(param.getKey(), param.getValue());
                }
                builder.method(request.method(), form.build());
            } else if ("GET".equals(request.method())) {
                HttpUrl.Builder url = request.url().newBuilder();
                for (Map.Entry<String, String> param : mCommonParams.values.entrySet()) {
                    url.addQueryParameter(param.getKey(), param.getValue());
                }
                builder.url(url.build());
            }
        }
        return builder.build();
    }

    /**
     * Does nothing in this stub, while OkGo adds a logging interceptor that logs requests under
     * the tag at the given level.
     */
    public OkGo debug(String tag, Level level, boolean isLogException) {
        return this;
    }

    public OkGo setRetryCount(int retryCount) {
        mRetryCount = retryCount;
        return this;
    }

    /**
     * Ignored in this stub, while OkGo uses it as the default cache mode for its requests.
     */
    public OkGo setCacheMode(CacheMode cacheMode) {
        return this;
    }

    public OkGo addCommonHeaders(HttpHeaders headers) {
        mCommonHeaders.values.putAll(headers.values);
        return this;
    }

    public OkGo addCommonParams(HttpParams params) {
        mCommonParams.values.putAll(params.values);
        return this;
    }

    public OkHttpClient getOkHttpClient() {
        return mClient;
    }
}
