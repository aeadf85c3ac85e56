/*
 * OkHttp response body over an already-open source, with the content type string and length fixed
 * at construction. The type string is parsed on each contentType call, and a null string gives a
 * null MediaType.
 */
package com.umeng.app.pro;

import javax.annotation.Nullable;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import okio.BufferedSource;

public final class RawResponseBody extends ResponseBody {
  @Nullable private final String contentType;
  private final long length;
  private final BufferedSource source;

  public RawResponseBody(@Nullable String contentType, long length, BufferedSource source) {
    this.contentType = contentType;
    this.length = length;
    this.source = source;
  }

  @Override
  public long contentLength() {
    return length;
  }

  @Override public MediaType contentType() {
    return contentType != null ? MediaType.parse(contentType) : null;
  }

  @Override public BufferedSource source() {
    return source;
  }
}
