// Stand-in for NoHttp StringRequest: the body as text in the charset of its Content-Type (UTF-8 by default).
package com.yanzhenjie.nohttp.rest;

import com.yanzhenjie.nohttp.Headers;
import com.yanzhenjie.nohttp.RequestMethod;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public class StringRequest extends Request<String> {
    public StringRequest(String url, RequestMethod requestMethod) {
        super(url, requestMethod);
    }

    @Override
    public String parseResponse(Headers responseHeaders, byte[] responseBody) {
        return parseResponseString(responseHeaders, responseBody);
    }

    public static String parseResponseString(Headers responseHeaders, byte[] responseBody) {
        if (responseBody == null || responseBody.length == 0) return "";
        Charset charset = StandardCharsets.UTF_8;
        String type = responseHeaders == null ? null : responseHeaders.getValue("Content-Type", 0);
        if (type != null) for (String part : type.split(";")) {
            part = part.trim();
            if (part.regionMatches(true, 0, "charset=", 0, 8)) {
                try {
                    charset = Charset.forName(part.substring(8).replace("\"", "").trim());
                } catch (RuntimeException ignored) {
                }
            }
        }
        return new String(responseBody, charset);
    }
}
