package com.cf.android.commonlib.network.interceptor;

import android.util.Log;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * 记录每个请求的返回状态和耗时，返回本身不变
 */
public class CommonResponseInterceptor implements Interceptor {

    private static final String TAG = "CommonResponse";

    @Override
    public Response intercept(Chain chain) throws IOException {
        long start = System.currentTimeMillis();
        Response response = chain.proceed(chain.request());
        Log.d(TAG, response.request().method() + " " + response.request().url().encodedPath()
                + " -> " + response.code() + " (" + (System.currentTimeMillis() - start) + " ms)");
        return response;
    }
}
