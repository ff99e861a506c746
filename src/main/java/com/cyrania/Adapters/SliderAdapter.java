/*
 * Feeds a ViewPager of tutorial slides, each made of an image, a title and a text. The constructor
 * fills the title and text arrays from string resources at the same indexes as the drawables in
 * slide_images, and getCount uses the image array's length. instantiateItem inflates one slide,
 * fills it by position and adds it to the pager, while destroyItem removes that same view.
 */
package com.cyrania.Adapters;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.PagerAdapter;

import com.cyrania.R;

public class SliderAdapter extends PagerAdapter {

    Context context;
    LayoutInflater layoutInflater;

    public SliderAdapter(Context context){
        this.context = context;

        // Field initializers run before the constructor body, so slide_images is already filled
        // here even though it is declared further down.
        slide_contents = new String[slide_images.length];
        slide_titles = new String[slide_images.length];

        Resources res = context.getResources();
        // Indexes 0 to 12 are written out by hand, so the image, title and text arrays must keep
        // the same length and order: an extra image would leave a null title and text, and one
        // image less would throw on index 12.
        slide_contents[0] = res.getString(R.string.tuto_1);
        slide_contents[1] = res.getString(R.string.tuto_2);
        slide_contents[2] = res.getString(R.string.tuto_3);
        slide_contents[3] = res.getString(R.string.tuto_4);
        slide_contents[4] = res.getString(R.string.tuto_5);
        slide_contents[5] = res.getString(R.string.tuto_6);
        slide_contents[6] = res.getString(R.string.tuto_7);
        slide_contents[7] = res.getString(R.string.tuto_8);
        slide_contents[8] = res.getString(R.string.tuto_9);
        slide_contents[9] = res.getString(R.string.tuto_10);
        slide_contents[10] = res.getString(R.string.tuto_11);
        slide_contents[11] = res.getString(R.string.tuto_12);
        slide_contents[12] = res.getString(R.string.tuto_13);

        slide_titles[0] = res.getString(R.string.tuto_title1);
        slide_titles[1] = res.getString(R.string.tuto_title2);
        slide_titles[2] = res.getString(R.string.tuto_title3);
        slide_titles[3] = res.getString(R.string.tuto_title4);
        slide_titles[4] = res.getString(R.string.tuto_title5);
        slide_titles[5] = res.getString(R.string.tuto_title6);
        slide_titles[6] = res.getString(R.string.tuto_title7);
        slide_titles[7] = res.getString(R.string.tuto_title8);
        slide_titles[8] = res.getString(R.string.tuto_title9);
        slide_titles[9] = res.getString(R.string.tuto_title10);
        slide_titles[10] = res.getString(R.string.tuto_title11);
        slide_titles[11] = res.getString(R.string.tuto_title12);
        slide_titles[12] = res.getString(R.string.tuto_title13);

    }

    // Ordered from first to last
    public int[] slide_images = {
            R.drawable.main_activity_1,
            R.drawable.main_add_ticket_2,
            R.drawable.empty_add_ticket_3,
            R.drawable.empty_add_ticket_addremovebet_4,
            R.drawable.filled_add_ticket_save_5,
            R.drawable.main_activity_oneticket_6,
            R.drawable.main_focus_ticket_7,
            R.drawable.main_money_bet_8,
            R.drawable.main_potential_gain_9,
            R.drawable.main_change_state_button_10,
            R.drawable.main_ticket_won_show_update_11,
            R.drawable.main_tri_12,
            R.drawable.main_ticket_won_13
    };

    /**
     * Filled by the constructor, one entry per image, and read by position in instantiateItem.
     */
    public String[] slide_contents;
    public String[] slide_titles;

    @Override
    public int getCount() {
        return slide_images.length;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {

        // To inflate the proper layout
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without attaching, then added by hand below, because the pager expects
        // instantiateItem itself to add the page to the container.
        View view = layoutInflater.inflate(R.layout.slide_layout, container, false);

        ImageView imageView = view.findViewById(R.id.slide_image);
        TextView title = view.findViewById(R.id.tv_title);
        TextView content = view.findViewById(R.id.tv_content);

        imageView.setImageResource(slide_images[position]);
        title.setText(slide_titles[position]);
        content.setText(slide_contents[position]);

        // The returned view is also the key the pager passes back to isViewFromObject and
        // destroyItem.
        container.addView(view);

        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The cast assumes slide_layout has a ConstraintLayout as its root; any other root type
        // makes this throw when a page is removed.
        container.removeView((ConstraintLayout)object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // Identity comparison works because instantiateItem returns the page view itself as its
        // key.
        return view == object;
    }
}
