/*
 * Binds each spell effect of a priority comic to an item built from item_spell_effect_icon. Each
 * item shows an icon image, a star-level badge and a name joined from the comic title, the level
 * and the spell type.
 */
package com.solmetec.mkz.business.main.preview;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.umeng.app.pro.BaseRecyclerAdapter;
import com.solmetec.library.utils.ImageQualityUtil;
import com.solmetec.mkz.R;
import com.solmetec.mkz.bean.priority.PriorityComicInfo;

import java.util.List;

public class SpellEffectAdapter extends BaseRecyclerAdapter<PriorityComicInfo.SpellEffectBean> {

    /**
     * Kept from construction for the icon load in bindItem.
     */
    Context context;

    public SpellEffectAdapter(List<PriorityComicInfo.SpellEffectBean> data, Context context) {
        super(data, context);
        this.context = context;

    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_spell_effect_icon;
    }

    @Override
    protected void bindItem(BaseRecyclerAdapter.ItemViewHolder holder, final PriorityComicInfo.SpellEffectBean bean) {
        ImageView spell = (ImageView) holder.getView(R.id.spell);
        ImageView level = (ImageView) holder.getView(R.id.level);
        TextView spellName = (TextView) holder.getView(R.id.spell_name);

        // The name starts as title, level and 星, and the type suffix is appended below. Title "X",
        // level "2" and type "3" give X2星转运符.
        String spellNameStr = bean.getComic_title() + bean.getLevel() + "星";
        // Levels "1" to "5" select badge backgrounds icon_famous1 to icon_famous5. Other values
        // set no background, and a null level throws.
        if (bean.getLevel().equals("1")) {
            level.setBackgroundResource(R.drawable.icon_famous1);

        }
        else if (bean.getLevel().equals("2")) {
            level.setBackgroundResource(R.drawable.icon_famous2);

        }
        else if (bean.getLevel().equals("3")) {
            level.setBackgroundResource(R.drawable.icon_famous3);

        }
        else if (bean.getLevel().equals("4")) {
            level.setBackgroundResource(R.drawable.icon_famous4);

        }
        else if (bean.getLevel().equals("5")) {
            level.setBackgroundResource(R.drawable.icon_famous5);

        }
        // The icon URL uses the same "!cover-400-x" variant as the comic covers.
        ImageQualityUtil.loadImageWithFallback(context, ImageQualityUtil.getImageUrl(bean.getIcon(), "!cover-400-x"), -1, spell);

        // Types "1" to "4" each append a spell kind; any other type leaves the name without a
        // suffix. getType must not return null.
        if (bean.getType().equals("1")) {
            spellNameStr = spellNameStr + "重抽符";
        }
        else if (bean.getType().equals("2")) {
            spellNameStr = spellNameStr + "必中符";
        }
        else if (bean.getType().equals("3")) {
            spellNameStr = spellNameStr + "转运符";
        }
        else if (bean.getType().equals("4")) {
            spellNameStr = spellNameStr + "心愿符";
        }
        spellName.setText(spellNameStr);


    }
}
