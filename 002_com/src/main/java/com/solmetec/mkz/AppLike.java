/*
 * Application delegate that Tinker runs in place of a normal Application class. When the base
 * context is attached it installs MultiDex, gives UserManager the application, configures and
 * installs Tinker patching through TinkerPatchManager, then calls init. init sets up the download
 * library, toasts, the router table, the LitePal database, statistics and a startup service, and
 * on systems older than Android 6.0 it calls needReInit. All of this runs from
 * onBaseContextAttached rather than onCreate, so it finishes before the application's onCreate.
 */
package com.solmetec.mkz;

import android.annotation.TargetApi;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Environment;
import android.support.multidex.MultiDex;

import com.boot.core.Initializer;
import com.liulishuo.filedownloader.FileDownloader;
import com.tencent.tinker.lib.tinker.Tinker;
import com.tencent.tinker.lib.tinker.TinkerInstaller;
import com.tencent.tinker.loader.app.DefaultApplicationLike;
import com.solmetec.lib.router.Router;
import com.solmetec.library.utils.FileUtils;
import com.solmetec.lib.utils.ToastUtils;
import com.solmetec.mkz.service.AppServiceStarter;
import com.solmetec.mkz.manager.AppStatsManager;
import com.solmetec.mkz.tinker.listener.TinkerListener;
import com.solmetec.mkz.tinker.util.TinkerPatchManager;
import com.solmetec.mkz.tinker.manager.UserManager;
import com.solmetec.mkz.view.category.SearchComicActivity;
import com.solmetec.mkz.view.comic.BarComicViewActivity;
import com.solmetec.mkz.view.comic.ComicViewActivity;
import com.solmetec.mkz.view.comic.detail.ComicDetailsActivity;
import com.solmetec.mkz.view.comic.download.ComicDownloadActivity;
import com.solmetec.mkz.view.comic.download.ComicDownloadManagerActivity;
import com.solmetec.mkz.view.login.ForgetPasswordActivity;
import com.solmetec.mkz.view.login.LoginActivity;
import com.solmetec.mkz.view.login.RegisterActivity;
import com.solmetec.mkz.view.main.more.MoreActivity;
import com.solmetec.mkz.view.main.rank.RankingListActivity;
import com.solmetec.mkz.view.main.sub.MKOnlyActivity;
import com.solmetec.mkz.view.main.sub.MaleAndFemaleActivity;
import com.solmetec.mkz.view.main.sub.NewArrivalActivity;
import com.solmetec.mkz.view.mine.Setttings.AboutActivity;
import com.solmetec.mkz.view.mine.Setttings.AgreementActivity;
import com.solmetec.mkz.view.mine.Setttings.FeedbackActivity;
import com.solmetec.mkz.view.mine.Setttings.MyInfoActivity;
import com.solmetec.mkz.view.mine.Setttings.SettingsActivity;
import com.solmetec.mkz.view.mine.list.ComicCollectionActivity;
import com.solmetec.mkz.view.mine.list.DownloadComicListActivity;
import com.solmetec.mkz.view.mine.list.MineAttendGroupListActivity;
import com.solmetec.mkz.view.mine.list.MineForumsListActivity;
import com.solmetec.mkz.view.social.corporation.CorporationDetailActivity;
import com.solmetec.mkz.view.social.corporation.CorporationListAcitivity;
import com.solmetec.mkz.view.social.corporation.city.ChangeCityActivity;
import com.solmetec.mkz.view.social.corporation.createCor.CreateCorporationActivity;
import com.solmetec.mkz.view.social.corporation.createForum.PulishForumActivity;
import com.solmetec.mkz.view.social.corporation.editor.EditorGroupActivity;
import com.solmetec.mkz.view.social.corporation.forum.SocialForumDetailActivity;
import com.solmetec.mkz.view.social.corporation.history.CommentHistoryAcitivty;
import com.solmetec.mkz.view.social.corporation.introduce.CorporationIntroduceActivity;
import com.solmetec.mkz.view.social.corporation.member.CorporationMemberActivity;
import com.solmetec.mkz.view.social.corporation.more.AllianceForumsListActivity;

import java.io.File;

