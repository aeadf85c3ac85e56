/*
 * Backs a list whose rows are ComicBeanNoCountResult entries, each with a style number and a list
 * of comics. The style is used as the view type and picks the layout. Style 1 is a single top
 * recommendation. Style 2 shows three 3:4 covers. Style 3 shows two 16:9 lateral covers in the
 * three-item layout with its third slot hidden. Style 4 is a pair of VIP item views. getView first
 * inflates or reuses a row and its type-specific holder stored in the tag, then binds the row's
 * comics slot by slot. Clicks in styles 1 to 3 go to the optional OnItemClickListener with a type
 * code, the row position, the slot index and the comic.
 */
package com.solmetec.mkz.business.main.recommend;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aliyun.svideo.common.R;
import com.solmetec.library.base.bean.ComicBean;
import com.solmetec.library.utils.DisplayUtils;
import com.solmetec.library.utils.ImageQualityUtil;
import com.solmetec.library.utils.ListUtils;
import com.solmetec.mkz.bean.ComicBeanNoCountResult;

import java.util.List;

/**
 * 推荐的列表适配器
 */
public class RecommendListAdapter extends BaseAdapter {

    /**
     * Passed to the top and VIP item views when they bind a comic.
     */
    private RecommendTabFragment fragment;
    private Context context;
    private List<ComicBeanNoCountResult> dataList;
    /**
     * Set in the constructor to the 16:9 two-column size, then overwritten in getView for styles 2
     * and 3 before their covers load. The value therefore depends on the last style bound.
     */
    private int coverWidth;
    private int coverHeight;
    private LayoutInflater inflater;

    /**
     * Optional. While it is null, taps on rows are ignored.
     */
    private OnItemClickListener listener;

    public RecommendListAdapter(Context context, RecommendTabFragment fragment, List<ComicBeanNoCountResult> dataList) {
        this.context = context;
        this.fragment = fragment;
        this.dataList = dataList;
        inflater = LayoutInflater.from(context);
        // calcImageSize returns the width at index 0 and the height at index 1.
        int[] imageSize = DisplayUtils.calcImageSize(context, 15, 7, 2, 16, 9);
        coverWidth = imageSize[0];
        coverHeight = imageSize[1];
    }

    @Override
    public int getCount() {
        // A null or empty data list gives zero rows instead of throwing.
        return ListUtils.isNotEmpty(dataList) ? dataList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // The row's style is its view type. ListView needs it to fall between 0 and
        // getViewTypeCount() minus one.
        return dataList.get(position).getStyle();
    }

