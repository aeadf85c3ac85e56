/*
 * List adapter for a user's collected shake galleries, with an edit mode for picking several at
 * once. The selection is kept as a set of gallery ids; in edit mode a row click toggles an id and
 * reports it through the listener. Outside edit mode a row click opens the gallery detail through
 * the fragment passed to setFragment. Entering or leaving edit mode clears the selection, and
 * removeSelected drops the selected rows from the list.
 */
package com.umeng.app.pro;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.midafen.shake.R;
import com.midafen.shake.bean.ShakeCollectBean;
import com.midafen.shake.ui.collect.ShakeCollectListFragment;
import com.solmetec.library.utils.DisplayUtils;
import com.solmetec.library.utils.FormatUtils;
import com.solmetec.library.utils.ImageQualityUtil;
import com.solmetec.library.utils.ListUtils;
import com.solmetec.library.utils.RouterUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class ShakeCollectAdapter extends BaseListAdapter<ShakeCollectBean> implements View.OnClickListener{
    private ShakeCollectListFragment fragment;
    private boolean editMode;
    private OnSelectionChangeListener listener;

    public interface OnSelectionChangeListener {
        void onSelectionChanged();
    }

    public boolean isEditMode() {
        return editMode;
    }

    public ShakeCollectAdapter(Context context, OnSelectionChangeListener listener) {
        super(context);
        this.listener = listener;
    }

    /**
     * Keyed by gallery id, so a bean is matched by its id wherever the selection is checked.
     */
    private HashSet<String> selectedIds = new HashSet<>();

    /**
     * Returns the live set, not a copy, so callers see later changes and can alter it.
     */
    public Set<String> getSelectedIds() {
        return selectedIds;
    }

    public int getSelectedCount() {
        return ListUtils.isNotEmpty(dataList) ? dataList.size() : 0;
    }

    /**
     * The selection is cleared on both entering and leaving edit mode, so each session starts
     * empty.
     */
    public void setEditMode(boolean editMode) {
        selectedIds.clear();
        this.editMode = editMode;
        notifyDataSetChanged();
    }

    public void selectAll() {
        // Outside edit mode, select-all and clear are no-ops and do not redraw.
        if (!editMode) {
            return;
        }
        for (ShakeCollectBean bean : dataList) {
            selectedIds.add(bean.getGallery_id());
        }
        notifyDataSetChanged();
    }

    public void clearSelection() {
        if (!editMode) {
            return;
        }
        selectedIds.clear();
        notifyDataSetChanged();
    }

    @Override
    public void setData(List<ShakeCollectBean> list) {
        // Duplicates are judged by the bean's equals and hashCode. The LinkedHashSet keeps
        // first-seen order, and the caller's list is rewritten in place before it is passed to the
        // base class.
        LinkedHashSet<ShakeCollectBean> objs = new LinkedHashSet<>(list);//剔除重复数据
        list.clear();
        list.addAll(objs);
        super.setData(list);
    }

    public void removeSelected() {
        // Builds a new list of the unselected beans and swaps the reference, leaving the old list
        // object unchanged; the listener is not told about the cleared selection.
        List<ShakeCollectBean> objs = new ArrayList<>();
        for (ShakeCollectBean bean : dataList) {
            if (selectedIds.contains(bean.getGallery_id())) {
                continue;
            }
            objs.add(bean);
        }

        selectedIds.clear();

        dataList = objs;

        notifyDataSetChanged();

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Standard convertView reuse: views are looked up once, and the holder is stored as the
        // view's tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.mkz_layout_item_shake_collect, null, false);
            holder = new ViewHolder();

            holder.rootView = convertView.findViewById(R.id.root_view);
            holder.selectStatusIv = (ImageView) convertView.findViewById(R.id.select_status_iv);
            holder.shakeImage = (ImageView) convertView.findViewById(R.id.shake_image);
            holder.title = (TextView) convertView.findViewById(R.id.title);
            holder.imageCountText = (TextView) convertView.findViewById(R.id.image_count_tv);
            holder.collectCountText = (TextView) convertView.findViewById(R.id.collect_count_tv);
            holder.authorText = (TextView) convertView.findViewById(R.id.author_tv);
            holder.avatarImage = (ImageView) convertView.findViewById(R.id.avatar_image);
            holder.authorLayout = (LinearLayout) convertView.findViewById(R.id.ll_author);
            holder.offlineView = (TextView) convertView.findViewById(R.id.view_offline);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final ShakeCollectBean bean = getItem(position);
        //标记作品已下线
        if(bean.getStatus() != 1){
            holder.offlineView.setVisibility(View.VISIBLE);
        }else{
            holder.offlineView.setVisibility(View.GONE);
        }
        //埋入用户点击事件
        holder.authorLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RouterUtils.startActivity(String.format("xmtj://mkz/user?uid=%s&is_author=%s",bean.getShakeInfo().getUid(),bean.getOtherUserInfo().isAuthor()).concat("&tab_index=1"));
            }
        });
        holder.title.setText(bean.getShakeInfo().getTitle());
        ImageQualityUtil.loadImageWithFallback(context,ImageQualityUtil.getImageUrl(bean.getShakeInfo().getCover(),"!cover-200-x"),R.drawable.mkz_bg_loading_img_3_4,holder.shakeImage);
        String url = ImageQualityUtil.getImageUrl(bean.getOtherUserInfo().getAvatar(), "!avatar-100");
        ImageQualityUtil.loadImageWithFallback(context, url, R.drawable.mkz_mine_default_avatar, holder.avatarImage);
        holder.authorText.setText(bean.getOtherUserInfo().getUsername());
        // The page count becomes text by string concatenation, while the collection count is
        // compact-formatted.
        holder.imageCountText.setText(getString3(R.string.mkz_count_image,bean.getShakeStatisticsInfo().getPage_count()+""));
        holder.collectCountText.setText(getString3(R.string.mkz_count_collect, FormatUtils.formatCountCompact(bean.getShakeStatisticsInfo().getCollection_count())));
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In edit mode a click toggles this gallery's id in the set, tells the listener,
                // then redraws so the check icon updates. Otherwise it opens the detail page for a
                // result with request code 1001, which needs fragment to have been set first.
                if (editMode) {
                    String id = bean.getGallery_id();
                    if (selectedIds.contains(id)) {
                        selectedIds.remove(id);
                    } else {
                        selectedIds.add(id);
                    }
                    if (listener != null) {
                        listener.onSelectionChanged();
                    }
                    notifyDataSetChanged();
                } else {
                    RouterUtils.startActivityForResult(fragment,String.format("xmtj://shake/detail?shakeId=%s&uid=%s", bean.getGallery_id(),bean.getShakeInfo().getUid()), 1001);
                }
            }
        });

        // The check icon is shown only in edit mode and reflects whether the id is in selectedIds.
        if (editMode) {
            holder.selectStatusIv.setVisibility(View.VISIBLE);
            if (selectedIds.contains(bean.getGallery_id())) {
                holder.selectStatusIv.setImageResource(R.drawable.mkz_ic_book_choose_on);
            } else {
                holder.selectStatusIv.setImageResource(R.drawable.mkz_ic_book_choose_off);
            }

        } else {
            holder.selectStatusIv.setVisibility(View.GONE);
        }
        return convertView;
    }

    @Override
    public void onClick(View v) {

    }

    public void setFragment(ShakeCollectListFragment fragment) {
        this.fragment = fragment;
    }

    public class ViewHolder {
        ImageView selectStatusIv;
        ImageView shakeImage;
        TextView title;
        ImageView avatarImage;
        TextView authorText;
        TextView imageCountText;
        TextView collectCountText;
        LinearLayout authorLayout;
        TextView offlineView;
        View rootView;
    }
}
