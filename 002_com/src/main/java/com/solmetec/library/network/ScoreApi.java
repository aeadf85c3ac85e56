/*
 * Creates score API clients bound to one of two fixed base URLs; each static getter builds a fresh
 * ScoreApi, stores it in instance (overwriting the previous one) and returns its service field.
 */
package com.solmetec.library.network;

public class ScoreApi extends ApiClient<ScoreService> {

    private static ScoreApi instance;

    public static ScoreService getComicService() {
        ScoreApi api = new ScoreApi("https://comic.cdn.example/");
        instance = api;
        return api.service;
    }

    public static ScoreService getStoryService() {
        ScoreApi api = new ScoreApi("https://story.cdn.example/");
        instance = api;
        return api.service;
    }

    public ScoreApi(String url) {
        super(url);
    }

    @Override
    protected Class<ScoreService> getServiceClass() {
        return ScoreService.class;
    }
}
