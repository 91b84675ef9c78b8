/*
 * Stand-in for the StringPost request that user/log/LogUpload uses; Volley 1.0.19 has no such
 * class. It is a POST whose body is the given text, sent as it is (no form encoding) in Volley's
 * params encoding with Volley's default form content type; the reply is read as StringRequest
 * reads it.
 */
package com.android.volley.toolbox;

import com.android.volley.Response;

import java.io.UnsupportedEncodingException;

public class StringPost extends StringRequest {
    private final String body;

    public StringPost(String url, String body, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(Method.POST, url, listener, errorListener);
        this.body = body;
    }

    @Override
    public byte[] getBody() {
        try {
            return body.getBytes(getParamsEncoding());
        } catch (UnsupportedEncodingException e) {
            return body.getBytes();
        }
    }
}
