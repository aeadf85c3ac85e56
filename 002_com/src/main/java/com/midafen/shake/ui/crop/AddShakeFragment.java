/*
 * Lets the user pick one or more of their galleries and add the current cover image to them.
 * Arguments from newInstance supply the gallery list, the cover URL and the page list. initViews
 * builds the list and its click handlers, then initData fills the adapter, with the gallery that
 * owns the first page moved to the top and locked. Tapping next opens a progress dialog that each
 * outcome of submit later dismisses: a remote http(s) cover is copied with one request, while a
 * local file is first uploaded and then added once per chosen gallery. When all the per-gallery
 * adds succeed, result 10010 is set and the host activity closes.
 */
package com.midafen.shake.ui.crop;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.TextView;
import android.widget.Toast;

import com.midafen.shake.R;
import com.midafen.shake.bean.MyShakeBean;
import com.midafen.shake.bean.ShakeHomePageBean;
import com.umeng.app.pro.AddShakeAdapter;
import com.umeng.app.pro.MainApiClient;
import com.umeng.app.pro.BaseRecyclerAdapter2;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;
import com.solmetec.library.base.bean.BaseResult;
import com.solmetec.library.base.bean.EventBusMsgBean;
import com.solmetec.library.base.bean.RecordClickBean;
import com.solmetec.library.base.bean.UploadImageResult;
import com.solmetec.library.base.fragment.BaseRxFragment;
import com.solmetec.library.network.ApiSubscriber;
import com.solmetec.library.utils.DialogUtils;
import com.solmetec.library.utils.FileUtils;
import com.solmetec.library.utils.FormatUtils;
import com.solmetec.library.utils.ListUtils;
import com.solmetec.library.utils.LogUtils;
import com.solmetec.library.utils.StringUtils2;
import com.solmetec.library.utils.UserManager;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;

public class AddShakeFragment extends BaseRxFragment implements View.OnClickListener {

    /**
     * 当前选中的抖漫图集数量
     */
    private TextView numberText;

    /**
     * 添加按钮
     */
    private TextView addButton;

    /**
     * 下一步 按钮
     */
    private TextView nextButton;

    /**
     * 主内容区
     */
    private RecyclerView recyclerView;

    /**
     * Holds either an http or https address or a local file path; submit branches on this prefix.
     */
    private String coverUrl;

    List<MyShakeBean> myShakes;

    /**
     * Galleries the user has ticked, in tap order; the item click listener keeps this list in step
     * with each bean's choose flag.
     */
    List<MyShakeBean> selectedShakes = new ArrayList<>();

    private AddShakeAdapter adapter;


    private List<ShakeHomePageBean> pages;

    /**
     * Created in onClick just before submit; each completion branch of the requests below
     * dismisses it.
     */
    private Dialog progressDialog;

    /**
     * Requires progressDialog to be showing already. Example for the remote branch: selected
     * galleries with ids 7 and 9 give galleryIds "7,9"; a single page with page id 42 gives the
     * page string "42", and coverPageId takes the gallery id of the last page in the list.
     */
    private void submit() {

        //网络图片直接添加到所选图集
        if (coverUrl.startsWith("https:") || coverUrl.startsWith("http:")) {
            StringBuilder stringBuilder = new StringBuilder();
            for (int i = 0; i < selectedShakes.size(); i++) {
                stringBuilder.append(selectedShakes.get(i).getGallery_id());
                if (i < selectedShakes.size() - 1) {
                    stringBuilder.append(",");
                }
            }
            String galleryIds = stringBuilder.toString();
            // The builder is cleared so the same instance can be reused to join the page ids.
            stringBuilder.delete(0, stringBuilder.length());

            String coverPageId = "";
            // An empty or missing page list ends the flow here with a toast, before any request is
            // sent.
            if (ListUtils.isEmpty(pages)) {
                progressDialog.dismiss();
                Toast.makeText(getContext(), "当前没有可以添加的图片!!", Toast.LENGTH_SHORT).show();
                return;
            }
            for (int i = 0; i < pages.size(); i++) {
                ShakeHomePageBean pageBean = pages.get(i);
                stringBuilder.append(pageBean.getPage_id());
                if (i < pages.size() - 1) {
                    stringBuilder.append(",");
                } else {
                    coverPageId = pageBean.getGallery_id();
                }

            }

            // This local shadows the pages field for the rest of the branch.
            String pages = stringBuilder.toString();


            addPages(galleryIds, pages, coverPageId);
        } else {//本地图片需先上传

            uploadCoverImage();
        }
    }

    //把当前页所属的图集移到列表首位并标记为自己的图集
    private void moveMyShakeToFront() {
        // Finds the gallery whose id equals the first page's gallery id, removes it and reinserts
        // it at index 0 with the my-shake flag set. The click listener ignores items with that
        // flag, so this gallery is shown first but cannot be chosen. Nothing changes if the page
        // list, its first gallery id or the gallery list is empty, or if no gallery matches.
        if (ListUtils.isNotEmpty(pages)) {
            String galleryId = pages.get(0).getGallery_id();
            if (StringUtils2.isNotEmpty(galleryId) && ListUtils.isNotEmpty(myShakes)) {
                MyShakeBean selectedShake = null;
                for (MyShakeBean myShake :
                        myShakes) {
                    if (galleryId.equals(myShake.getGallery_id())) {
                        selectedShake = myShake;
                        break;
                    }
                }
                if (selectedShake != null){
                    myShakes.remove(selectedShake);
                    selectedShake.setMyShake(true);
                    myShakes.add(0,selectedShake);
                }
            }
        }
    }

