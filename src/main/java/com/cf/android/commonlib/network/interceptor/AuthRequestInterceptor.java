package com.cf.android.commonlib.network.interceptor;

import com.cf.android.commonlib.network.HMacMd5Signer;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okio.Buffer;

/**
 * 请求签名：以请求头 secret 的值为密钥，对 body + platform + ts + nonce + method + path 做 HMAC-MD5，
 * 结果放在 X-Cf-Signature 头里。没有 secret 头的请求原样发出。
 */
public class AuthRequestInterceptor implements Interceptor {

    public static final String HEADER_SECRET = "secret";
    public static final String HEADER_SIGNATURE = "X-Cf-Signature";

    private final HMacMd5Signer signer;

    public AuthRequestInterceptor(HMacMd5Signer signer) {
        this.signer = signer;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String secret = request.header(HEADER_SECRET);
        if (secret == null || secret.isEmpty()) {
            return chain.proceed(request);
        }
        String body = "";
        if (request.body() != null) {
            Buffer buffer = new Buffer();
            request.body().writeTo(buffer);
            body = buffer.readUtf8();
        }
        String text = body
                + nullToEmpty(request.header(CommonRequestInterceptor.HEADER_PLATFORM))
                + nullToEmpty(request.header(CommonRequestInterceptor.HEADER_TS))
                + nullToEmpty(request.header(CommonRequestInterceptor.HEADER_NONCE))
                + request.method()
                + request.url().encodedPath();
        return chain.proceed(request.newBuilder()
                .header(HEADER_SIGNATURE, signer.sign(secret, text))
                .build());
    }

    private static String nullToEmpty(String s) {
        return s == null ? "" : s;
    }
}
