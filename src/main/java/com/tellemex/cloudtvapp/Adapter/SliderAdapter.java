/*
 * Feeds a ViewPager one item_card page per slide, binding each page through
 * ChannelAdapter.ViewHolder and then dropping the holder. The page view itself is the key that
 * instantiateItem returns; isViewFromObject compares it by identity and destroyItem removes it.
 */
package com.tellemex.cloudtvapp.Adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.tellemex.cloudtvapp.Item.SlideItem;
import com.tellemex.cloudtvapp.R;

import java.util.List;

/** A page per slide, its image and title; a tap opens the slide's url. */
public class SliderAdapter extends PagerAdapter {
    private final Context mContext;
    private final List<SlideItem> mList;

    public SliderAdapter(Context mContext, List<SlideItem> mList) {
        this.mContext = mContext;
        this.mList = mList;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        SlideItem item = mList.get(position);
        // attachToRoot is false, so the addView below is the one place where the page joins the
        // container.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_card, container, false);
        new ChannelAdapter.ViewHolder(view).bind(item.getTitle(), item.getImage(), new Intent(Intent.ACTION_VIEW, Uri.parse(item.getUrl())));
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The cast holds because the key object is the page view.
        container.removeView((View) object);
    }
}
