package com.umeng.app.pro;

public class PipelineRequestListener implements com.facebook.drawee.backends.pipeline.info.b {

  private final com.facebook.drawee.backends.pipeline.info.h requestInfo;
  private final com.facebook.drawee.backends.pipeline.info.g statsLogger;

  public PipelineRequestListener(com.facebook.drawee.backends.pipeline.info.h requestInfo,
      com.facebook.drawee.backends.pipeline.info.g statsLogger) {
    this.requestInfo = requestInfo;
    this.statsLogger = statsLogger;
  }

  @Override
  public void a(String id, int requestEventType, boolean isPrefetch) {
    // b is called with the event type before requestInfo is handed to statsLogger; id and
    // isPrefetch are ignored.
    requestInfo.b(requestEventType);
    statsLogger.b(requestInfo, 1);
  }
}
