/*
 * Lazily creates a single CommentApiClient under a class lock and hands out its service; the
 * constructor is still public, so other instances can be built directly.
 */
package com.solmetec.library.network;

public class CommentApiClient extends ApiClient<CommentApi> {
    private static CommentApiClient instance;

    public CommentApiClient(String baseUrl) {
        super(baseUrl);
    }

    @Override
    protected Class<CommentApi> getServiceClass() {
        return CommentApi.class;
    }

    public static CommentApi getCommentApi() {
        synchronized (CommentApiClient.class) {
            if (instance == null) {
                instance = new CommentApiClient("https://comment.comics.example/");
            }
        }
        return instance.service;
    }
}
