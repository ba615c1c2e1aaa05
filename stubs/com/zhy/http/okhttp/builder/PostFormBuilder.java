// Stand-in for okhttputils' com.zhy.http.okhttp.builder.PostFormBuilder: a POST with the params as
// a url-encoded form body.
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Request;

public class PostFormBuilder extends OkHttpRequestBuilder<PostFormBuilder> {

    @Override
    public RequestCall build() {
        // Always a url-encoded form here; okhttputils sends a multipart body instead once files
        // are added.
        FormBody.Builder body = new FormBody.Builder();
        for (Map.Entry<String, String> entry : paramsToSend().entrySet()) {
            body.add(entry.getKey(), entry.getValue());
        }
        Request request = new Request.Builder()
                .url(url)
                .headers(buildHeaders())
                .post(body.build())
                .build();
        return new RequestCall(request);
    }
}
