/*
 * Shows one image full screen. Its URL comes from the intent's "img" extra and is placed in a
 * pager with a single ImageDetailFragment, which gets the URL under "url".
 */
package com.torledex.gxbd_app.activity.search;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.torledex.gxbd_app.R;
import com.torledex.gxbd_app.base.BaseFragmentActivity;
import com.torledex.gxbd_app.img.HackyViewPager;
import com.torledex.gxbd_app.img.ImageDetailFragment;

public class ImgDetailActivity extends BaseFragmentActivity {

    @BindView(R.id.pager)
    HackyViewPager pager;
    /**
     * Always exactly one slot, so the pager has one page.
     */
    private String[] urls = new String[1];
    RequestOptions options;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBar();
        setContentView(R.layout.activity_img_detail);
        ButterKnife.bind(this);
        // getExtras() must be non-null. A missing "img" stores null and passes it on to the
        // fragment.
        String url = getIntent().getExtras().getString("img");

        options = new RequestOptions()
                .placeholder(null)
                .error(null)
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE);

        urls[0] = url;
        pager.setAdapter(new ImagePagerAdapter(getSupportFragmentManager(), urls));

        initAda();
    }

    private void initAda() {
        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int arg0) {
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });

        // Page 0 is the only page.
        pager.setCurrentItem(0);
    }

    private class ImagePagerAdapter extends FragmentStatePagerAdapter {

        public String[] fileList;

        public ImagePagerAdapter(FragmentManager fm, String[] objects) {
            super(fm);
            this.fileList = objects;
        }

        @Override
        public int getCount() {
            // A null array gives no pages. Here it is always the one-slot urls, so the count is 1.
            return fileList == null ? 0 : fileList.length;
        }

        @Override
        public Fragment getItem(int position) {
            // position stays below fileList.length because getCount bounds the pages.
            String url = fileList[position];
            Fragment f = new ImageDetailFragment();
            Bundle b = new Bundle();
            b.putString("url", url);
            f.setArguments(b);
            return f;
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView((View) object);
        }
    }
}
