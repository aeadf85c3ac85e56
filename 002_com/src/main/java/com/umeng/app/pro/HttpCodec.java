/*
 * Declares the steps of one HTTP exchange: sending request headers and body, flushing and
 * finishing the request, reading the response headers and body, and cancelling.
 */
package com.umeng.app.pro;

import java.io.IOException;

/** Encodes HTTP requests and decodes HTTP responses. */
public interface HttpCodec {
  okio.Sink createRequestBody(okhttp3.Request request, long contentLength);

  void writeRequestHeaders(okhttp3.Request request) throws IOException;

  void flushRequest() throws IOException;

  void finishRequest() throws IOException;

  okhttp3.Response.Builder readResponseHeaders(boolean expectContinue) throws IOException;

  okhttp3.ResponseBody openResponseBody(okhttp3.Response response) throws IOException;

  /** 取消此流。 */
  void cancel();
}
