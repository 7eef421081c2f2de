package com.ellafen.myutils.tool.photopicker;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ellafen.myutils.R;
import com.ellafen.myutils.tool.Toaster;

import java.io.File;
import java.util.ArrayList;

/**
 * Grid of the device's images, newest first. Up to PHOTONUMBER (int extra, default 9) can be
 * ticked; "完成" returns RESULT_OK with their paths in the string list extra "data".
 */
public class PhotoPickerActivity extends Activity {
    public static final String PHOTONUMBER = "photo_number";
    private final ArrayList<String> paths = new ArrayList<>();
    private final ArrayList<String> chosen = new ArrayList<>();
    private int max;
    private TextView done;
    private BaseAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.myutils_photo_picker);
        max = getIntent().getIntExtra(PHOTONUMBER, 9);
        done = findViewById(R.id.myutils_picker_done);
        done.setText("完成(0/" + max + ")");
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_OK, new Intent().putStringArrayListExtra("data", chosen));
                finish();
            }
        });
        findViewById(R.id.myutils_picker_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return paths.size();
            }

            @Override
            public Object getItem(int position) {
                return paths.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View view, ViewGroup parent) {
                if (view == null) {
                    view = getLayoutInflater().inflate(R.layout.myutils_photo_picker_item, parent, false);
                }
                String path = paths.get(position);
                Glide.with(PhotoPickerActivity.this).load(new File(path)).centerCrop()
                        .into((ImageView) view.findViewById(R.id.myutils_picker_img));
                view.findViewById(R.id.myutils_picker_mark).setVisibility(chosen.contains(path) ? View.VISIBLE : View.GONE);
                return view;
            }
        };
        GridView grid = findViewById(R.id.myutils_picker_grid);
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String path = paths.get(position);
                if (chosen.contains(path)) {
                    chosen.remove(path);
                } else if (chosen.size() >= max) {
                    Toaster.showToast(PhotoPickerActivity.this, "最多选择" + max + "张图片");
                    return;
                } else {
                    chosen.add(path);
                }
                done.setText("完成(" + chosen.size() + "/" + max + ")");
                adapter.notifyDataSetChanged();
            }
        });
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            load();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            load();
        }
    }

    private void load() {
        Cursor c = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (c != null) {
            while (c.moveToNext()) {
                paths.add(c.getString(0));
            }
            c.close();
        }
        adapter.notifyDataSetChanged();
    }
}
