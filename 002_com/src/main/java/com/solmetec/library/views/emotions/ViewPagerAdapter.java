/*
 * Pages a fixed list of prebuilt ViewGroups, adding a page's view when it is instantiated and
 * removing it when it is destroyed.
 */
package com.solmetec.library.views.emotions;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Viewpager适配器
 */
public class ViewPagerAdapter extends PagerAdapter {

	// 界面列表  
    private List<ViewGroup> views; 
    

    public ViewPagerAdapter (List<ViewGroup> views){  
        this.views = views;  
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(views.get(position));
    }
    
	@Override
	public int getCount() {
		return views.size();
	}
	
	public Object instantiateItem(ViewGroup container, int position) {  
        container.addView(views.get(position));  
        // The view itself is the page key, which is why isViewFromObject can compare by identity;
        // a view that already has a parent would make addView throw.
        return views.get(position);  
    }
	
	 public boolean isViewFromObject(View arg0, Object arg1) {  
	        return (arg0 == arg1);  
	 }  
}
