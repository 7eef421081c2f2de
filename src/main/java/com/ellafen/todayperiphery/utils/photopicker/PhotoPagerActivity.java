package com.ellafen.todayperiphery.utils.photopicker;

import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ellafen.myutils.base.custom.CustomBaseActivity;
import com.ellafen.todayperiphery.R;

import java.util.ArrayList;

import uk.co.senab.photoview.PhotoView;

/**
 * Full-screen pager over "photos" from "current_item"; with "show_delete" the shown photo can be
 * removed. The remaining paths go back as "SELECTED_PHOTOS".
 */
public class PhotoPagerActivity extends CustomBaseActivity {
    private ArrayList<String> photos;
    private int current;
    private boolean showDelete;
    private ViewPager pager;
    private TextView title;

    @Override
    protected int setLayoutId() {
        return R.layout.appa_photo_pager;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void initVariables() {
        photos = (ArrayList<String>) getIntent().getSerializableExtra("photos");
        if (photos == null) photos = new ArrayList<>();
        current = getIntent().getIntExtra("current_item", 0);
        showDelete = getIntent().getBooleanExtra("show_delete", false);
    }

    @Override
    public void initViews() {
        title = findViewById(R.id.appa_pager_title);
        pager = findViewById(R.id.appa_pager);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return photos.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                PhotoView photoView = new PhotoView(PhotoPagerActivity.this);
                Glide.with(PhotoPagerActivity.this).load(photos.get(position)).into(photoView);
                container.addView(photoView);
                return photoView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public int getItemPosition(Object object) {
                return POSITION_NONE;
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateTitle();
            }
        });
        pager.setCurrentItem(current);
        findViewById(R.id.appa_pager_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        View delete = findViewById(R.id.appa_pager_delete);
        delete.setVisibility(showDelete ? View.VISIBLE : View.GONE);
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                photos.remove(pager.getCurrentItem());
                pager.getAdapter().notifyDataSetChanged();
                updateResult();
                if (photos.isEmpty()) finish();
                else updateTitle();
            }
        });
        updateTitle();
        updateResult();
    }

    @Override
    public void loadData() {
    }

    private void updateTitle() {
        title.setText((pager.getCurrentItem() + 1) + "/" + photos.size());
    }

    private void updateResult() {
        setResult(RESULT_OK, new Intent().putStringArrayListExtra("SELECTED_PHOTOS", photos));
    }
}
