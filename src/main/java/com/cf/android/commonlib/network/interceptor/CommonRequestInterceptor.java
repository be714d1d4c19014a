package com.cf.android.commonlib.network.interceptor;

import android.os.Build;

import java.io.IOException;
import java.util.UUID;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 给每个请求加上公共请求头：平台、系统版本、机型、时间戳（秒）和随机数
 */
public class CommonRequestInterceptor implements Interceptor {

    public static final String HEADER_PLATFORM = "X-Cf-Platform";
    public static final String HEADER_OS_VERSION = "X-Cf-Os-Version";
    public static final String HEADER_MODEL = "X-Cf-Model";
    public static final String HEADER_TS = "X-Cf-Ts";
    public static final String HEADER_NONCE = "X-Cf-Nonce";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request().newBuilder()
                .header(HEADER_PLATFORM, "android")
                .header(HEADER_OS_VERSION, String.valueOf(Build.VERSION.SDK_INT))
                .header(HEADER_MODEL, String.valueOf(Build.MODEL))
                .header(HEADER_TS, String.valueOf(System.currentTimeMillis() / 1000))
                .header(HEADER_NONCE, "nonce-" + UUID.randomUUID())
                .build();
        return chain.proceed(request);
    }
}