import org.litepal.LitePalApplication;

public class AppLike extends DefaultApplicationLike {
    private static final String TAG = "Tinker.SampleApplicationLike";

    /**
     * Tinker creates this object from the class name given in AppComic, so the constructor keeps
     * the parameter list it expects and passes every value unchanged to DefaultApplicationLike.
     */
    public AppLike(Application application, int tinkerFlags, boolean tinkerLoadVerifyFlag, long applicationStartElapsedTime, long applicationStartMillisTime, Intent tinkerResultIntent) {
        super(application, tinkerFlags, tinkerLoadVerifyFlag, applicationStartElapsedTime, applicationStartMillisTime, tinkerResultIntent);
    }

    /**
     * The delegate is not itself an Application, so lifecycle callbacks are forwarded to the real
     * one returned by getApplication().
     */
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public void registerActivityLifecycleCallbacks(Application.ActivityLifecycleCallbacks callback) {
        getApplication().registerActivityLifecycleCallbacks(callback);
    }

    /**
     * install multiDex before install tinker
     *
     * @param base the application context
     */
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    @Override
    public void onBaseContextAttached(Context base) {
        super.onBaseContextAttached(base);
        MultiDex.install(base);
        // UserManager gets the application here, before init, which on older systems calls
        // UserManager.getInstance().reInit().
        UserManager.context = getApplication();
        UserManager.applicationContext = getApplication();
        // The patch manager is given this delegate and then initialized and enabled. install runs
        // only after these calls and after the log implementation is set.
        TinkerPatchManager.setApplicationLike(this);
        TinkerPatchManager.initialize();
        TinkerPatchManager.setEnabled(true);
        // Sets TinkerListener as Tinker's log implementation before install, so messages written
        // during install go through it.
        TinkerInstaller.setLogIml(new TinkerListener());
        TinkerPatchManager.install(this);
        Tinker.with(getApplication());
        // init runs only after Tinker has been installed, so each library below is set up once
        // patching is in place.
        init(base);
    }

