/*
 * Dialog that lists every ImageQuality value and lets the user pick one for either reading or
 * caching. The type argument picks the title, which stored setting is read as the starting
 * selection and which one is written back. A row tap moves the adapter's highlight, may send an
 * analytics click when the dialog was opened from settings, closes the dialog and, only if the
 * choice differs from the starting one, saves it and tells the listener. The listener is found on
 * attach from the activity, parent fragment or target fragment and cleared on detach.
 */
package com.solmetec.mkz.business.read;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.umeng.app.pro.BaseListAdapter2;
import com.umeng.app.pro.UmengMyPageTracker;
import com.solmetec.library.base.fragment.BaseDialogFragment;
import com.solmetec.library.utils.ImageQualityUtil.ImageQuality;
import com.solmetec.library.utils.UserManager;
import com.solmetec.mkz.R;
import com.solmetec.mkz.business.user.SettingActivity;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

/**
 * 阅读画质选择dialog
 */

public class ReadQualityDialogFragment extends BaseDialogFragment implements View.OnClickListener {

    /**
     * Values stored under the "type" argument; anything other than 1 is treated as cache quality
     * in both the view and click code.
     */
    private static final int DIALOG_TYPE_CACHE_Quality = 2;
    private static final int DIALOG_TYPE_READ_Quality = 1;

    private int dialogType;

    /**
     * Missing arguments or a missing type key both fall back to read quality.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            dialogType = arguments.getInt("type", DIALOG_TYPE_READ_Quality);
        } else {
            dialogType = DIALOG_TYPE_READ_Quality;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.mkz_dialog_pic_quality, container, false);
    }

    /**
     * Also stores gravity, height and width entries, which this class does not read itself.
     */
    public static ReadQualityDialogFragment newReadQualityDialog() {
        ReadQualityDialogFragment fragment = new ReadQualityDialogFragment();

        Bundle bundle = new Bundle();
        bundle.putInt("type", DIALOG_TYPE_READ_Quality);
        bundle.putInt("gravity", Gravity.BOTTOM);
        bundle.putInt("height", ViewGroup.LayoutParams.WRAP_CONTENT);
        bundle.putInt("width", ViewGroup.LayoutParams.MATCH_PARENT);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Same arguments as newReadQualityDialog except for the cache type.
     */
    public static ReadQualityDialogFragment newCacheQualityDialog() {
        ReadQualityDialogFragment fragment = new ReadQualityDialogFragment();

        Bundle bundle = new Bundle();
        bundle.putInt("type", DIALOG_TYPE_CACHE_Quality);
        bundle.putInt("gravity", Gravity.BOTTOM);
        bundle.putInt("height", ViewGroup.LayoutParams.WRAP_CONTENT);
        bundle.putInt("width", ViewGroup.LayoutParams.MATCH_PARENT);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        TextView qualityTitleView = view.findViewById(R.id.tv_title);
        if (dialogType == DIALOG_TYPE_READ_Quality) {
            qualityTitleView.setText(com.aliyun.svideo.common.R.string.mkz_select_read_quality);
        } else {
            qualityTitleView.setText(com.aliyun.svideo.common.R.string.mkz_select_cache_quality);
        }

        // The bottom area closes the dialog without changing anything.
        view.findViewById(R.id.fl_clips_bottom).setOnClickListener(this);

        RecyclerView recyclerView = view.findViewById(R.id.recyclerview);
        Context context = getContext();
        LinearLayoutManager lm = new LinearLayoutManager(context);
        lm.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(lm);

        // Rows follow the enum's declaration order, and a row's position is how a selection maps
        // back to a value.
        List<ImageQuality> all = Arrays.asList(ImageQuality.values());

        if (dialogType == DIALOG_TYPE_READ_Quality) {
            originalQuality = ReadConfig.getReadQuality(context);
        } else {
            originalQuality = ReadConfig.getCacheQuality(context);
        }

        // 找不到当前画质时位置为列表长度，即不选中任何条目
        int selectedPosition = 0;
        // next() is called inside the condition, so counting stops on the match: a quality in the
        // second position leaves selectedPosition at 1.
        Iterator<ImageQuality> iterator = all.iterator();
        while (iterator.hasNext() && !iterator.next().equals(originalQuality)) {
            selectedPosition++;
        }

        adapter = new QualityAdapter(all, selectedPosition);
        recyclerView.setAdapter(adapter);
    }

    private QualityAdapter adapter;

    /**
     * Set only on a row tap, then compared with originalQuality to decide whether to save.
     */
    private ImageQuality selectedQuality;
    /**
     * The stored setting when the view was built, used as the baseline for detecting a change.
     */
    private ImageQuality originalQuality;

    private class QualityAdapter extends BaseListAdapter2<ImageQuality, QualityViewHolder> {

        /**
         * Highlighted row index, used by bindItem for drawing and by getSelectedQuality for the
         * chosen value.
         */
        private int selectedPosition = 0;

        public QualityAdapter(List<ImageQuality> list, int selectedPosition) {
            super(list);
            this.selectedPosition = selectedPosition;
        }

        public ImageQuality getSelectedQuality() {
            return getItem(selectedPosition);
        }

        /**
         * Rebinds only the old and the new row; tapping the already selected row triggers nothing.
         */
        public void setSelectedPosition(int position) {
            if (this.selectedPosition != position) {
                int lastSelectedPosition = this.selectedPosition;
                this.selectedPosition = position;
                notifyItemChanged(lastSelectedPosition);
                notifyItemChanged(this.selectedPosition);
            }
        }

        // 绑定条目数据
        @Override
        protected void bindItem(QualityViewHolder holder, ImageQuality data, int position, int viewType) {
            holder.nameView.setText(data.getName());
            switch (data) {
                case SD:
                    holder.tipView.setText(com.aliyun.svideo.common.R.string.mkz_quality_sd_tip);
                    break;
                case HD:
                    holder.tipView.setText(com.aliyun.svideo.common.R.string.mkz_quality_hd_tip);
                    break;
                case FLUENT:
                    holder.tipView.setText(com.aliyun.svideo.common.R.string.mkz_quality_fluent_tip);
                    break;
            }

            // Both branches set background and check visibility, because recycled holders may
            // still show the other state.
            if (selectedPosition == position) {
                holder.rootView.setBackgroundResource(R.drawable.mkz_quality_item_bg_pressed);
                holder.checkView.setVisibility(View.VISIBLE);
            } else {
                holder.rootView.setBackgroundResource(R.drawable.mkz_quality_item_bg_normal);
                holder.checkView.setVisibility(View.GONE);
            }

            holder.rootView.setTag(position);
            holder.rootView.setOnClickListener(ReadQualityDialogFragment.this);
        }

        // 创建条目ViewHolder
        @Override
        protected QualityViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
            // Inflates with the parent for layout params but does not attach, since the
            // RecyclerView adds the row itself.
            View item = getLayoutInflater().inflate(R.layout.mkz_dialog_list_item_pic_quality_layout, parent, false);
            QualityViewHolder holder = new QualityViewHolder(item);
            return holder;
        }
    }

