/*
 * Shows one tab of the user's push messages as a paged list, loading comment, like or system
 * messages by tabType through the base swipe-page fragment. Each page from createObservable is
 * wrapped into a MyPushMessageResult, and onDataReceived appends it to the adapter after a refresh
 * has cleared it. Tapping an item first asks the server to mark it read and then routes by message
 * type. Read state is summed up by notifyReadStatus and reported to the host through
 * MessageActionListener, which the host must set with setActionListener.
 */
package com.solmetec.mkz.business.push;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aliyun.svideo.common.R;
import com.umeng.app.pro.BaseRecyclerAdapter2;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import com.umeng.app.pro.ComicApiClient;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import com.solmetec.library.base.bean.BaseResult;
import com.solmetec.library.base.bean.EventBusMsgBean;
import com.solmetec.library.base.bean.UmengLookBean;
import com.solmetec.library.base.fragment.BaseSwipePageFragment;
import com.solmetec.library.utils.DisplayUtils;
import com.solmetec.library.utils.ListUtils;
import com.solmetec.library.utils.RouterUtils;
import com.solmetec.library.utils.StringUtils;
import com.solmetec.library.views.rvheadview.HeaderFooterAdapter;
import com.solmetec.mkz.addpic.ViewPicActivity;
import com.solmetec.mkz.bean.MyPushMessage;
import com.solmetec.mkz.bean.MyPushMessageResult;
import com.solmetec.mkz.business.user.UserManager;
import com.solmetec.mkz.business.user.home.UserHomeActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;

public class MyPushMessageListFragment extends BaseSwipePageFragment<MyPushMessageResult> {

    /**
     * Host-side callbacks for the tab's read state; each call carries the tabType so one listener
     * can serve several tabs.
     */
    public interface MessageActionListener {

        /**
         * Called when every loaded message is read, and also with false whenever the empty view is
         * built; hasNewMessage is true only when a server mark-read led here.
         */
        void onAllRead(int tabType, boolean hasNewMessage);

        void onPartlyRead(int tabType);

        void onNoneRead(int tabType);

        /**
         * Fired at most once per loaded batch on tabs 1 and 2, and only when that batch had at
         * least one unread message that was marked read locally.
         */
        void onMarkedRead(int tabType);

    }
    
    /**
     * 0 loads comment messages, 1 loads like messages, and any other value loads system messages;
     * it also picks the colours and the click routing.
     */
    private int tabType;

    private RecyclerView recyclerView;

    private MessageActionListener actionListener;

    /**
     * Bundle key for the tab; newInstance and onCreate must use the same key.
     */
    public static String TAB_TYPE = "tab_type";

    private PushMessageAdapter adapter;