    /**
     * 有四种类型
     */
    @Override
    public int getViewTypeCount() {
        // Five types cover style values 0 through 4. Styles 1 to 4 are bound below.
        return 5;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Log.d("mkz_log", "Favorite Adapter getView position = " + position);
        // The view type decides both which layout to inflate and which holder to read back.
        // ListView only passes a convertView created for the same type.
        int viewType = getItemViewType(position);
        TopHolder topHolder = null;
        ThreeCoverHolder threeCoverHolder = null;
        TwoCoverHolder twoCoverHolder = null;
        VipPairHolder vipPairHolder = null;
        List<ComicBean> dataList;
        if (convertView == null) {
            if (viewType == 1) {
                // Inflated without a parent, so this row's size comes from the ListView rather
                // than from the XML root's layout params.
                convertView = inflater.inflate(R.layout.mkz_adapter_vertical, null, false);
                topHolder = new TopHolder();
                topHolder.topView = (RecommendTopView) convertView.findViewById(R.id.top_rec_view);
                convertView.setTag(topHolder);
            } else if (viewType == 2) {
                convertView = inflater.inflate(R.layout.mkz_adapter_recommend_three_items_type, null, false);
                threeCoverHolder = new ThreeCoverHolder();
                threeCoverHolder.container1 = (LinearLayout) convertView.findViewById(R.id.container1);
                threeCoverHolder.cover1 = (ImageView) convertView.findViewById(R.id.image1);
                threeCoverHolder.name1 = (TextView) convertView.findViewById(R.id.name1);
                threeCoverHolder.rank1 = (TextView) convertView.findViewById(R.id.rank1);
                threeCoverHolder.feature1 = (TextView) convertView.findViewById(R.id.feature1);
                // One size is computed for cover1. The same LayoutParams object is then set on
                // cover2 and cover3, so all three share one size.
                ViewGroup.LayoutParams lp = threeCoverHolder.cover1.getLayoutParams();
                int[] size = DisplayUtils.calcImageSize(context, 15, 7, 3, 3, 4);
                lp.width = size[0];
                lp.height = size[1];
                threeCoverHolder.cover1.setLayoutParams(lp);

                threeCoverHolder.container2 = (LinearLayout) convertView.findViewById(R.id.container2);
                threeCoverHolder.cover2 = (ImageView) convertView.findViewById(R.id.image2);
                threeCoverHolder.name2 = (TextView) convertView.findViewById(R.id.name2);
                threeCoverHolder.rank2 = (TextView) convertView.findViewById(R.id.rank2);
                threeCoverHolder.feature2 = (TextView) convertView.findViewById(R.id.feature2);
                threeCoverHolder.cover2.setLayoutParams(lp);

                threeCoverHolder.container3 = (LinearLayout) convertView.findViewById(R.id.container3);
                threeCoverHolder.cover3 = (ImageView) convertView.findViewById(R.id.image3);
                threeCoverHolder.name3 = (TextView) convertView.findViewById(R.id.name3);
                threeCoverHolder.rank3 = (TextView) convertView.findViewById(R.id.rank3);
                threeCoverHolder.feature3 = (TextView) convertView.findViewById(R.id.feature3);
                threeCoverHolder.cover3.setLayoutParams(lp);

                convertView.setTag(threeCoverHolder);
            } else if (viewType == 3) {
                // Style 3 reuses the three-item layout. Container 3 is hidden once here and is
                // never touched again by binding, so it stays gone in recycled rows.
                convertView = inflater.inflate(R.layout.mkz_adapter_recommend_three_items_type, null, false);
                twoCoverHolder = new TwoCoverHolder();
                twoCoverHolder.container1 = (LinearLayout) convertView.findViewById(R.id.container1);
                twoCoverHolder.cover1 = (ImageView) convertView.findViewById(R.id.image1);
                twoCoverHolder.name1 = (TextView) convertView.findViewById(R.id.name1);
                twoCoverHolder.rank1 = (TextView) convertView.findViewById(R.id.rank1);
                twoCoverHolder.feature1 = (TextView) convertView.findViewById(R.id.feature1);
                ViewGroup.LayoutParams lp = twoCoverHolder.cover1.getLayoutParams();
                int[] size = DisplayUtils.calcImageSize(context, 15, 7, 2, 16, 9);
                lp.width = size[0];
                lp.height = size[1];
                twoCoverHolder.cover1.setLayoutParams(lp);

                twoCoverHolder.container2 = (LinearLayout) convertView.findViewById(R.id.container2);
                twoCoverHolder.cover2 = (ImageView) convertView.findViewById(R.id.image2);
                twoCoverHolder.name2 = (TextView) convertView.findViewById(R.id.name2);
                twoCoverHolder.rank2 = (TextView) convertView.findViewById(R.id.rank2);
                twoCoverHolder.feature2 = (TextView) convertView.findViewById(R.id.feature2);
                twoCoverHolder.cover2.setLayoutParams(lp);

                twoCoverHolder.container3 = (LinearLayout) convertView.findViewById(R.id.container3);
                twoCoverHolder.container3.setVisibility(View.GONE);

                convertView.setTag(twoCoverHolder);
            } else if (viewType == 4) {
                convertView = inflater.inflate(R.layout.mkz_adapter_recommend_vip_type, null, false);
                vipPairHolder = new VipPairHolder();
                // Both VIP views are found by the container ids and cast to RecomVipFirstItemView.
                vipPairHolder.firstView = (RecomVipFirstItemView) convertView.findViewById(R.id.container1);
                vipPairHolder.secondView = (RecomVipFirstItemView) convertView.findViewById(R.id.container2);
                convertView.setTag(vipPairHolder);
            }
        } else {
            // A recycled row already holds the holder of its type, so only the cast is needed.
            if (viewType == 1) {
                topHolder = (TopHolder) convertView.getTag();
            } else if (viewType == 2) {
                threeCoverHolder = (ThreeCoverHolder) convertView.getTag();
            } else if (viewType == 3) {
                twoCoverHolder = (TwoCoverHolder) convertView.getTag();
            } else if (viewType == 4) {
                vipPairHolder = (VipPairHolder) convertView.getTag();
            }
        }

        // This is the row's own comic list, which hides the field of the same name for the rest of
        // the method.
        dataList = this.dataList.get(position).getDataList();
        if (viewType == 1) {
            // A top row shows only its first comic, labelled with the mkz_exclusive string.
            final ComicBean comic = dataList.get(0);
            topHolder.topView.bind(comic, fragment, context.getString(R.string.mkz_exclusive), true);
            topHolder.topView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // Reports type code 1 and slot 0 with the row position captured when the
                        // row was bound.
                        listener.onItemClick(v, 1, position, 0, comic);
                    }
                }
            });
        } else if (viewType == 2) {
            final ComicBean comic1, comic2, comic3;
            // This overwrites the shared size fields used to load the covers below.
            int[] imageSize = DisplayUtils.calcImageSize(context, 15, 7, 3, 3, 4);
            coverWidth = imageSize[0];
            coverHeight = imageSize[1];
            // INVISIBLE keeps empty slots' space, so a short row keeps the same column widths as a
            // full one.
            threeCoverHolder.container1.setVisibility(ListUtils.isNotEmpty(dataList) && dataList.size() >= 1 ? View.VISIBLE : View.INVISIBLE);
            threeCoverHolder.container2.setVisibility(ListUtils.isNotEmpty(dataList) && dataList.size() >= 2 ? View.VISIBLE : View.INVISIBLE);
            threeCoverHolder.container3.setVisibility(ListUtils.isNotEmpty(dataList) && dataList.size() >= 3 ? View.VISIBLE : View.INVISIBLE);
            // Each slot is bound only when the row has that many comics. For example, a row of two
            // fills slots 1 and 2 and hides slot 3.
            if (ListUtils.isNotEmpty(dataList) && dataList.size() >= 1) {
                comic1 = dataList.get(0);
                threeCoverHolder.rank1.setVisibility(TextUtils.isEmpty(comic1.getRankTop()) ? View.GONE : View.VISIBLE);
                threeCoverHolder.rank1.setText(comic1.getRankTop());
                ImageQualityUtil.loadImageWithRatio(context, comic1.getCover(), R.drawable.mkz_bg_loading_img_3_4, threeCoverHolder.cover1, coverWidth, coverHeight, false, "!cover-200-x");
                threeCoverHolder.name1.setText(comic1.getComicName());
                threeCoverHolder.feature1.setText(comic1.getFeature());
                threeCoverHolder.container1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            // Slot indices are 0, 1 and 2 from left to right, and each listener
                            // captures its own comic.
                            listener.onItemClick(v, 2, position, 0, comic1);
                        }
                    }
                });
            }
            if (ListUtils.isNotEmpty(dataList) && dataList.size() >= 2) {
                comic2 = dataList.get(1);
                threeCoverHolder.rank2.setVisibility(TextUtils.isEmpty(comic2.getRankTop()) ? View.GONE : View.VISIBLE);
                threeCoverHolder.rank2.setText(comic2.getRankTop());
                ImageQualityUtil.loadImageWithRatio(context, comic2.getCover(), R.drawable.mkz_bg_loading_img_3_4, threeCoverHolder.cover2, coverWidth, coverHeight, false, "!cover-200-x");
                threeCoverHolder.name2.setText(comic2.getComicName());
                threeCoverHolder.feature2.setText(comic2.getFeature());
                threeCoverHolder.container2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onItemClick(v, 2, position, 1, comic2);
                        }
                    }
                });
            }
            if (ListUtils.isNotEmpty(dataList) && dataList.size() >= 3) {
                comic3 = dataList.get(2);
                threeCoverHolder.rank3.setVisibility(TextUtils.isEmpty(comic3.getRankTop()) ? View.GONE : View.VISIBLE);
                threeCoverHolder.rank3.setText(comic3.getRankTop());
                ImageQualityUtil.loadImageWithRatio(context, comic3.getCover(), R.drawable.mkz_bg_loading_img_3_4, threeCoverHolder.cover3, coverWidth, coverHeight, false, "!cover-200-x");
                threeCoverHolder.name3.setText(comic3.getComicName());
                threeCoverHolder.feature3.setText(comic3.getFeature());
                threeCoverHolder.container3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onItemClick(v, 2, position, 2, comic3);
                        }
                    }
                });
            }

        } else if (viewType == 3) {
            // Restores the 16:9 two-column size that a style 2 bind may have replaced, before the
            // lateral covers load.
            int[] imageSize = DisplayUtils.calcImageSize(context, 15, 7, 2, 16, 9);
            coverWidth = imageSize[0];
            coverHeight = imageSize[1];
            final ComicBean comic1, comic2;
            twoCoverHolder.container1.setVisibility(ListUtils.isNotEmpty(dataList) && dataList.size() >= 1 ? View.VISIBLE : View.INVISIBLE);
            twoCoverHolder.container2.setVisibility(ListUtils.isNotEmpty(dataList) && dataList.size() >= 2 ? View.VISIBLE : View.INVISIBLE);
            if (ListUtils.isNotEmpty(dataList) && dataList.size() >= 1) {
                comic1 = dataList.get(0);
                // Style 3 loads the lateral cover with the "!cover-600-x" suffix and a 16:9
                // placeholder, not the 3:4 cover.
                ImageQualityUtil.loadImageWithRatio(context, comic1.getCoverLateral(), R.drawable.mkz_bg_loading_img_16_9, twoCoverHolder.cover1, coverWidth, coverHeight, false, "!cover-600-x");
                twoCoverHolder.name1.setText(comic1.getComicName());
                twoCoverHolder.rank1.setVisibility(TextUtils.isEmpty(comic1.getRankTop()) ? View.GONE : View.VISIBLE);
                twoCoverHolder.rank1.setText(comic1.getRankTop());
                twoCoverHolder.feature1.setText(comic1.getFeature());
                twoCoverHolder.container1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            // Style 3 clicks report type code 2, the same as three-cover rows, so
                            // callers cannot tell the two apart by that code.
                            listener.onItemClick(v, 2, position, 0, comic1);
                        }
                    }
                });
            }
            if (ListUtils.isNotEmpty(dataList) && dataList.size() >= 2) {
                comic2 = dataList.get(1);
                ImageQualityUtil.loadImageWithRatio(context, comic2.getCoverLateral(), R.drawable.mkz_bg_loading_img_16_9, twoCoverHolder.cover2, coverWidth, coverHeight, false, "!cover-600-x");
                twoCoverHolder.name2.setText(comic2.getComicName());
                twoCoverHolder.rank2.setVisibility(TextUtils.isEmpty(comic2.getRankTop()) ? View.GONE : View.VISIBLE);
                twoCoverHolder.rank2.setText(comic2.getRankTop());
                twoCoverHolder.feature2.setText(comic2.getFeature());
                twoCoverHolder.container2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onItemClick(v, 2, position, 1, comic2);
                        }
                    }
                });
            }
        } else if (viewType == 4) {
            // A VIP row binds up to two comics with an empty label. A null or empty row binds
            // nothing and hides both views.
            vipPairHolder.firstView.setVisibility(ListUtils.isNotEmpty(dataList) && dataList.size() >= 1 ? View.VISIBLE : View.INVISIBLE);
            vipPairHolder.secondView.setVisibility(ListUtils.isNotEmpty(dataList) && dataList.size() >= 2 ? View.VISIBLE : View.INVISIBLE);
            if (ListUtils.isNotEmpty(dataList)) {
                if (dataList.size() >= 1) {
                    ComicBean firstComic = dataList.get(0);
                    // The VIP views bind with an empty label and the fragment. No click listener
                    // is set here.
                    vipPairHolder.firstView.bindData(firstComic,fragment,"",true);
                }

                if (dataList.size() >= 2) {
                    ComicBean secondComic = dataList.get(1);
                    vipPairHolder.secondView.bindData(secondComic,fragment,"",true);
                }
            }
        }
        return convertView;
    }

    /**
     * Replaces any earlier listener. Passing null stops click callbacks.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Callback for taps on a comic slot. recvType is 1 for top rows and 2 for three-cover and
     * two-cover rows.
     */
    public interface OnItemClickListener {
        /**
         *
         * @param view 点击的view
         * @param recvType 第几种类型
         * @param recvTypePos 所在行在列表中的位置
         * @param pos 在行内的位置
         * @param comic 漫画实体
         */
        void onItemClick(View view, int recvType, int recvTypePos, int pos, ComicBean comic);
    }

    /**
     * Holds the two VIP item views of a style 4 row.
     */
    public class VipPairHolder {
        RecomVipFirstItemView firstView;
        RecomVipFirstItemView secondView;
    }

    /**
     * Holds the container, cover, name, feature and rank views for each of the three slots of a
     * style 2 row.
     */
    public class ThreeCoverHolder {
        LinearLayout container1;
        ImageView cover1;
        TextView name1, feature1;
        TextView rank1;
        LinearLayout container2;
        ImageView cover2;
        TextView name2, feature2;
        TextView rank2;
        LinearLayout container3;
        ImageView cover3;
        TextView name3, feature3;
        TextView rank3;
    }

    /**
     * Holds the views of the two visible slots of a style 3 row. The third container is kept only
     * so it can be hidden.
     */
    public class TwoCoverHolder {
        LinearLayout container1;
        ImageView cover1;
        TextView name1, feature1;
        TextView rank1;
        LinearLayout container2;
        ImageView cover2;
        TextView name2, feature2;
        TextView rank2;
        LinearLayout container3;
    }

    /**
     * Holds the single recommendation view of a style 1 row.
     */
    public class TopHolder {
        RecommendTopView topView;
    }
}
