/*
 * Backs a list of shelf rows. dataList is a list of those rows, and each row holds up to three
 * comics. getView reuses one CellRow holder per row view, and bindCell fills each of its cells,
 * hiding any slot with no comic. selectedIds is shared by onClick, bindCell and the bulk methods.
 * In edit mode a tap toggles an id and notifies the ShelfListener. Outside edit mode a tap opens
 * the comic's detail screen, and for a comic with an update it also calls markUpdateRead.
 * deleteSelected drops the selected comics and regroups the rest in threes.
 */
package com.umeng.app.pro;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.aliyun.svideo.common.R;
import com.solmetec.library.base.bean.BaseResult;
import com.solmetec.library.base.bean.ComicBean;
import com.solmetec.library.utils.FormatUtils;
import com.solmetec.library.utils.ImageQualityUtil;
import com.solmetec.library.utils.StringUtils2;
import com.solmetec.mkz.business.detail.ComicDetailActivity;
import com.solmetec.mkz.business.user.UserManager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import rx.schedulers.Schedulers;
import rx.functions.Action1;

public class ComicShelfAdapter extends BaseListAdapter<List<ComicBean>> implements View.OnClickListener {
    /**
     * Height in pixels applied to each cell's cover and check overlay in bindCell; fixed at
     * construction.
     */
    private final int itemHeight;
    private final int itemWidth;
    /**
     * Set only by the listener constructor, so it can be null; every call site checks for null
     * first.
     */
    private ShelfListener listener;
    /**
     * Changed only through setEditMode; decides whether a cell tap toggles selection or opens the
     * comic.
     */
    private boolean editMode;
    /**
     * Ids of the selected comics; as a set, a second toggle of the same id removes it and
     * duplicates cannot arise.
     */
    private HashSet<String> selectedIds = new HashSet();
    /**
     * When true, bindCell hides the chapter line and centres the title.
     */
    private boolean centerTitle;

    /**
     * Sums the sizes of all rows, so rows of 3, 3 and 1 give 7 comics.
     */
    public int countComics() {
        int num = 0;
        for (List<ComicBean> comicBeanList : this.dataList) {
            num += comicBeanList.size();
        }
        return num;
    }

    /**
     * Returns the adapter's own set rather than a copy, so changes made by the caller show on the
     * next redraw.
     */
    public Set<String> getSelectedIds() {
        return this.selectedIds;
    }

    public boolean isEditMode() {
        return this.editMode;
    }

    /**
     * Keeps the comics whose ids are not selected, clears the selection, then regroups the
     * survivors into rows of three. For example, 7 comics in rows of 3, 3 and 1 with 2 selected
     * leave 5, regrouped as rows of 3 and 2.
     */
    public void deleteSelected() {
        List<ComicBean> list = new ArrayList<>();
        for (List<ComicBean> comicBeens : this.dataList) {
            for (ComicBean bean : comicBeens) {
                if (!this.selectedIds.contains(bean.getComicId())) {
                    list.add(bean);
                }
            }
        }
        this.selectedIds.clear();
        List<List<ComicBean>> lists = new ArrayList<>();
        List<ComicBean> subList = null;
        for (int i = 0; i < list.size(); i++) {
            // A new row starts at indexes 0, 3, 6 and so on; index 0 always creates one first, so
            // subList is never null when added to.
            if (i % 3 == 0) {
                subList = new ArrayList<>(3);
                lists.add(subList);
            }
            subList.add(list.get(i));
        }
        // With no survivors the adapter is left with no rows.
        this.dataList = lists;
        notifyDataSetChanged();
    }