    private static class QualityViewHolder extends RecyclerView.ViewHolder {
        TextView nameView;
        TextView tipView;
        View rootView;
        ImageView checkView;


        public QualityViewHolder(View itemView) {
            super(itemView);
            rootView = itemView.findViewById(R.id.ll_root);
            nameView = itemView.findViewById(com.aliyun.svideo.common.R.id.tv_name);
            tipView = itemView.findViewById(R.id.tv_tip);
            checkView = itemView.findViewById(R.id.iv_check);
        }
    }

    /**
     * Dropping the listener keeps a detached host from being called.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    private QualityChangeListener listener;

    /**
     * Search order is activity, then parent fragment, then target fragment; the first that
     * implements the interface wins, and if none does the listener stays null and changes are
     * saved without notice.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof QualityChangeListener) {
            listener = (QualityChangeListener) context;
        } else if (getParentFragment() instanceof QualityChangeListener) {
            listener = (QualityChangeListener) getParentFragment();
        } else if (getTargetFragment() instanceof QualityChangeListener) {
            listener = (QualityChangeListener) getTargetFragment();
        }
    }

    /**
     * Stays empty unless setSource is called, in which case the settings-screen check in onClick
     * is false.
     */
    @NonNull
    private String source = "";

    public void setSource(@NonNull String source) {
        this.source = source;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.fl_clips_bottom) {
            dismiss();
        } else if (v.getId() == R.id.ll_root) {
            // The tag set in bindItem is an Integer and is unboxed here.
            int qualityClick = (int) v.getTag();
            adapter.setSelectedPosition(qualityClick);
            selectedQuality = adapter.getSelectedQuality();
            // Analytics clicks are sent only when the source equals the SettingActivity class
            // name, and values other than the three listed send none.
            if (SettingActivity.class.getName().equals(source)) {
                switch (selectedQuality) {
                    case SD:
                        UmengMyPageTracker.getInstance().trackClick(ReadQualityDialogFragment.class.getName(),
                                v, "阅读画质选择-标清", UserManager.getUsername(), UserManager.getCurrentUid());
                        break;
                    case HD:
                        UmengMyPageTracker.getInstance().trackClick(ReadQualityDialogFragment.class.getName(),
                                v, "阅读画质选择-高清", UserManager.getUsername(), UserManager.getCurrentUid());
                        break;
                    case FLUENT:
                        UmengMyPageTracker.getInstance().trackClick(ReadQualityDialogFragment.class.getName(),
                                v, "阅读画质选择-流畅", UserManager.getUsername(), UserManager.getCurrentUid());
                        break;
                    default:
                        break;
                }
            }
            dismiss();

            // Choosing the starting quality again closes the dialog without writing or notifying.
            if (!selectedQuality.equals(originalQuality)) {
                // The same type that chose the starting setting decides which setting is written.
                if (dialogType == DIALOG_TYPE_READ_Quality) {
                    ReadConfig.setReadQuality(getContext(), selectedQuality);
                } else {
                    ReadConfig.setCacheQuality(getContext(), selectedQuality);
                }

                if (listener != null) {
                    listener.onQualityChanged();
                }
            }
        }
    }

    /**
     * Implemented by the host to react after a new quality has been saved.
     */
    public interface QualityChangeListener {
        void onQualityChanged();
    }
}
