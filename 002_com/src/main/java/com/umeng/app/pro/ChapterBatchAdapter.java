/*
 * Drives a two-level list for picking chapters in bulk: group header rows (view type 0) can be
 * expanded or collapsed, and chapter rows (view type 1) sit beneath them. Each header and each
 * chapter carries a choose-switch. The click handlers keep three things in step: the switch state
 * on the beans, the selectedChapters list, and the optional ChapterSwitchListener callbacks.
 * Toggling a header pushes its new state down to every child. Toggling a chapter works the other
 * way and recomputes the header's all-selected state. After either change, the affected rows are
 * redrawn.
 */
package com.umeng.app.pro;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.midafen.novel.R;
import com.midafen.novel.bean.NovelBatchBeanLevel0;
import com.solmetec.library.greendao_bean.dependbean.NovelChapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 章节选择适配器
 */

public class ChapterBatchAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    /**
     * Optional callback. Every notification checks it for null first, so leaving it unset just
     * means no per-chapter events are sent.
     */
    private ChapterSwitchListener listener;

    public interface ChapterSwitchListener {
        //选中
        void onChapterSelected(NovelChapter chapter);

        //取消选中
        void onChapterDeselected(NovelChapter chapter);
    }

    public void setChapterSwitchListener(ChapterSwitchListener listener) {
        this.listener = listener;
    }

    /**
     * 已经选中的chapter
     */
    private List<NovelChapter> selectedChapters = new ArrayList<>();


    /**
     * Maps view type 0 to the group layout and type 1 to the chapter layout. Items of type 0 are
     * cast to NovelBatchBeanLevel0 and items of type 1 to NovelChapter, so any other type falls
     * through convert's switch and gets no binding.
     */
    public ChapterBatchAdapter(List<MultiItemEntity> data) {
        super(data);
        addItemType(0, R.layout.novel_item_batch_lv0);
        addItemType(1, R.layout.novel_item_batch_lv1);
    }

    /**
     * 返回当前选择的章节
     */
    public List<NovelChapter> getSelectedChapters() {
        // Returns the field itself, not a copy. The caller sees later toggles, and any edit the
        // caller makes changes the adapter's own record of the selection.
        return selectedChapters;
    }

    /**
     * Called for every row that is bound. It sets the icons and text from the bean's current state
     * and attaches fresh click listeners each time, so a recycled view never keeps a listener for
     * an old item.
     */
    @Override
    protected void convert(@NonNull final BaseViewHolder holder, final MultiItemEntity item) {
        switch (holder.getItemViewType()) {
            case 0: {
                final NovelBatchBeanLevel0 group = (NovelBatchBeanLevel0) item;
                ImageView exp = holder.getView(R.id.item_iv_exp);
                final ImageView mTitleSwitch = holder.getView(R.id.item_iv_switch);
                exp.setImageResource(group.isExpanded() ? R.drawable.mkz_novel_ic_zk : R.drawable.mkz_novel_ic_sq);
                // The header text is built from the range bounds. For example, startChapterNum 1
                // and endChapterNum 50 give "第1-50章".
                holder.setText(R.id.item_tv_title, "第" + group.startChapterNum + "-" + group.endChapterNum + "章");

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read when the click happens, not when the row is bound,
                        // because expanding or collapsing other groups shifts rows after binding.
                        int pos = holder.getAdapterPosition();
                        if (group.isExpanded()) {
                            collapse(pos);
                        } else {
                            expand(pos);
                        }
                    }
                });

                // The header switch is hidden when the group reports isAllDown. Chapter rows hide
                // their own switch when the chapter is downloaded.
                mTitleSwitch.setVisibility(group.isAllDown() ? View.GONE : View.VISIBLE);
                mTitleSwitch.setImageResource(group.isChooseSwitch() ? R.drawable.mkz_novel_ic_chooseon : R.drawable.mkz_novel_ic_chooseoff);
                mTitleSwitch.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int pos = holder.getAdapterPosition();
                        // The group is re-read from getData at the current position rather than
                        // taken from the bound variable, so the toggle acts on whatever item now
                        // sits in that row.
                        NovelBatchBeanLevel0 group = (NovelBatchBeanLevel0) getData().get(pos);
                        group.changeSwitch();

                        for (NovelChapter chapter : group.getSubItems()) {
                            // Only children whose state differs from the group's are changed. Each
                            // chapter is therefore added or removed once per real change, and the
                            // listener fires once per change. Example: with 3 children, 1 already
                            // on, toggling the group on adds 2 chapters and sends 2
                            // onChapterSelected calls.
                            if (chapter.isChooseSwitch() != group.isChooseSwitch()) {
                                chapter.setChooseSwitch(group.isChooseSwitch());
                                //同步选中的集合
                                if (chapter.isChooseSwitch()){
                                    selectedChapters.add(chapter);
                                    if (listener!=null){
                                        listener.onChapterSelected(chapter);
                                    }
                                }else {
                                    selectedChapters.remove(chapter);
                                    if (listener!=null){
                                        listener.onChapterDeselected(chapter);
                                    }
                                }
                            }
                        }

                        // Redraws the header plus the size rows after it. When the group is
                        // expanded, those rows are its children, so their switch icons update too.
                        notifyItemRangeChanged(pos, group.getSubItems().size() + 1);
                    }});
            }

            break;
            case 1:
                final ImageView mSubTitleSwitch = holder.getView(R.id.item_sub_iv_switch);
                TextView tv = holder.getView(R.id.item_sub_tv_statu);
                final NovelChapter chapter = (NovelChapter) item;
                // The first matching case sets the label: downloaded, then bought, then VIP, then
                // price above 0, then free. A bought VIP chapter therefore shows "已购买".
                if (chapter.isDownload()) {
                    tv.setText("已缓存");
                } else if(chapter.hasBought()) {
                    tv.setText("已购买");
                } else if(chapter.isVip()) {
                    tv.setText("VIP章节");
                } else if (chapter.getPrice() > 0){
                    tv.setText("付费章节");
                }else if (chapter.getPrice() <= 0){
                    tv.setText("免费");
                }

                holder.setText(R.id.item_sub_tv_title, chapter.getTitle());
                mSubTitleSwitch.setVisibility(chapter.isDownload() ? View.GONE : View.VISIBLE);
                mSubTitleSwitch.setImageResource(chapter.isChooseSwitch() ? R.drawable.mkz_novel_ic_chooseon : R.drawable.mkz_novel_ic_chooseoff);
                mSubTitleSwitch.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int pos = holder.getAdapterPosition();
                        // Re-reads the chapter at the click-time position, for the same reason the
                        // header handler re-reads its group.
                        NovelChapter chapter = (NovelChapter) getData().get(pos);
                        chapter.changeSwitch();
                        //同步选中的集合
                        if (chapter.isChooseSwitch()){
                            selectedChapters.add(chapter);
                            if (listener!=null){
                                listener.onChapterSelected(chapter);
                            }
                        }else {
                            selectedChapters.remove(chapter);
                            if (listener!=null){
                                listener.onChapterDeselected(chapter);
                            }
                        }
                        //获取父Item的位置，让父Item也更新
                        int parentPosition = getParentPositionInAll(holder.getAdapterPosition());
                        NovelBatchBeanLevel0 group = (NovelBatchBeanLevel0) getData().get(parentPosition);

                        // Ends up true only if every child is switched on. An empty children list
                        // also yields true.
                        boolean isChanged = true;
                        for (NovelChapter subChapter : group.getSubItems()) {
                            if (!subChapter.isChooseSwitch()) {
                                isChanged = false;
                                break;
                            }

                        }

                        // The header is redrawn only when its aggregate state flips. Example: with
                        // 2 of 3 children on, switching on the third sets the group on and
                        // refreshes the header row.
                        if (group.isChooseSwitch() != isChanged) {
                            group.setChooseSwitch(isChanged);
                            refreshNotifyItemChanged(parentPosition);
                        }
                        // Refreshes the chapter row at the position captured at the start of the
                        // click.
                        refreshNotifyItemChanged(pos);
                    }
                });
                break;
        }
    }


}
