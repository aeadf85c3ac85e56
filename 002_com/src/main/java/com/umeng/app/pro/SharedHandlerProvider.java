/*
 * Returns the same static DefaultRequestHandler for every URL, so all callers share one handler.
 */
package com.umeng.app.pro;

public class SharedHandlerProvider implements HandlerProvider {
    private static final RequestHandler sharedHandler = new DefaultRequestHandler();

    SharedHandlerProvider() {
    }


    @Override
    public RequestHandler getHandler(String url) {
        return SharedHandlerProvider.sharedHandler;
    }
}
