/*
 * Shows a list of image URLs full screen in a swipeable pager, lets the user save the visible
 * image as a JPEG, and returns the possibly shortened list to the caller. initViews reads the
 * intent extras, wires the click listeners, then builds one zoomable ImageView per URL and hands
 * that list to the inner pager adapter. The photos and views lists are kept parallel by index, and
 * the position field tracks the visible page for both saving and deleting. The back key and the
 * back, ok and pager clicks each set result code DELETE_PHOTO with the current URL list under the
 * "photos" key before finishing.
 */
package com.ellafen.todayperiphery.views.activitys;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.ellafen.myutils.base.custom.CustomBaseActivity;
import com.ellafen.myutils.manager.DialogManager;
import com.ellafen.myutils.tool.FileUtil;
import com.ellafen.myutils.widght.MutipleTouchViewPager;
import com.ellafen.todayperiphery.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import uk.co.senab.photoview.PhotoViewAttacher;

public class PhotosGalleryActivity extends CustomBaseActivity implements View.OnClickListener {

    /**
     * Intent extra keys for the starting page index, the URL list and an optional type string.
     */
    public static final String EXTRA_IMAGE_INDEX = "image_index";
    public static final String EXTRA_IMAGE_URLS = "image_urls";
    public static final String EXTRA_IMAGE_TYPES = "image_urls_types";
    @BindView(R.id.photos_viewPage)
    MutipleTouchViewPager photosViewPage;
    @BindView(R.id.photos_page)
    TextView photos_page;
    @BindView(R.id.gallery_back)
    ImageView galleryBack;
    @BindView(R.id.gallery_delete)
    ImageView galleryDelete;
    @BindView(R.id.gallery_ok)
    ImageView galleryOk;


    private static final String STATE_POSITION = "STATE_POSITION";

    private Intent mIntent;
    /**
     * Starting page read from EXTRA_IMAGE_INDEX, default 0; applied once at the end of initView.
     */
    private int pagerPosition;//当前的图片
    private TextView indicator;
    private static final String PHOTOS = "photos";
    /**
     * Replaced by the intent's list in initVariable; deletions edit this list, and it is what gets
     * returned as the result.
     */
    private ArrayList<String> photos = new ArrayList<>();
    /**
     * One ImageView per URL at the same index as in photos; deletion removes from both lists at
     * the same index so they stay aligned.
     */
    private ArrayList<ImageView> views = new ArrayList<>();
    private ImagePagerAdapter mAdapter;
    /**
     * Index of the page on screen, set by onPageSelected and read when saving or deleting; starts
     * at 0.
     */
    private int position;
    private String extra;
    /**
     * Non-null when the intent carries a "select" extra, which hides the save control.
     */
    private String select;

    LayoutInflater inflater;

    /**
     * Result code used by every setResult call here, whether or not anything was deleted.
     */
    public static final int DELETE_PHOTO = 2;
    /**
     * Reused by each exit path to carry the URL list back.
     */
    Intent intent;

    @Override
    protected int setLayoutId() {
        return R.layout.photos_gallery;
    }

    @Override
    public void initVariables() {

    }