    /**
     * 封面图片上传
     * 确定 按钮
     */
    private void uploadCoverImage() {
        // An empty cover path cannot be uploaded, so the else branch asks the user to crop again
        // and closes the host activity.
        if (StringUtils2.isNotEmpty(coverUrl)) {
            File file = new File(coverUrl);
            // When MimeTypeMap finds no extension in the path, the file is copied to a timestamped
            // .png name under the mkz folder of external storage, and the extension is read from
            // that name instead, which yields png.
            String fileExtension = MimeTypeMap.getFileExtensionFromUrl(file.getPath());
            if (TextUtils.isEmpty(fileExtension)) {
                final String newBannerPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/mkz/" + System.currentTimeMillis() + ".png";
                FileUtils.copyFileFromPath(file.getPath(), newBannerPath);
                fileExtension = MimeTypeMap.getFileExtensionFromUrl(newBannerPath);
            }
            String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileExtension);

            MultipartBody.Builder builder = new MultipartBody.Builder();
            builder.setType(MultipartBody.FORM);
            // If no MIME type is known for the extension, the part is created with a null media
            // type.
            builder.addFormDataPart("image", file.getName(), RequestBody.create(mimeType != null ? MediaType.parse(mimeType) : null, file));
            MultipartBody requestBody = builder.build();
            UserManager.getLoginAccount();
            Map<String, String> headers = new LinkedHashMap<>();

            // The login account and the user id are sent as the sign and uid headers of the upload
            // request.
            headers.put("sign", UserManager.getLoginAccount());
            headers.put("uid", UserManager.getUserId());
            MainApiClient.getApi().uploadImage("https://api.shake.example/gallery/page/upload/", requestBody, headers)
                    .compose(bindToLifecycle()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ApiSubscriber<UploadImageResult>() {
                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    progressDialog.dismiss();
                    Toast.makeText(getContext(), "图片上传失败!", Toast.LENGTH_SHORT).show();
                }

                @Override
                protected void onSuccess(UploadImageResult bean) {
                    // A usable upload needs a non-empty returned URL. The first page's comic and
                    // chapter ids then go with that URL to every selected gallery in
                    // addImagesToGallery, which dismisses the dialog itself.
                    if (bean != null && StringUtils2.isNotEmpty(bean.getUrl())) {
                        //补充到抖漫图集
                        if (ListUtils.isNotEmpty(pages)) {
                            ShakeHomePageBean pageBean = pages.get(0);
                            addImagesToGallery(bean.getUrl(), pageBean.getComic_id(), pageBean.getChapter_id());
                        } else {
                            Toast.makeText(getContext(), "当前没有可以添加的图片!!", Toast.LENGTH_SHORT).show();
                            progressDialog.dismiss();
                        }
                    } else {
                        Toast.makeText(getContext(), "图片上传失败!", Toast.LENGTH_SHORT).show();
                        progressDialog.dismiss();
                    }
                }
            });
        } else {
            Toast.makeText(getContext(), "请重新裁剪图片!", Toast.LENGTH_SHORT).show();
            this.getActivity().finish();
        }
    }

    /**
     * Runs after initViews, because the adapter is created there. Arguments are expected from
     * newInstance; the page list key is absent when newInstance got an empty list, which leaves
     * pages null.
     */
    private void initData() {
        Bundle bundle = getArguments();
        if (bundle.containsKey("shake_myshakes")) {
            myShakes = (List<MyShakeBean>) bundle.getSerializable("shake_myshakes");
        }
        if (bundle.containsKey("shake_pages")) {
            pages = (List<ShakeHomePageBean>) bundle.getSerializable("shake_pages");
        }
        // Reordering happens before setData2, so the adapter receives the list with the page's own
        // gallery first.
        moveMyShakeToFront();

        coverUrl = bundle.getString("shake_cover_url");
        adapter.setData2(myShakes);

    }

    @Override
    public void onClick(View v) {
        //新建抖漫图集
        if (v.getId() == R.id.shake_tv_add) {
            recordClick("1");
            // Uses request code 10000. The result code reaches the host activity's
            // onActivityResult, which finishes on 10010.
            startActivityForResult(EditShakeActivity.createIntent(getContext(), coverUrl, pages),
                    10000);

        } else if (v.getId() == R.id.shake_add_tv_next) {
            recordClick("2");
            // The dialog must exist before submit, because every exit path of submit and its
            // callbacks dismisses it.
            progressDialog = DialogUtils.showProgressDialog(getContext(), "", true, null);

            submit();

        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.mkz_shake_fragment_add, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
        initData();
    }

    /**
     * 补充新的抖漫图集
     */
    private void addPages(String picUrl, String chapterId, String galleryId) {
        MainApiClient.getApi().copyPage(UserManager.getUserId(), UserManager.getLoginAccount(),
                picUrl, chapterId, galleryId).compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<BaseResult>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        progressDialog.dismiss();
                    }

                    @Override
                    protected void onSuccess(BaseResult bean) {
                        progressDialog.dismiss();
                        Toast.makeText(getContext(), bean.getMessage(), Toast.LENGTH_SHORT).show();
                        EventBusMsgBean msg = new EventBusMsgBean();
                        msg.setCode(30);
                        EventBus.getDefault().post(msg);
                    }
                });
    }


    private void initViews(View view) {
        numberText = (TextView) view.findViewById(R.id.shake_add_tv_number);
        addButton = (TextView) view.findViewById(R.id.shake_tv_add);
        recyclerView = (RecyclerView) view.findViewById(R.id.shake_add_rv);
        nextButton = (TextView) view.findViewById(R.id.shake_add_tv_next);
        nextButton.setOnClickListener(this);
        addButton.setOnClickListener(this);
        // Change animations are turned off right after this, so notifyItemChanged does not
        // cross-fade a row each time its check state toggles.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        ((DefaultItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        // Starts empty; initData supplies the real list through setData2.
        adapter = new AddShakeAdapter(new ArrayList<>(), getContext());
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseRecyclerAdapter2.OnItemClickListener() {
            @Override
            public void onItemClick3(Object t, int position) {
                MyShakeBean bean = (MyShakeBean) t;
                // Items flagged by moveMyShakeToFront ignore taps, and galleries whose status is
                // not "1" only show a toast.
                if (bean.isMyShake()) return;
                if (!"1".equals(bean.getStatus())) {
                    DialogUtils.showToastMessage(getContext(), "该抖漫已下架！请重新选择", false);
                } else {
                    // Toggling the flag and the list together keeps selectedShakes matching the
                    // ticked rows; remove relies on the bean's equals to find the same entry.
                    bean.setChoose(!bean.isChoose());
                    if (bean.isChoose()) {
                        selectedShakes.add(bean);
                    } else {
                        selectedShakes.remove(bean);
                    }
                    numberText.setText(String.valueOf("添加到抖漫图集中（已选" + selectedShakes.size() + "个）"));
                    // Next stays enabled only while at least one gallery is selected.
                    if (ListUtils.isEmpty(selectedShakes)) {
                        nextButton.setEnabled(false);
                    } else {
                        nextButton.setEnabled(true);
                    }
                    adapter.notifyItemChanged(position);
                }

            }
        });
    }

    /**
     * 埋点
     */
    public void recordClick(String clickContent) {
        // Posts a click event with module "12", page "3" and the given content; onClick sends "1"
        // for add and "2" for next.
        RecordClickBean clickBean = new RecordClickBean();
        clickBean.setModule("12");
        clickBean.setPage("3");
        clickBean.setClick_content(clickContent);
        FormatUtils.postEvent(13, clickBean);
    }

    /**
     * Creates the fragment with its arguments. The gallery list is always stored, even when null,
     * but the page list only when non-empty; both lists are cast to Serializable.
     */
    public static AddShakeFragment newInstance(List<MyShakeBean> myShakeBeans, String coverUrl, List<ShakeHomePageBean> pages) {
        AddShakeFragment fragment = new AddShakeFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("shake_myshakes", (Serializable) myShakeBeans);
        if (ListUtils.isNotEmpty(pages)) {
            bundle.putSerializable("shake_pages", (Serializable) pages);
        }
        bundle.putString("shake_cover_url", coverUrl);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 抖漫图集里面补充新的图片
     */
    private void addImagesToGallery(final String imageUrl, final String comicId, final String chapterId) {
        // range(0, n) emits each index of selectedShakes, and flatMap turns each one into an
        // addPage request for that gallery, all merged into one stream. Each response only logs.
        // onCompleted fires once, after all requests succeed, then sets result 10010 and finishes
        // the host activity. The first error instead dismisses the dialog and shows a failure
        // toast. With an empty selection the range completes at once and takes the success path.
        Observable.range(0, selectedShakes.size()).flatMap(new Func1<Integer, Observable<BaseResult>>() {
            @Override
            public Observable<BaseResult> call(Integer integer) {
                String galleryId = selectedShakes.get(integer).getGallery_id();
                return MainApiClient.getApi().addPage(UserManager.getUserId(), UserManager.getLoginAccount()
                        , galleryId, imageUrl, comicId, chapterId);
            }
        }).subscribeOn(Schedulers.io())
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<BaseResult>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        progressDialog.dismiss();
                        Toast.makeText(getContext(), "图片添加失败!", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        Toast.makeText(getContext(), "图片添加成功", Toast.LENGTH_SHORT).show();
                        progressDialog.dismiss();
                        getActivity().setResult(10010);
                        getActivity().finish();
                    }

                    @Override
                    protected void onSuccess(BaseResult bean) {
                        LogUtils.debug("DataOpt", "图片添加成功");
                    }
                });
    }
}
