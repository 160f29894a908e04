/*
 * OkHttp interceptor that logs each request's URL and body, then forwards the request with an
 * authentication header carrying the app token. It then logs every response header and, unless the
 * body is a file download, the response text, and returns the response it received.
 */
package com.sytalia.travel.net;

import com.sytalia.travel.APPConfig;
import com.sytalia.travel.utils.LogUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;

public class HttpInterceptor implements Interceptor {

    @Override
    public synchronized Response intercept(Chain chain) throws IOException {

        Charset charset = StandardCharsets.UTF_8;

        Request request = chain.request();
        LogUtils.d("url:" + request.url());
        Buffer buffer = new Buffer();
        if (request.body() != null) {
            // The body is written into a separate Buffer only for logging, and the request sent on
            // is rebuilt from the original.
            request.body().writeTo(buffer);
            String bodyString = buffer.readString(charset);
            LogUtils.d("body:" + bodyString);
        } else {
            LogUtils.d("body == null:");
        }

        // addHeader appends to any existing authentication header rather than replacing it.
        Response originalResponse = chain.proceed(request.newBuilder().addHeader("authentication", APPConfig.getToken()).build());

        try {
            Headers headers = originalResponse.headers();
            for (String header : headers.names()) {
                LogUtils.d(" header:" + header + "=" + originalResponse.header(header));
            }

            // 区分文件下载和普通json
            String contentType = originalResponse.header("Content-Type");
            if ("application/octet-stream".equals(contentType)) {
                LogUtils.d("response file: " + originalResponse.header("Content-Disposition"));
            } else {
                // peekBody copies the body into memory, so the caller can still read the original
                // response body after this method returns.
                ResponseBody body = originalResponse.peekBody(Long.MAX_VALUE);
                InputStreamReader isr = new InputStreamReader(body.byteStream(), charset);
                BufferedReader bin = new BufferedReader(isr);
                String line;
                StringBuilder builder = new StringBuilder();

                // Lines are joined with no separator, and an empty body makes the first readLine
                // return null, which appends the text "null".
                line = bin.readLine();
                do {
                    builder.append(line);
                    line = bin.readLine();
                } while (line != null);
                LogUtils.d("response: " + builder.toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.d(e.getMessage());
        }
        return originalResponse;
    }
}
