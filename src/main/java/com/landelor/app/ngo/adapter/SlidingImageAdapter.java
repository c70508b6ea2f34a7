/*
 * Pages are built on demand by instantiateItem and torn down by destroyItem. The inflated view
 * itself serves as the page key, which is why isViewFromObject compares the view with the object.
 */
package com.landelor.app.ngo.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.landelor.app.ngo.R;

import java.util.ArrayList;

/**
 * Banner pages, one image_slider_layout per drawable id, in the order given.
 */
public class SlidingImageAdapter extends PagerAdapter {

    /**
     * The caller's list is kept as is, so changing it later needs notifyDataSetChanged on this
     * adapter.
     */
    private ArrayList<Integer> images;
    private LayoutInflater inflater;

    public SlidingImageAdapter(Context context, ArrayList<Integer> images) {
        this.images = images;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public Object instantiateItem(ViewGroup view, int position) {
        // The view is inflated without attaching so that the explicit addView below adds it to the
        // pager exactly once.
        View imageLayout = inflater.inflate(R.layout.image_slider_layout, view, false);
        ImageView imageView = imageLayout.findViewById(R.id.iv_slider_image);
        imageView.setImageResource(images.get(position));
        view.addView(imageLayout);
        return imageLayout;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view.equals(object);
    }
}