    @Override
    public void initViews() {
        // Binding must come first because initEvent and initView use the bound views, and
        // initVariable must precede initView since the pages are built from photos.
        ButterKnife.bind(this);
        inflater = LayoutInflater.from(PhotosGalleryActivity.this);
        initVariable();
        initEvent();
        initView();

        if (select != null) {
            photos_page.setVisibility(View.GONE);
        }

        //保存图片
        photos_page.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saves the image on the visible page: Glide decodes the URL to a Bitmap
                // asynchronously and the callback writes it out.
                String images = photos.get(position);
                Glide.with(PhotosGalleryActivity.this).load(images).asBitmap().into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        ByteArrayOutputStream bos = new ByteArrayOutputStream();
                        // Quality 100 keeps the JPEG as close to the decoded bitmap as the format
                        // allows; the bytes are buffered in memory before the file write.
                        resource.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                        // FileUtil resolves the target file for a name made of the current time in
                        // milliseconds plus .jpg.
                        File file = FileUtil.getFile(System.currentTimeMillis() + ".jpg");
                        String fileName = file.getAbsolutePath();
                        FileOutputStream fos = null;
                        try {
                            fos = new FileOutputStream(fileName);
                            fos.write(bos.toByteArray(), 0, bos.toByteArray().length);
                            fos.flush();
                        } catch (Exception e) {
                            e.printStackTrace();
                            return;
                        } finally {
                            if (fos != null) {
                                try {
                                    fos.close();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        // The scan broadcast makes the new file visible to gallery apps. Both the
                        // scan and the toast are skipped when the write failed.
                        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                        Uri uri = Uri.fromFile(new File(fileName));
                        intent.setData(uri);
                        sendBroadcast(intent);
                        Toast.makeText(getApplicationContext(), "保存成功!", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }

    @Override
    public void loadData() {

    }

    /**
     * Routes the three toolbar icons and the pager itself to onClick.
     */
    private void initEvent() {
        galleryBack.setOnClickListener(this);
        galleryDelete.setOnClickListener(this);
        galleryOk.setOnClickListener(this);
        photosViewPage.setOnClickListener(this);
    }

    //处理删除照片的邏輯
    private void deletePhotos() {
        // With one view left the deletion empties the gallery, so the screen closes and returns an
        // empty list instead of rebuilding the pager.
        if (views.size() == 1) {//删掉之后没有照片
            photos.clear();
            intent = new Intent();
            intent.putStringArrayListExtra(PHOTOS, photos);
            setResult(DELETE_PHOTO, intent);
            finish();
        } else {
            // Detaching all pages, together with the POSITION_NONE returned by the adapter, makes
            // notifyDataSetChanged rebuild every page from the shortened list.
            photosViewPage.removeAllViews();
            // Both lists drop the same index; for example deleting the third of five photos leaves
            // position at 2, so the indicator then shows 3 over 4.
            photos.remove(position);
            views.remove(views.get(position));
            mAdapter.setListViews(views);
            mAdapter.notifyDataSetChanged();
            CharSequence text = getString(R.string.viewpager_indicator, position + 1, photosViewPage.getAdapter().getCount());
            indicator.setText(text);
        }
    }

    private void initView() {
        // Builds one zoomable page per URL; each view starts empty and is filled when its Glide
        // load finishes.
        for (int i = 0; i < photos.size(); i++) {
            final ImageView imageView = new ImageView(this);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // The attacher adds pinch zoom and tap detection to the plain ImageView.
            final PhotoViewAttacher attacher = new PhotoViewAttacher(imageView);
            attacher.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
                @Override
                public void onPhotoTap(View view, float x, float y) {
                    // Tapping the image itself closes the gallery.
                    finish();
                }

                public void onOutsidePhotoTap() {

                }
            });
            // A final copy of the loop index is needed for the anonymous Runnable to capture it.
            final int finalI = i;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Glide.with(PhotosGalleryActivity.this).load(photos.get(finalI)).asBitmap().into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            BitmapDrawable bd = new BitmapDrawable(resource);
                            imageView.setImageDrawable(bd);
                            // update() recalculates the zoom state for the drawable just set,
                            // instead of keeping the state computed for the empty view.
                            attacher.update();
                        }
                    });
                }
            });

            views.add(imageView);
        }


        // The adapter holds the same views list object that deletePhotos later edits.
        mAdapter = new ImagePagerAdapter(views);
        photosViewPage.setAdapter(mAdapter);
        // The indicator is not a bound field, so it is looked up here after the layout is set.
        indicator = findViewById(R.id.indicator);

        if (extra != null) {
            galleryDelete.setVisibility(View.GONE);
        } else {
            galleryDelete.setVisibility(View.GONE);
        }
        // The indicator starts at page 1 of the count; with three photos the two format arguments
        // are 1 and 3.
        CharSequence text = getString(R.string.viewpager_indicator, 1, photosViewPage.getAdapter().getCount());
        indicator.setText(text);
        // The listener is registered before setCurrentItem so that jumping to a nonzero starting
        // page fires onPageSelected and updates position and the indicator.
        photosViewPage.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int pos) {
                PhotosGalleryActivity.this.position = pos;
                CharSequence text = getString(R.string.viewpager_indicator, pos + 1, photosViewPage.getAdapter().getCount());
                indicator.setText(text);
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });

        photosViewPage.setCurrentItem(pagerPosition);
    }

    private void initVariable() {
        mIntent = getIntent();
        if (mIntent != null) {
            // Overwrites the default empty list with the caller's URLs.
            photos = mIntent.getStringArrayListExtra(EXTRA_IMAGE_URLS);
            pagerPosition = getIntent().getIntExtra(EXTRA_IMAGE_INDEX, 0);
            extra = getIntent().getStringExtra(EXTRA_IMAGE_TYPES);
            // Only whether "select" is present matters; its value is never read.
            select = getIntent().getStringExtra("select");
        }
    }

    @Override
    public void onClick(View v) {
        // Pager click, back and ok all return the same result as the back key; only the delete
        // icon differs, asking for confirmation first.
        switch (v.getId()) {
            case R.id.photos_viewPage:
                intent = new Intent();
                intent.putStringArrayListExtra(PHOTOS, photos);
                setResult(DELETE_PHOTO, intent);
                finish();
                break;
            case R.id.gallery_back:
                intent = new Intent();
                intent.putStringArrayListExtra(PHOTOS, photos);
                setResult(DELETE_PHOTO, intent);
                finish();
                break;
            case R.id.gallery_delete:
                // deletePhotos runs only after the user confirms in the dialog; cancel just
                // dismisses it.
                DialogManager.showConfirmDialog(this, "确认删除", "", "删除", "取消", new DialogManager.OnConfirmListener() {
                    @Override
                    public void Ok() {
                        deletePhotos();
                    }

                    @Override
                    public void cancel() {
                        DialogManager.dimissDialog();
                    }
                });

                break;
            case R.id.gallery_ok:
                intent = new Intent();
                intent.putStringArrayListExtra(PHOTOS, photos);
                setResult(DELETE_PHOTO, intent);
                finish();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            intent = new Intent();
            intent.putStringArrayListExtra(PHOTOS, photos);
            setResult(DELETE_PHOTO, intent);
            finish();
            return true;
        }

        // Back is consumed above and closes with the result. Other keys reach default handling.
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Pager adapter whose pages are the prepared ImageViews, each page's key object being the view
     * itself.
     */
    private class ImagePagerAdapter extends PagerAdapter {

        public ArrayList<ImageView> fileList;
        private int size;

        public ImagePagerAdapter(ArrayList<ImageView> fileList) {
            this.fileList = fileList;
            // size caches the list length for the modulo in destroyItem and instantiateItem and
            // must be refreshed whenever the list is swapped, as setListViews does.
            this.size = fileList == null ? 0 : fileList.size();
        }

        public void setListViews(ArrayList<ImageView> fileList) {
            this.fileList = fileList;
            this.size = fileList == null ? 0 : fileList.size();
        }

        @Override
        public int getCount() {
            // Reads the live list size rather than the cached size.
            return fileList == null ? 0 : fileList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object arg1) {
            // Holds because instantiateItem returns the same view it added.
            return view == arg1;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // For positions below size the modulo leaves the position unchanged, e.g. size 4 and
            // position 2 gives index 2.
            container.removeView(fileList.get(position % size));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            try {
                // Any exception from addView, such as when the view still has a parent, is
                // swallowed and the same view is still returned as the page key.
                container.addView(fileList.get(position % size), 0);

            } catch (Exception e) {
            }
            return fileList.get(position % size);
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE marks every page as changed so notifyDataSetChanged recreates all of
            // them after a deletion.
            return POSITION_NONE;
        }

    }
}
