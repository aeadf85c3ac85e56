package com.umeng.app.pro;

import java.io.IOException;

/** Encodes HTTP requests and decodes HTTP responses. */
public interface HttpCodec {
  /**
   * The methods are listed in exchange order: write the request, finish it, then read the response
   * headers and body.
   */
  okio.q createRequestBody(okhttp3.z request, long contentLength);

  void writeRequestHeaders(okhttp3.z request) throws IOException;

  void flushRequest() throws IOException;

  void finishRequest() throws IOException;

  okhttp3.b0.a readResponseHeaders(boolean expectContinue) throws IOException;

  okhttp3.c0 openResponseBody(okhttp3.b0 response) throws IOException;

  /** 取消此流。 */
  void cancel();
}
