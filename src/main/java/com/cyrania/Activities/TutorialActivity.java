/*
 * Runs a swipeable tutorial whose slides come from SliderAdapter, with a row of dot indicators and
 * previous and next buttons. Only the page-change listener updates mCurrentPage. Both buttons read
 * it to move the ViewPager by one page, which fires the listener to redraw the dots and set the
 * buttons. On the last dot, next opens MainActivity instead of moving.
 */
package com.cyrania.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.cyrania.Adapters.SliderAdapter;
import com.cyrania.R;

public class TutorialActivity extends AppCompatActivity  {
    private ViewPager mSlideViewPager ;
    private LinearLayout mDotsLayout;

    /**
     * Holds one dot per page; the buttons and the listener use its length, 13, as the page count
     * rather than the adapter's count.
     */
    private TextView[] mDots;
    private SliderAdapter sliderAdapter ;

    private Button btn_next,btn_previous;
    int mCurrentPage = 0;
    int color;
    int colorSelected;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tutorial);

        setSupportActionBar(findViewById(R.id.toolbar));
        getSupportActionBar().setTitle(getString(R.string.title_activity_tutorial));

        mSlideViewPager = findViewById(R.id.viewPager);
        mDotsLayout = findViewById(R.id.dotsLayout);

        sliderAdapter =  new SliderAdapter(this);

        color = getResources().getColor(R.color.colorPrimary);
        colorSelected = getResources().getColor(R.color.colorRedLost);

        // Draws the first dot as selected here because the listener is attached only after the
        // adapter, so it does not fire for the starting page.
        addDotsIndicator(0);

        btn_previous = findViewById(R.id.btn_previous);
        btn_next = findViewById(R.id.btn_next);

        // Page 0 has no earlier page.
        btn_previous.setVisibility(View.INVISIBLE);

        btn_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With 13 dots, index 12 is the last page: next starts MainActivity there, and
                // anywhere else it moves forward one page.
                if(mCurrentPage == mDots.length - 1){
                    Intent goToNextActivity = new Intent(TutorialActivity.this, MainActivity.class);
                    startActivity(goToNextActivity);
                }else if(mCurrentPage < mDots.length){
                    mSlideViewPager.setCurrentItem(mCurrentPage+1);
                }
            }
        });
        btn_previous.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mCurrentPage > 0){
                    mSlideViewPager.setCurrentItem(mCurrentPage-1);
                }
            }
        });

        mSlideViewPager.setAdapter(sliderAdapter);
        mSlideViewPager.addOnPageChangeListener(viewListener);

    }

    public void addDotsIndicator(int position){
        // Each call rebuilds all 13 dots: it clears the layout, adds every dot in the plain color,
        // then recolors the one at position, which must be 0 to 12.
        mDots = new TextView[13];
        mDotsLayout.removeAllViews();
        for(int i = 0 ; i < mDots.length ; ++i){
            mDots[i] = new TextView(this);
            mDots[i].setText(Html.fromHtml("&#8226;"));
            mDots[i].setTextSize(35);

            mDots[i].setTextColor(color);
            mDotsLayout.addView(mDots[i]);
        }
        //Changer la couleur du dot a l'emplacement choisi
        if(mDots.length > 0){
            mDots[position].setTextColor(colorSelected);
        }


    }


    ViewPager.OnPageChangeListener viewListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // C'est ici que les petits ronds sont arranges
            addDotsIndicator(position);
            mCurrentPage = position ;

            // Page 0 hides previous, the last page relabels next as finish, and every other page
            // restores the next label and shows previous.
            if(mCurrentPage == 0){
                btn_previous.setVisibility(View.INVISIBLE);
            }else if(mCurrentPage == mDots.length - 1){
                btn_next.setText(R.string.tuto_buttonFinish);
            }else {
                btn_next.setText(R.string.tuto_buttonNext);
                btn_previous.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

}
