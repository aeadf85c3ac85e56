/*
 * Declares how requests are queued: each is submitted with a Priority, or without one, and its
 * result comes back as a Future or through an HttpCallback.
 */
package cn.jiguang.adsdk.net;

import java.util.concurrent.Future;

public interface NetworkClient {

    /** A smaller value runs first. */
    enum Priority {
        /**
         * High runs before Mid and Low, since lower values go first.
         */
        High(0), Mid(1), Low(2);

        private final int value;

        Priority(int value) {
            this.value = value;
        }

        public int value() {
            return value;
        }
    }

    Future<HttpResponse> submit(HttpRequest req, Priority priority);

    void submit(HttpRequest req, Priority priority, HttpCallback httpCallback);

    /**
     * These two overloads take no priority and leave the choice to the implementation.
     */
    Future<HttpResponse> submit(HttpRequest req);

    void submit(HttpRequest req, HttpCallback httpCallback);
}
