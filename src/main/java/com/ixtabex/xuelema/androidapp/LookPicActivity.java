/*
 * Full-screen pager of pictures, opened with a "picture" URL list and a "flag" start index. before
 * reads both extras. initData inflates one page per picture up front, starts each image loading
 * with a progress wheel and installs the adapter. The adapter only attaches and detaches those
 * prebuilt pages. Tapping an image closes the viewer.
 */
package com.ixtabex.xuelema.androidapp;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixtabex.xuelema.androidapp.utils.AlxPicassoUtils;
import com.ixtabex.xuelema.androidapp.utils.MyBaseActivity;
import com.ixtabex.xuelema.androidapp.viewimpl.ZoomImageView;
import com.hanya.gxls.R;
import com.pnikosis.materialishprogress.ProgressWheel;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_look_pic)
public class LookPicActivity extends MyBaseActivity {


    @ViewById(R.id.pic_viewpager)
    ViewPager viewPager;
    private List<View> viewList = new ArrayList<>();
    private List<String> pictures;
    private int flag;

    @Override
    public void before() {
        super.before();
        pictures = getIntent().getStringArrayListExtra("picture");
        // Start page index; it is 0 when the caller sends no "flag" extra.
        flag = getIntent().getIntExtra("flag", 0);
    }

    @Override
    public void initData() {

        getLayoutInflater();
        LayoutInflater.from(this);
        for (int i = 0; i < pictures.size(); i++) {
            // Inflated against the content view without attaching, so the page gets layout params
            // suited to its future parent; the adapter attaches it later.
            View view = LayoutInflater.from(this).inflate(R.layout.adapter_item,
                    (ViewGroup) findViewById(android.R.id.content), false);
            ZoomImageView zoomImageView = (ZoomImageView) view.findViewById(R.id.iv1);
            ProgressWheel progressWheel = (ProgressWheel) view.findViewById(R.id.progress_wheel);
            TextView textView = (TextView) view.findViewById(R.id.tv1);

            // Entries starting with "h" load as full URLs, and entries starting with "U" get the
            // image host prefix. Any other entry still gets a page, but no image is requested for
            // it, so the page count always equals the list size.
            if (pictures.get(i).substring(0, 1).equals("h")) {
                AlxPicassoUtils.displayImageProgress(pictures.get(i), zoomImageView, progressWheel, textView);
            } else if (pictures.get(i).substring(0, 1).equals("U")) {
                AlxPicassoUtils.displayImageProgress("http://images.example/" + pictures.get(i), zoomImageView, progressWheel, textView);
            }
            viewList.add(view);
        }
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(flag);
        // Keeps up to two pages on each side of the current one attached, so nearby pictures are
        // not removed and re-added on every swipe.
        viewPager.setOffscreenPageLimit(2);
    }

    @Override
    public void initView() {

        viewPager.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LookPicActivity.this.finish();
            }
        });
    }


    /**
     * Works on the prebuilt viewList, so instantiateItem and destroyItem only attach and detach
     * existing views. The page object is the view itself, which is why isViewFromObject compares
     * by identity.
     */
    PagerAdapter pagerAdapter = new PagerAdapter() {
        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getCount() {
            return viewList.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(viewList.get(position));
        }

        @Override
        public int getItemPosition(Object object) {
            return super.getItemPosition(object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(viewList.get(position));
            ZoomImageView zoomImageView = (ZoomImageView) viewList.get(position).findViewById(R.id.iv1);
            // The listener is set again each time the page is attached; a tap on the picture
            // closes the viewer.
            zoomImageView.setOnTapListener(new ZoomImageView.OnTapListener() {
                @Override
                public void onTap(boolean confirmed) {
                    LookPicActivity.this.finish();
                }
            });
            return viewList.get(position);
        }
    };


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

}