    /**
     * Keeps the tab in the fragment arguments rather than a field, so the framework can restore it
     * when it recreates the fragment.
     */
    public static MyPushMessageListFragment newInstance(int tabType){
        MyPushMessageListFragment fragment = new MyPushMessageListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(TAB_TYPE,tabType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected UmengLookBean createUmengBean(){
        UmengLookBean umengLookBean = super.createUmengBean();
        // Appending the tab gives each tab its own page id, for example the class name followed by
        // "_1" for the like tab.
        umengLookBean.setCurrent_page_id(MyPushMessageListFragment.class.getName() + "_" + tabType);
        return umengLookBean;
    }

    /**
     * page and pageSize come from the base class; the last two arguments are the same 0 and 0L for
     * all three endpoints.
     */
    @Override
    protected Observable<MyPushMessageResult> createObservable(boolean refresh) {
        Observable<List<MyPushMessage>> observable = null;
        if (tabType == 0) {
            observable = ComicApiClient.getInstance(getContext()).getCommentMessages(UserManager.getInstance().getUid(),
                    UserManager.getInstance().getSign(), page, pageSize, 0, 0L);
        } else if (tabType == 1) {
            observable = ComicApiClient.getInstance(getContext()).getLikeMessages(UserManager.getInstance().getUid(),
                    UserManager.getInstance().getSign(), page, pageSize, 0, 0L);
        } else {
            observable = ComicApiClient.getInstance(getContext()).getSystemMessages(UserManager.getInstance().getUid(),
                    UserManager.getInstance().getSign(), page, pageSize, 0, 0L);
        }
        return observable.map(new Func1<List<MyPushMessage>, MyPushMessageResult>() {
            @Override
            public MyPushMessageResult call(List<MyPushMessage> myPushMessages) {
                MyPushMessageResult result = new MyPushMessageResult();
                result.setDataList(myPushMessages);
                // A null or empty page gives a count of 0 instead of throwing, so the base class
                // can still tell there is nothing more to load.
                result.setCount(ListUtils.isNotEmpty(myPushMessages) ? myPushMessages.size() : 0);
                return result;
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Without arguments tabType keeps its default of 0, which is the comment tab.
        if (bundle != null) {
            tabType = bundle.getInt(TAB_TYPE, 0);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater,container,savedInstanceState);
        initView(view);
        // Registered with the view and undone in onDestroyView.
        EventBus.getDefault().register(this);
        return view;
    }


    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    protected void initView(View view) {
        super.onInitView();
        LinearLayout recycler_view_ll = view.findViewById(R.id.recycler_view_ll);
        recyclerView = view.findViewById(R.id.recycler_view);
        // Tab 0 shows a white list on a gray container, while the other tabs also paint the list
        // and the refresh layout gray.
        if(tabType == 0) {
            recycler_view_ll.setBackgroundColor(ContextCompat.getColor(getActivity(),R.color.mkz_color_f6f6f7));
            recyclerView.setBackgroundColor(ContextCompat.getColor(getActivity(),R.color.mkz_white));
        }else{
            recycler_view_ll.setBackgroundColor(ContextCompat.getColor(getActivity(),R.color.mkz_color_f6f6f7));
            recyclerView.setBackgroundColor(ContextCompat.getColor(getActivity(),R.color.mkz_color_f6f6f7));
            refreshLayout.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.mkz_color_f6f6f7));
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setNestedScrollingEnabled(false);
        // The two computed values become the adapter's image sizes and are worked out once per
        // view creation.
        int[] arr = DisplayUtils.calcImageSize(getActivity(), 30, 0, 1, 2, 1);
        adapter = new PushMessageAdapter(new ArrayList<>(),getActivity(),tabType,arr[0], arr[1]);
        
        adapter.setOnItemClickListener(new BaseRecyclerAdapter2.OnItemClickListener<MyPushMessage>() {
            @Override
            public void onItemClick3(MyPushMessage item, int position) {
                if (item == null) {
                    return;
                }
                // Runs before any routing, so a tap starts the mark-read request even when the
                // message type has no target.
                markMessageRead(item);
                String customType = item.getType();
                // On tab 1 only type "902" with a non-empty "link" extra opens anything; tabs
                // other than 0 and 1 do nothing beyond marking read.
                if (tabType == 1) {
                    if ("902".equals(customType)) {
                        String link = item.getExtra("link", "");
                        if (!TextUtils.isEmpty(link)) {
                            RouterUtils.startActivity(link);
                        }
                    }
                } else if (tabType == 0) {
                    // Each branch reads its ids from the message extras with "" as the default,
                    // and the helper it calls skips navigation when a needed id is empty.
                    switch (item.getType()) {
                        case "301":
                            openUserHome(item.getExtra("uid", ""));
                            break;
                        case "109":
                            replyToComicComment(item.getExtra("comic_id", ""), item.getExtra("comment_id", ""));
                            break;
                        case "112":
                            replyToStoryComment(item.getExtra("story_id", ""), item.getExtra("comment_id", ""));
                            break;
                        case "113":
                        case "114":
                            openShakeDetail(item.getExtra("gallery_id", ""));
                            break;
                        case "115":
                            replyToGalleryComment(item.getExtra("gallery_id", ""), item.getExtra("comment_id", ""));
                            break;
                        default:
                            break;
                    }
                }
            }
        });

        adapter.setListener(new PushMessageAdapter.OnPushItemClickListener() {
            @Override
            public void onAvatarClick(String uid) {
                openUserHome(uid);
            }

            @Override
            public void onCommentImageClick(View view, String url, int index, MyPushMessage pushMessage) {
                Intent intent = new Intent(getActivity(), ViewPicActivity.class);
                intent.putExtra("url", url);
                // The new screen scales up from the centre of the tapped image, starting from a
                // size of zero.
                ActivityOptionsCompat options = ActivityOptionsCompat.makeScaleUpAnimation(view, view.getWidth()/2,
                        view.getHeight()/2, 0, 0);
                ContextCompat.startActivity(getActivity(), intent, options.toBundle());
            }
        });
        // The footer lives on the wrapping HeaderFooterAdapter, so the RecyclerView gets the
        // wrapper and not the plain adapter.
        HeaderFooterAdapter aHeaderRecyclerViewAdapter = new HeaderFooterAdapter(adapter);
        View footView = createFootView(recyclerView);
        aHeaderRecyclerViewAdapter.addFooterView(footView);
        recyclerView.setAdapter(aHeaderRecyclerViewAdapter);
        // The number of messages requested per page in createObservable.
        pageSize = 15;
    }

    @Override
    protected void resetAndRefresh() {
        // Clears only when the base class is back at page 1, so a reset drops stale rows before
        // the reload arrives; the null check covers a call before initView.
        if (1 == page && adapter != null) {
            adapter.clear2();
        }
        super.resetAndRefresh();
    }

    /**
     * Only asks the adapter to mark its loaded messages as read; no item is removed and no request
     * is sent here.
     */
    public void clearAdapter(){
        if(adapter != null) {
            adapter.markAllAsRead();
        }
    }


    @Override
    protected void onDataReceived(@Nullable MyPushMessageResult data, boolean isRefresh, boolean hasMore) {
        // An empty or missing page leaves the adapter alone, so rows shown earlier stay on screen.
        if (data != null && ListUtils.isNotEmpty(data.getList())){
            if(isRefresh){
                adapter.clear2();
            }
            List<MyPushMessage> messageList = data.getList();
            boolean isChanged = false;
            // Opening the like or system tab counts as reading it: unread messages in the new
            // batch are flagged read locally before they are shown.
            if (tabType == 1 || tabType == 2) {
                for (MyPushMessage message : messageList) {
                    if (!message.isRead()) {
                        message.markAsRead();
                        isChanged = true;
                    }
                }
                if (actionListener != null && isChanged) {
                    actionListener.onMarkedRead(tabType);
                }
            }
            adapter.addData(messageList);
        }
        // Tab 0 rechecks its read state after every result, including an empty one, so the host
        // stays in step with what is loaded.
        if(tabType == 0) {
            notifyReadStatus(false);
        }
    }

    @Override
    protected void onRequestError(Throwable e) {
        // Only a failed first page changes the screen state; a failed later page leaves the loaded
        // rows as they are.
        if (1 == page) {
            switchState(4);
        }
    }

    @Override
    protected View createEmptyView(ViewGroup parent) {
        // Building the empty view reports the tab as fully read with no new message, so the host
        // can clear its badge when the list is empty.
        if (actionListener != null) {
            actionListener.onAllRead(tabType, false);
        }
        View view = super.createEmptyView(parent);
        ImageView img = (ImageView) view.findViewById(R.id.empty_img);
        img.setImageResource(R.drawable.mkz_ic_message_empty);
        TextView emptyText = view.findViewById(R.id.empty_text);
        emptyText.setText(R.string.mkz_master_here_is_empty);
        emptyText.setTextSize(14);
        emptyText.setTextColor(ContextCompat.getColor(getActivity(), R.color.mkz_gray7));
        view.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.mkz_color_f6f6f7));
        return view;
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.mkz_fragment_recycerview;
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEvent(EventBusMsgBean bean) {
    }

    private void markMessageRead(final MyPushMessage pushMessage) {

        // An already-read message sends no request and sends no read-state update.
        if (pushMessage.isRead()) {
            return;
        }

        // bindToLifecycle drops the result once the fragment's lifecycle ends, and the adapter and
        // listener are touched only on the main thread.
        ComicApiClient.getInstance(getContext()).markMessageRead(UserManager.getInstance().getUid(),
                UserManager.getInstance().getSign(), pushMessage.getId())
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseResult>() {
                    @Override
                    public void call(BaseResult baseResult) {
                        if (baseResult.isSuccess()) {
                            // Every adapter entry with the same id is marked, so duplicates of the
                            // message across loaded pages are all updated.
                            for (MyPushMessage message : adapter.getData()) {
                                if (pushMessage.getId().equals(message.getId())) {
                                    message.markAsRead();
                                }
                            }
                            adapter.notifyDataSetChanged();
                            // true tells onAllRead that this change came from an explicit
                            // mark-read.
                            notifyReadStatus(true);
                        }
                    }
                }, new Action1<Throwable>() {
                    // Failures are swallowed, so the message stays unread in the list and no
                    // callback fires.
                    @Override
                    public void call(Throwable throwable) {
                    }
                });
    }

    private void notifyReadStatus(final boolean isMarked) {
        // Counting uses a copy of the list, so later adapter changes cannot alter the list being
        // counted on the computation thread.
        final List<MyPushMessage> dataList = new ArrayList<>();
        if (adapter != null && adapter.getData() != null) {
            dataList.addAll(adapter.getData());
        }
        // With no loaded messages no callback fires at all.
        if (dataList.isEmpty()) {
            return;
        }
        // counts read messages off the main thread
        Observable.fromCallable(new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                int count = 0;
                for (MyPushMessage message : dataList) {
                    if (message.isRead()) {
                        count++;
                    }
                }
                return count;
            }
        }).compose(bindToLifecycle())
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Integer>() {
                    @Override
                    public void call(Integer integer) {
                        // Example: with 5 loaded messages a count of 5 calls onAllRead, 0 calls
                        // onNoneRead and 3 calls onPartlyRead.
                        if (integer == dataList.size()) {
                            if (actionListener != null) {
                                actionListener.onAllRead(tabType, isMarked);
                            }
                        } else if (integer == 0) {
                            if (actionListener != null) {
                                actionListener.onNoneRead(tabType);
                            }
                        } else {
                            if (actionListener != null) {
                                actionListener.onPartlyRead(tabType);
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                    }
                });
    }

    public void setActionListener(MessageActionListener actionListener) {
        this.actionListener = actionListener;
    }

    /**
     * Opens the comment reply route with type 101 only when both ids are present and commentId is
     * numeric; for example comic "12" and comment "34" give objectId=12, commentId=34 and an empty
     * extra_comment.
     */
    private void replyToComicComment(String comicId, String commentId) {
        if (!TextUtils.isEmpty(comicId) && !TextUtils.isEmpty(commentId) && StringUtils.isNumeric(commentId)) {
            String url = String.format("xmtj://comment/reply?type=%s&objectId=%s&extra_comment=%s&commentId=%s", "101", comicId, "", commentId);
            RouterUtils.startActivity(url);
        }
    }

    /**
     * Same rule as the comic reply, with type 401 and the story id as objectId.
     */
    private void replyToStoryComment(String storyId, String commentId) {
        if (!TextUtils.isEmpty(storyId) && !TextUtils.isEmpty(commentId) && StringUtils.isNumeric(commentId)) {
            String url = String.format("xmtj://comment/reply?type=%s&objectId=%s&extra_comment=%s&commentId=%s", "401", storyId, "", commentId);
            RouterUtils.startActivity(url);
        }
    }

    /**
     * Same rule as the comic reply, with type 701 and the gallery id as objectId.
     */
    private void replyToGalleryComment(String GalleryId, String commentId) {
        if (!TextUtils.isEmpty(GalleryId) && !TextUtils.isEmpty(commentId) && StringUtils.isNumeric(commentId)) {
            String url = String.format("xmtj://comment/reply?type=%s&objectId=%s&extra_comment=%s&commentId=%s", "701", GalleryId, "", commentId);
            RouterUtils.startActivity(url);
        }
    }

    private void openUserHome(String uid) {
        if (!TextUtils.isEmpty(uid)) {
            Intent intent = UserHomeActivity.createIntent(uid, false);
            startActivity(intent);
        }
    }

    /**
     * Both "113" and "114" messages lead here, with the gallery_id extra used as the shakeId.
     */
    private void openShakeDetail(String shakeId) {
        if (!TextUtils.isEmpty(shakeId)) {
            String url = String.format("xmtj://shake/detail?shakeId=%s", shakeId);
            RouterUtils.startActivity(url);
        }
    }

}
