/*
 * Generic RecyclerView adapter that keeps its own copy of a data list and can place one optional
 * header view before it and one optional footer view after it. Adapter positions are shifted by
 * the header to reach data indexes, view types 100 and 101 are reserved for header and footer, and
 * other positions are left to subclasses through getItemType, createItemViewHolder and bindItem.
 * When an item click listener is set, binding a data row also attaches a click handler that
 * reports the item and its data index.
 */
package com.umeng.app.pro;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListAdapter2<T, VH extends RecyclerView.ViewHolder> extends
        RecyclerView.Adapter<VH> {
    /**
     * Owned copy of the caller's list; the constructor and setData copy their input, so later
     * changes to the caller's list are not seen here.
     */
    protected List<T> data;//数据列表
    public boolean hasMore = false;
    protected OnItemClickListener itemClickListener;//点击事件接口
    /**
     * Set by setHeaderView and never cleared, so this flag alone decides whether a header row
     * exists, even when the stored view is null.
     */
    private boolean hasHeader;//是否有头部
    private boolean hasFooter;//是否有尾部
    protected View headerView;//头部对象
    protected View footerView;//尾部对象

    /**
     * 点击监听
     */
    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }


    public BaseListAdapter2(List<T> data) {
        if (data != null) {
            this.data = new ArrayList<>(data);
        } else {
            this.data = new ArrayList<>();
        }
    }

    public List<T> getData() {
        return data;
    }

    /**
     * 获取命令数据源索引
     *
     * @param position
     * @return
     */
    protected int toDataPosition(int position) {
        //有头 position 减1
        return hasHeader ? position - 1 : position;

    }

    /**
     * 获取上级索引的数据
     *
     * @param position
     * @return
     */
    public T getItem(int position) {
        // Shift by the header: with a header, adapter position 3 reads data index 2.
        position = toDataPosition(position);
        //如果小于等于
        if (position <= 0 && !(data == null || data.isEmpty())) {
            // Negative indexes, such as the header row's -1, are clamped to the first item when
            // the list has data.
            position = 0;
        }
        //如果索引大于集合长度
        else if (position >= data.size()) {
            // Positions past the end, such as a footer row, are clamped to the last item; for a
            // list of 4 items, index 7 reads index 3.
            position = data.size() - 1;
        }
        return data.get(position);
    }

    @Override
    public int getItemCount() {
        // Data size plus one row for each present header or footer; 5 items with both give 7 rows.
        int itemCount = 0;
        //有头有尾
        if (hasHeader && hasFooter) {
            itemCount = data.size() + 2;
        }
        //有头，无尾
        else if (hasHeader) {
            itemCount = data.size() + 1;
        }
        //有尾，没头
        else if (hasFooter) {
            itemCount = data.size() + 1;
        }
        //都没有
        else {
            itemCount = data.size();
        }
        return itemCount;
    }

    @Override
    public final int getItemViewType(int position) {
        int itemType = position;
        // Header and footer rows get the reserved types 100 and 101; subclass types must avoid
        // these values, because onBindViewHolder skips binding any row of those types.
        if (hasHeader && position == 0) {
            itemType = 100;
        } else if (hasFooter && position == getItemCount() - 1) {
            itemType = 101;
        } else {
            itemType = getItemType(position);
        }
        return itemType;
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        //判断有头
        if (position == 0 && hasHeader) {
            bindHeader(holder, position);
        }
        //有尾
        else if (position == getItemCount() - 1 && hasFooter) {
            bindFooter(holder, position);
        } else {
            //获取类型
            int type = getItemViewType(position);
            //不是头和尾的类型
            if (type != 100 && type != 101) {
                //绑定数据
                T item = getItem(position);
                // bindItem and the click listener get the data index, not the adapter position, so
                // with a header, row 1 is reported as index 0.
                bindItem(holder, item, toDataPosition(position), type);
                //绑定列表item点击事件
                bindClickListener(holder, item, toDataPosition(position));
            }
        }
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        VH holder = null;
        // A reserved type with no stored view falls through to createItemViewHolder, so a subclass
        // then receives 100 or 101.
        if (viewType == 100 && null != headerView) {
            holder = (VH) new SimpleViewHolder(headerView);
        } else if (viewType == 101 && null != footerView) {
            holder = (VH) new SimpleViewHolder(footerView);
        } else {
            holder = createItemViewHolder(parent, viewType);
        }
        return holder;
    }

    public void setData(List<T> data) {
        // Replaces the data with a fresh copy and redraws every row.
        this.data = new ArrayList<>(data);
        notifyDataSetChanged();
    }

    /**
     * 添加尾部
     *
     * @param footerView
     */
    public void setFooterView(View footerView) {
        // No change notice is sent here, so callers must notify the adapter themselves if the list
        // is already on screen.
        hasFooter = true;
        this.footerView = footerView;
    }

    /**
     * 添加头部
     *
     * @param headerView
     */
    public void setHeaderView(View headerView) {
        hasHeader = true;
        this.headerView = headerView;
    }


    /**
     * 插入数据
     *
     * @param data
     * @param atEnd  true 从尾部插入,false 从头插入
     */
    public void addData(List<T> data, boolean atEnd) {
        if (atEnd) {//插入尾部
            // Appending uses the current size as the insert index, so new items land after the
            // last data row and before any footer.
            insertData(data, this.data.size());
        } else {
            insertData(data, 0);
        }
    }


    /**
     * 插入数据
     *
     * @param data
     * @param index
     */
    public void insertData(List<T> data, int index) {
        this.data.addAll(index, data);
        // The notice is offset by the header count so it names adapter positions; inserting 3
        // items at data index 0 with a header notifies positions 1 to 3.
        notifyItemRangeInserted(getHeaderCount() + index, data.size());
    }


    /**
     * 绑定 头部事件
     *
     * @param holder
     * @param position
     */
    protected void bindHeader(VH holder, int position) {

    }

    /**
     * 绑定 尾部事件
     *
     * @param holder
     * @param position
     */
    protected void bindFooter(VH holder, int position) {

    }

    /**
     * 设置RecyclerView itemView 点击事件
     *
     * @param holder
     * @param item
     * @param dataPosition 数据列表索引
     */
    protected final void bindClickListener(VH holder, final T item, final int dataPosition) {
        if (itemClickListener != null) {
            // Each bind installs a new listener holding this item and index, replacing the one
            // from the holder's previous binding.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClickListener.onItemClick(v, item, dataPosition);
                }
            });
        }
    }


    /**
     * 获取头部个数
     *
     * @return
     */
    public int getHeaderCount() {
        return hasHeader ? 1 : 0;
    }

    /**
     * 获取item 类型
     *
     * @param position
     * @return
     */
    protected int getItemType(int position) {
        // Default type 0 for every data row; subclasses override this to use more than one layout.
        return 0;
    }


    /**
     * 创建分类数据item Holder
     *
     * @param parent
     * @param type
     * @return
     */
    protected abstract VH createItemViewHolder(ViewGroup parent, int type);

    /**
     * 绑定数据
     *
     * @param holder
     * @param data     数据
     * @param dataPosition 数据索引
     * @param itemType
     */
    protected abstract void bindItem(VH holder, T data, int dataPosition, int itemType);

    public interface OnItemClickListener<T> {
        void onItemClick(View view, T data, int position);
    }
}
