package com.umeng.app.pro;

import com.solmetec.library.network.ApiClient;

/**
 * Client of the novel service. Callers that named it ig call it as getInstance() (ig.b()); their
 * letter calls are the NovelApi methods: a()=getHotNovels a(String)=getNovelStatistics
 * a(int,int)=getGiftList a(String,String)=recordSearchKeyword a(int,int,Map)=b(int,int,Map)=filterNovels
 * a(String,int,int)=searchNovels a(String,String,String,String)=reportChapterCached
 * a(String,String,String,int)=voteTicket a(String,int,int,int)=getRecommendNovels a(String,String,int,int)=getBoughtNovels
 * a(String,String,String)=shareNovel a(String x5)=useReadTicket a(String,String,int,int,int)=getFavoriteNovels
 * a(String,String,String,String,int,int)=sendGift a(String x6)=submitComment b()=getFilters
 * b(String,String)=getFavoriteNovels b(String,int,int)=getSellNovels b(String,int,int,int)=getSellNovels
 * b(String x4)=checkRead b(String,String,String)=removeFromBookshelf b(String x5)=getReadTickets
 * b(String x6)=buyChapter c()=getLabels c(String,String)=getFreeNovels c(String,int,int)=getNewNovels
 * c(String x4)=setAutoBuy d(String,int,int)=getUpdateNovels e(String)=getChapterContent
 * e(String,String)=getChapterInfo e(String,int,int)=getFeaturedNovels f(String)=getNovelIntro
 * f(String,String)=getFavoriteCount g(String)=getAuthorInfo g(String,String,String)=addToBookshelf
 * h(String)=getHotSearchNovels i(String)=getRankList j(String,String,String)=getTicketCount
 * m(String,String,String)=getScoreInfo; ranks (gender,timeType,page,size): d=getPopularRank
 * a=getCollectionRank c=getSellRank b=getTicketRank e=getRewardRank.
 */
public class NovelApiClient extends ApiClient<NovelApi> {
    private static NovelApiClient instance;

    private NovelApiClient(String baseUrl) {
        super(baseUrl);
    }

    @Override
    protected Class<NovelApi> getServiceClass() {
        return NovelApi.class;
    }

    public static NovelApi getInstance() {
        synchronized (NovelApi.class) {
            if (instance == null) {
                instance = new NovelApiClient("https://story.readapp.example/");
            }
        }
        return instance.service;
    }
}