    /**
     * Has no effect outside edit mode; adds the id of every comic on the shelf.
     */
    public void selectAll() {
        if (this.editMode) {
            for (List<ComicBean> comicBeens : this.dataList) {
                for (ComicBean bean : comicBeens) {
                    this.selectedIds.add(bean.getComicId());
                }
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Holds the three cells of one row layout; it is created once per inflated row and kept in the
     * view's tag.
     */
    private class CellRow {
        final CellHolder left;
        final CellHolder middle;
        final CellHolder right;

        CellRow(View view) {
            this.left = new CellHolder(view.findViewById(R.id.left));
            this.middle = new CellHolder(view.findViewById(R.id.middle));
            this.right = new CellHolder(view.findViewById(R.id.right));
        }

        /**
         * Caches the child views of one cell so that binding does not search the view tree again.
         */
        private class CellHolder {
            final ImageView checkIcon;
            final ImageView cover;
            final View root;
            final TextView nameText;
            final ImageView favoriteIcon;
            final ImageView freeBadge;
            final ImageView updateBadge;
            final TextView chapterText;
            final TextView statusText;
            final ImageView videoIcon;
            final ImageView videoTag;

            CellHolder(View rootView) {
                this.root = rootView;
                this.favoriteIcon = (ImageView) rootView.findViewById(R.id.ivDelete);
                this.cover = (ImageView) rootView.findViewById(com.umeng.umcrash.R.id.image);
                this.checkIcon = (ImageView) rootView.findViewById(R.id.iv_check);
                this.videoIcon = (ImageView) rootView.findViewById(R.id.iv_video);
                this.videoTag = (ImageView) rootView.findViewById(R.id.iv_video_tag);
                this.updateBadge = (ImageView) rootView.findViewById(R.id.iv_update);
                this.freeBadge = (ImageView) rootView.findViewById(R.id.iv_mkz_icon);
                this.chapterText = (TextView) rootView.findViewById(R.id.tvChapterName);
                this.nameText = (TextView) rootView.findViewById(R.id.name);
                this.statusText = (TextView) rootView.findViewById(R.id.tvComicStatus);
            }
        }
    }

    /**
     * This constructor leaves the listener null, so selection changes and update results reach no
     * one.
     */
    public ComicShelfAdapter(Context context, int itemWidth, int itemHeight, boolean centerTitle) {
        super(context);
        this.itemWidth = itemWidth;
        this.itemHeight = itemHeight;
        this.centerTitle = centerTitle;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CellRow holder;
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.mkz_cell_module_bookshelf, parent, false);
            holder = new CellRow(convertView);
            convertView.setTag(holder);
        } else {
            holder = (CellRow) convertView.getTag();
        }
        List<ComicBean> comics = (List) getItem(position);
        int count = comics.size();
        // Short rows pass null for the unused cells so that bindCell hides them instead of showing
        // a recycled comic. A row with no comics, or with more than three, binds nothing.
        if (count == 1) {
            bindCell(holder.left, comics.get(0));
            bindCell(holder.middle, null);
            bindCell(holder.right, null);
        } else if (count == 2) {
            bindCell(holder.left, comics.get(0));
            bindCell(holder.middle, comics.get(1));
            bindCell(holder.right, null);
        } else if (count == 3) {
            bindCell(holder.left, comics.get(0));
            bindCell(holder.middle, comics.get(1));
            bindCell(holder.right, comics.get(2));
        }
        return convertView;
    }

    public void clearSelection() {
        if (this.editMode) {
            this.selectedIds.clear();
            notifyDataSetChanged();
        }
    }

    /**
     * onSelectionChanged follows each toggle in onClick; onUpdated follows a successful
     * markUpdateRead.
     */
    public interface ShelfListener {
        void onSelectionChanged();

        void onUpdated();
    }

    @Override
    public void onClick(View v) {
        if (v.getTag() instanceof ComicBean) {
            ComicBean data = (ComicBean) v.getTag();
            // In edit mode a tap on the cell toggles its id the same way the icon does, and
            // nothing is opened.
            if (this.editMode) {
                String id = data.getComicId();
                if (this.selectedIds.contains(id)) {
                    this.selectedIds.remove(id);
                } else {
                    this.selectedIds.add(id);
                }
                if (this.listener != null) {
                    this.listener.onSelectionChanged();
                }
                notifyDataSetChanged();
                return;
            }
            Intent intent = ComicDetailActivity.getComicIntent(data.getComicId());
            // For a comic with an update, the intent gets "isUpdateLookTime" set to false, and
            // markUpdateRead is started before the screen opens.
            if (data.hasUpdate()) {
                intent.putExtra("isUpdateLookTime", false);
                markUpdateRead(data);
            }
            this.context.startActivity(intent);
        } else if (v.getTag() instanceof String) {
            String comicId = (String) v.getTag();
            if (this.selectedIds.contains(comicId)) {
                this.selectedIds.remove(comicId);
            } else {
                this.selectedIds.add(comicId);
            }
            if (this.listener != null) {
                this.listener.onSelectionChanged();
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Runs only with a non-empty uid. It sends setComicLook for the comic on the io scheduler. On
     * success it clears the comic's update flag and calls onUpdated. Errors are dropped, and the
     * result is not switched to the main thread.
     */
    private void markUpdateRead(final ComicBean comicBean) {
        UserManager manager = UserManager.getInstance();
        String uid = manager.getUid();
        if (StringUtils2.isNotEmpty(uid)) {
            ComicApiClient.getInstance(this.context).setComicLook(uid, manager.getSign(), comicBean.getComicId()).subscribeOn(Schedulers.io()).subscribe(new Action1<BaseResult>() {
                @Override
                public void call(BaseResult baseResult) {
                    if (baseResult.isSuccess()) {
                        comicBean.resetHasUpdate();
                        if (ComicShelfAdapter.this.listener != null) {
                            ComicShelfAdapter.this.listener.onUpdated();
                        }
                    }
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                }
            });
        }
    }

    /**
     * Clears the selection before switching, so entering or leaving edit mode always starts with
     * nothing selected.
     */
    public void setEditMode(boolean editMode) {
        this.selectedIds.clear();
        this.editMode = editMode;
        notifyDataSetChanged();
    }

    /**
     * A null bean hides the cell with INVISIBLE, which keeps its space so the other cells of the
     * row stay in place.
     */
    private void bindCell(CellRow.CellHolder holder, final ComicBean bean) {
        if (bean != null) {
            holder.root.setVisibility(View.VISIBLE);
            holder.root.setTag(bean);
            holder.root.setOnClickListener(this);
            // The cover and the check overlay share one LayoutParams object, so both get itemWidth
            // by itemHeight.
            ViewGroup.LayoutParams lp = holder.cover.getLayoutParams();
            lp.width = this.itemWidth;
            lp.height = this.itemHeight;
            holder.cover.setLayoutParams(lp);
            holder.checkIcon.setLayoutParams(lp);
            // The cover URL gets the "!cover-400-x" suffix through getImageUrl, with a loading
            // drawable as the placeholder.
            ImageQualityUtil.loadImageWithFallback(this.context, ImageQualityUtil.getImageUrl(bean.getCover(), "!cover-400-x"), R.drawable.mkz_bg_loading_img_3_4, holder.cover);
            // With no chapter count the line is blanked. Otherwise it shows the last read chapter,
            // or the not-read text when there is none, followed by the chapter count.
            if (TextUtils.isEmpty(bean.getChapterNum())) {
                holder.chapterText.setText("");
            } else {
                String lastRead = bean.getLastReadChapter();
                String lastTitle = TextUtils.isEmpty(lastRead) ? getString2(R.string.mkz_have_not_read) : FormatUtils.appendTopicSuffix(lastRead);
                holder.chapterText.setText(this.context.getString(R.string.mkz_bookshelf_collection_chapter, new Object[]{lastTitle, FormatUtils.appendTopicSuffix(bean.getChapterNum())}));
            }
            if (this.centerTitle) {
                holder.chapterText.setVisibility(View.GONE);
                holder.nameText.setGravity(Gravity.CENTER);
            } else {
                holder.chapterText.setVisibility(View.VISIBLE);
                holder.nameText.setGravity(Gravity.LEFT);
            }
            // Every branch below sets both the shown and the hidden state, because recycled cells
            // keep whatever an earlier comic left on them.
            if (bean.hasUpdate()) {
                holder.freeBadge.setVisibility(View.VISIBLE);
            } else {
                holder.freeBadge.setVisibility(View.GONE);
            }
            if (bean.isVideo()) {
                holder.videoIcon.setVisibility(View.VISIBLE);
                holder.videoTag.setVisibility(View.VISIBLE);
            } else {
                holder.videoIcon.setVisibility(View.GONE);
                holder.videoTag.setVisibility(View.GONE);
            }
            // Status 0 shows both the status text and the update badge.
            if (bean.getStatus() == 0) {
                holder.statusText.setVisibility(View.VISIBLE);
                holder.updateBadge.setVisibility(View.VISIBLE);
            } else {
                holder.statusText.setVisibility(View.GONE);
                holder.updateBadge.setVisibility(View.GONE);
            }
            // In edit mode the icon shows the on or off image according to selectedIds, and it
            // carries the id as its tag for onClick.
            if (this.editMode) {
                holder.favoriteIcon.setVisibility(View.VISIBLE);
                if (this.selectedIds.contains(bean.getComicId())) {
                    holder.favoriteIcon.setImageResource(R.drawable.mkz_ic_comic_favorite_select_on);
                } else {
                    holder.favoriteIcon.setImageResource(R.drawable.mkz_ic_comic_favorite_select_off);
                }
                holder.favoriteIcon.setTag(bean.getComicId());
                holder.favoriteIcon.setOnClickListener(this);
                holder.checkIcon.setVisibility(View.VISIBLE);
            } else {
                holder.checkIcon.setVisibility(View.GONE);
                holder.favoriteIcon.setVisibility(View.GONE);
            }
            holder.nameText.setText(bean.getComicName());
            return;
        }
        holder.root.setVisibility(View.INVISIBLE);
    }

    /**
     * Stores the listener and always uses the left-aligned title with the chapter line shown.
     */
    public ComicShelfAdapter(Context context, ShelfListener listener, int itemWidth, int itemHeight) {
        super(context);
        this.listener = listener;
        this.itemWidth = itemWidth;
        this.itemHeight = itemHeight;
        this.centerTitle = false;
    }
}