    /**
     * 清楚补丁文件。
     */
    private void clearPatch(){
        // The path is the external storage root with /mkz/tinker/ appended. Any exception from
        // FileUtils.deleteFile, called with true as its second argument, is printed and swallowed
        // so the caller continues.
        File file = new File(Environment.getExternalStorageDirectory()+"/mkz/tinker/");
        try {
            FileUtils.deleteFile(file.getPath(), true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Steps run in a fixed order. Only the download library setup is guarded, so a failure there
     * is printed and the remaining steps still run, while an exception from any later step
     * propagates out of onBaseContextAttached.
     */
    private void init(Context context) {
        // 初始化下载库
        try {
            FileDownloader.setup(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
        ToastUtils.init(getApplication());
        // The route table is filled during startup, so every key is registered before any activity
        // can be opened by name.
        initRouter();
        // LitePal is given the application directly, because this delegate is not a
        // LitePalApplication subclass.
        LitePalApplication.initialize(getApplication());
        AppStatsManager.getInstance().init();

        //初始化service
        AppServiceStarter.getInstance().start(getApplication(), 1);

        // Build.VERSION_CODES.M is API level 23, so needReInit runs only on API 22 and lower.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.M){
            needReInit();
        }
        // Initializer.init is the last step, after the service has been started.
        Initializer.init(getApplication());
    }

    /**
     * Router.init is called with the application before any register call, and each register call
     * then pairs a string key with an activity class. Keys are either bare names or
     * slash-separated patterns whose later segments begin with a colon, as in
     * ComicViewActivity_START_TAG/:comicId/:chapterId. Callers must use these same strings, so
     * renaming a key changes what every caller has to pass.
     */
    private void initRouter() {
        Router.getInstance().init(getApplication());
        Router.getInstance().register("LoginActivity", LoginActivity.class);
        // MainActivity needs no import because it is in this same package.
        Router.getInstance().register("MainActivity", MainActivity.class);
        Router.getInstance().register("ForgetPasswordActivity", ForgetPasswordActivity.class);
        Router.getInstance().register("RegisterActivity", RegisterActivity.class);
        Router.getInstance().register("Settings", SettingsActivity.class); //启动设置页
        Router.getInstance().register("bar_commic", BarComicViewActivity.class);
        // This key comes from the ComicDetailsActivity.DETAIL_ROUTE_PATTERN constant, so its text
        // is kept in that class rather than written here.
        Router.getInstance().register(ComicDetailsActivity.DETAIL_ROUTE_PATTERN, ComicDetailsActivity.class);
        Router.getInstance().register("ComicViewActivity_START_TAG/:comicId/:chapterId", ComicViewActivity.class);
        // 搜索页面
        Router.getInstance().register("SearchComicActivity", SearchComicActivity.class);
        //字母榜
        Router.getInstance().register("RankingListActivity", RankingListActivity.class);
        //帖子详情
        Router.getInstance().register("SocialCommentDetailActivity_START_TAG/:postsId/:groupId", SocialForumDetailActivity.class);
        //论坛详情
        Router.getInstance().register("CorporationDetailActivity/:groupId", CorporationDetailActivity.class);
        //论坛介绍页
        Router.getInstance().register("CorporationIntroduceActivity/:groupId", CorporationIntroduceActivity.class);
        //发帖
        Router.getInstance().register("PulishForumActivity/:groupId", PulishForumActivity.class);
        //成员列表
        Router.getInstance().register("CorporationMemberActivity/:groupId/:roleInGroup",CorporationMemberActivity.class);
        //联盟、我的、重磅
        Router.getInstance().register("CorporationListAcitivity/:type", CorporationListAcitivity.class);
        //联盟-更多帖子列表
        Router.getInstance().register("AllianceForumsListActivity", AllianceForumsListActivity.class);
        //我的-看过的评论历史
        Router.getInstance().register("CommentHistoryAcitivty/:groupId/:postId/:commentId", CommentHistoryAcitivty.class);
        //我的-漫画收藏
        Router.getInstance().register("ComicCollectionActivity/:uid",ComicCollectionActivity.class);
        //我的-个人信息
        Router.getInstance().register("MyInfoActivity",MyInfoActivity.class);
        //我的信息-意见反馈
        Router.getInstance().register("FeedbackActivity",FeedbackActivity.class);
        //关于我们
        Router.getInstance().register("AboutActivity", AboutActivity.class);
        //用户协议
        Router.getInstance().register("AgreementActivity", AgreementActivity.class);
        //创建论坛
        Router.getInstance().register("CreateCorporationActivity", CreateCorporationActivity.class);
        //下载页
        Router.getInstance().register("ComicDownloadActivity/:comicId/:title", ComicDownloadActivity.class);
        //下载管理页
        Router.getInstance().register("ComicDownloadManagerActivity/:comicId/:chapterIds", ComicDownloadManagerActivity.class);

        //联盟多选地址
        Router.getInstance().register("ChangeCityActivity", ChangeCityActivity.class);

        // These three keys use a home/ prefix instead of an activity name, and the third also
        // carries a :type segment.
        Router.getInstance().register("home/mkOnly", MKOnlyActivity.class);
        Router.getInstance().register("home/newArrival", NewArrivalActivity.class);
        Router.getInstance().register("home/GirlsMustChase/:type", MaleAndFemaleActivity.class);

        //编辑并保存论坛
        Router.getInstance().register("EditorGroupActivity/:groupId/:title/:desc/:icon/:is_apply", EditorGroupActivity.class);

        //联盟、我的、重磅-查看更多帖子
        Router.getInstance().register("MoreActivity/:type",MoreActivity.class);

        // Key for MineForumsListActivity with one :uid segment.
        Router.getInstance().register("MineForumsListActivity/:uid",MineForumsListActivity.class);
		//我的-跳转加入论坛列表
        Router.getInstance().register("MineAttendGroupListActivity/:uid",MineAttendGroupListActivity.class);

        // DownloadComicListActivity is registered under its own class name with no colon segments.
        Router.getInstance().register("DownloadComicListActivity",DownloadComicListActivity.class);
    }

    /**
     * Public wrapper that asks the UserManager singleton to run reInit. init calls it only below
     * Android 6.0.
     */
    public void needReInit() {
        UserManager.getInstance().reInit();
    }

}
