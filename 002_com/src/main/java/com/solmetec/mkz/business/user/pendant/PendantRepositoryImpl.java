/*
 * Pendant repository backed by the shared ComicApiClient, which is looked up on every call with
 * the application context. The account calls take credentials from UserManager at call time. With
 * an empty uid they pass nickname and mobile; otherwise they pass uid and sign, in the same
 * argument positions. Each method only builds the Observable; threading and subscription belong to
 * the caller.
 */
package com.solmetec.mkz.business.user.pendant;

import com.umeng.app.pro.ComicApiClient;
import com.solmetec.library.base.BaseApplication;
import com.solmetec.library.base.bean.BaseResult;
import com.solmetec.library.utils.StringUtils2;
import com.solmetec.mkz.bean.PendantBean;
import com.solmetec.mkz.business.user.UserManager;

import java.util.List;

import rx.Observable;

public class PendantRepositoryImpl implements PendantRepository {

    /**
     * The singleton is read on every call, so a login between calls changes which credentials are
     * sent.
     */
    private UserManager userManager = UserManager.getInstance();

    @Override
    public Observable<List<PendantBean>> fetchPendants() {
        // The full catalog needs no account data.
        return ComicApiClient.getInstance(BaseApplication.getInstance()).getPendants();
    }

    @Override
    public Observable<List<PendantBean>> fetchWornPendants() {
        // An empty uid, as judged by StringUtils2, selects the nickname and mobile pair; wear and
        // purchase repeat the same check.
        if (StringUtils2.isEmpty(userManager.getUid())) {
            return ComicApiClient.getInstance(BaseApplication.getInstance()).getMemberPendants(userManager.getNickname()
                    , userManager.getMobile());
        } else {
            return ComicApiClient.getInstance(BaseApplication.getInstance()).getMemberPendants(userManager.getUid(),
                    userManager.getSign());
        }
    }

    @Override
    public Observable<BaseResult> wear(String pendantId) {
        if (StringUtils2.isEmpty(userManager.getUid())) {
            return ComicApiClient.getInstance(BaseApplication.getInstance()).setMemberPendant(userManager.getNickname(), userManager
                    .getMobile(), pendantId);
        } else {
            return ComicApiClient.getInstance(BaseApplication.getInstance()).setMemberPendant(userManager.getUid(),
                    userManager.getSign(), pendantId);
        }
    }

    @Override
    public Observable<BaseResult> purchase(String pendantId, String integralType) {
        if (StringUtils2.isEmpty(userManager.getUid())) {
            return ComicApiClient.getInstance(BaseApplication.getInstance()).buyPendant(userManager.getNickname(), userManager
                    .getMobile(), pendantId, integralType);
        } else {
            return ComicApiClient.getInstance(BaseApplication.getInstance()).buyPendant(userManager.getUid(),
                    userManager.getSign(), pendantId, integralType);
        }
    }
}
