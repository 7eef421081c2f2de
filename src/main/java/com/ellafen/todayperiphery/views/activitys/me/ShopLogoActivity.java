/*
 * Edits the shop's logo and storefront image. The current logo URL, image URL and image list
 * arrive through the intent; Glide shows the images, and EditShopInfoParams starts out with the
 * list and the logo. An upload button sets type and opens an action sheet to pick from the album
 * or take a photo. onActivityResult downsamples the result, writes it to a new file, previews it
 * in the matching ImageView, then re-encodes it as PNG bytes and uploads it through
 * UpLoadImageManager, whose callback writes the returned links into params. The toolbar's right
 * button submits params with the token through Retrofit.
 */
package com.ellafen.todayperiphery.views.activitys.me;

import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.ellafen.myutils.base.custom.CustomBaseActivity;
import com.ellafen.myutils.http.RetrofitManger;
import com.ellafen.myutils.manager.DialogManager;
import com.ellafen.myutils.tool.FileUtil;
import com.ellafen.myutils.tool.PictureCompressionUtils;
import com.ellafen.myutils.tool.actionsheet.ActionSheet;
import com.ellafen.todayperiphery.R;
import com.ellafen.todayperiphery.domain.params.EditShopInfoParams;
import com.ellafen.todayperiphery.domain.result.EditShopInfoResult;
import com.ellafen.todayperiphery.reposition.ShopReposition;
import com.ellafen.todayperiphery.utils.OnClickListener;
import com.ellafen.todayperiphery.utils.UpLoadImageManager;
import com.ellafen.todayperiphery.views.floatinglayer.LookBigdig;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * @ClassName ShopLogoActivity
 * @Description 店铺logo
 */
public class ShopLogoActivity extends CustomBaseActivity {
	@BindView(R.id.iv_logo)
	ImageView ivLogo;
	@BindView(R.id.iv_menmian)
	ImageView ivMenmian;
	@BindView(R.id.toolbar_title)
	TextView tvToolbarTitle;
	@BindView(R.id.toolbar_title_right)
	TextView toolbar_title_right;
	/**
	 * Starts from the intent's logo and list, and only a successful upload replaces them, so
	 * submitting without uploading sends the original values.
	 */
	private EditShopInfoParams params;
	private String logo;
	private String image;
	private UpLoadImageManager.Build build;
	/**
	 * Set before the action sheet opens and read later by onActivityResult, getBitmap and the
	 * upload callback to choose the target view and field.
	 */
	private int type = 0; //0 店铺照片   1 图标 2门面
	/**
	 * Absolute path of the latest downsampled copy; the Glide previews and decodeFile read it
	 * right after it is written.
	 */
	private String tempName = "";
	/**
	 * Kept across recreation through the saved instance state, with type, so the camera output and
	 * the file read back in onActivityResult share a name. Repeated captures overwrite it.
	 */
	private String tempNames = System.currentTimeMillis() + ".png";
	private HashMap<String, String> map;
	private List<HashMap<String, String>> list;

	@Override
	protected int setLayoutId() {
		return R.layout.activity_shoplogo;
	}

	@Override
	public void initVariables() {
		Intent intent = getIntent();
		logo = intent.getStringExtra("logo");
		image = intent.getStringExtra("image");
		// The extra is cast without a check, so the caller must pass a serializable List of String
		// maps under "list".
		list = (List<HashMap<String, String>>) intent.getSerializableExtra("list");
	}

	@Override
	public void initViews() {
		ButterKnife.bind(this);
		tvToolbarTitle.setText("店铺及Logo");
		toolbar_title_right.setText("确定");
		toolbar_title_right.setTextColor(getResources().getColor(R.color.lvse));
		toolbar_title_right.setVisibility(View.VISIBLE);
		params = new EditShopInfoParams();


		Glide.with(this)
				.load(logo)
				.transform(new BitmapTransformation[]{new CenterCrop(this)})
				.into(ivLogo);
		Glide.with(this)
				.load(image)
				.transform(new BitmapTransformation[]{new CenterCrop(this)})
				.into(ivMenmian);
		params.setImages(list);
		params.setLogo(logo);
		// The upload helper used by uploadAvatar; it is created here, before the buttons that lead
		// to an upload can be used.
		build = UpLoadImageManager.init(this);
	}

	@Override
	public void loadData() {

	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// The camera app may cause this activity to be recreated; without these values
		// onActivityResult would look for a different file name and find type reset to 0.
		outState.putString("tempNames", tempNames);
		outState.putInt("type", type);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// The current values serve as defaults when a key is absent.
		tempNames = savedInstanceState.getString("tempNames", tempNames);
		type = savedInstanceState.getInt("type", type);
	}

	@OnClick({R.id.back, R.id.toolbar_title_right, R.id.btn_look_logo_img, R.id.btn_uploadlogo, R.id.btn_look_shop_img, R.id.btn_uploadmen})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.back:
				finish();
				break;
			case R.id.toolbar_title_right:
				submit();
				break;
			case R.id.btn_look_logo_img:
				// The preview dialogs show bundled mipmap images, and their click callbacks do
				// nothing.
				LookBigdig bigdig = LookBigdig.newInstance(R.mipmap.logo, new OnClickListener() {
					@Override
					public void onClick(int position) {

					}
				});
				bigdig.show(getSupportFragmentManager(), "LookBigdig");
				break;
			case R.id.btn_uploadlogo:
				// type must be set before the sheet opens, since the result arrives later in
				// onActivityResult.
				type = 1;
				changeStorePicture();
				break;
			case R.id.btn_look_shop_img:
				LookBigdig bigdigs = LookBigdig.newInstance(R.mipmap.zhizhao, new OnClickListener() {
					@Override
					public void onClick(int position) {

					}
				});
				bigdigs.show(getSupportFragmentManager(), "LookBigdigs");
				break;
			case R.id.btn_uploadmen:
				type = 2;
				changeStorePicture();
				break;
		}
	}

	public void changeStorePicture() {
		ActionSheet.showSheet(this, new ActionSheet.OnActionSheetSelected() {
			@Override
			public void onClick(int whichButton) {
				// The action sheet reports 100 for the album and 200 for the camera; any other
				// value does nothing.
				switch (whichButton) {
					case 100:
						selectFromAlbum();
						break;
					case 200:
						takePicture();
						break;
				}
			}
		}, null);
	}


	/**
	 * 请求码
	 */
	private static final int REQUEST_TAKE_PICTURE = 0;
	/**
	 * These codes tell the two results apart in onActivityResult.
	 */
	private static final int REQUEST_SELECT_ALBUM = 1;

	/**
	 * 从相册中获取图片
	 */
	private void selectFromAlbum() {
		Intent i = new Intent(Intent.ACTION_PICK, null);
		i.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
		startActivityForResult(i, REQUEST_SELECT_ALBUM);
	}

	/**
	 * 拍照获取图片
	 */
	private void takePicture() {

		// The camera writes its full-size output to this file, and onActivityResult reopens it
		// under the same tempNames.
		File file = FileUtil.getFile(tempNames);
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
		startActivityForResult(intent, REQUEST_TAKE_PICTURE);
	}

	/**
	 * 设置图片
	 */
	private void setPic2View(Bitmap data) {
		//保存图片
		saveAvatar2File(data);
	}

	ByteArrayOutputStream fOut;

	/**
	 * 压缩图片并上传
	 */
	private void saveAvatar2File(Bitmap photo) {
		try {
			// PNG is lossless, so the quality of 100 does not change the bytes; flush and close on
			// a ByteArrayOutputStream have no effect before the bytes are read out. A null photo
			// throws a NullPointerException that is caught, so nothing is uploaded.
			fOut = new ByteArrayOutputStream();
			try {
				photo.compress(Bitmap.CompressFormat.PNG, 100, fOut);
				fOut.flush();
				fOut.close();
				uploadAvatar(fOut.toByteArray());
			} catch (NullPointerException e) {
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 上传图片
	 */
	private void uploadAvatar(byte[] data) {
		// The dialog is shown before the upload starts, and both the success and the error
		// callbacks dismiss it.
		DialogManager.showLoading(this);
		DialogManager.setMsg("图片上传中");
		build.upLoad(data, getToken(), new UpLoadImageManager.UpLoadImageCallBack() {
			@Override
			public void onAvatarSuccess(String filepath, String linkpath) {

			}

			@Override
			public void onImagesSuccess(String filepath, UpLoadImageManager.ImagesBean linkpath) {
				// The loading dialog is dismissed on success and on error.
				DialogManager.dimissDialog();
				if (type == 0) {

				} else if (type == 1) {
					// For the logo only the "b" link is kept.
					params.setLogo(linkpath.getB());
				} else if (type == 2) {
					// For the storefront, one map of the "s", "m" and "b" links replaces the whole
					// images list, so the list passed in by the intent is dropped.
					map = new HashMap<>();
					map.put("s", linkpath.getS());
					map.put("m", linkpath.getM());
					map.put("b", linkpath.getB());
					List<HashMap<String, String>> images = new ArrayList<>();
					images.add(map);
					params.setImages(images);
				}
			}

			@Override
			public void onError() {
				DialogManager.dimissDialog();
				showToast("图片上传失败");
			}
		});

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Bitmap bitmap;
		switch (requestCode) {
			// A capture that did not finish is ignored. If decoding yields no bitmap, the
			// exception is caught below and nothing is shown or uploaded.
			case REQUEST_TAKE_PICTURE:
				if (resultCode != RESULT_OK) {
					break;
				}
				File temp = FileUtil.getFile(tempNames);
				String path = temp.getAbsolutePath();

				try {
					// The camera file is decoded with 500 by 500 as the requested size, re-encoded
					// as JPEG at quality 100, and written to a new timestamped file so each pick
					// gets its own path.
					bitmap = PictureCompressionUtils.decodeSampledBitmapFromResource(path, 500, 500);

					ByteArrayOutputStream bos = new ByteArrayOutputStream();
					bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
					File file = FileUtil.getFile(System.currentTimeMillis() + ".png");
					tempName = file.getAbsolutePath();
					try (FileOutputStream stream = new FileOutputStream(tempName)) {
						stream.write(bos.toByteArray(), 0, bos.toByteArray().length);
						stream.flush();
					} catch (FileNotFoundException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					}
					if (type == 0) {

					} else if (type == 1) {
						Glide.with(this)
								.load(tempName)
								.transform(new BitmapTransformation[]{new CenterCrop(this)})
								.into(ivLogo);
					} else if (type == 2) {
						Glide.with(this)
								.load(tempName)
								.transform(new BitmapTransformation[]{new CenterCrop(this)})
								.into(ivMenmian);
					}

					// If the write above failed, decodeFile returns null and saveAvatar2File
					// catches the resulting NullPointerException, so nothing is uploaded.
					setPic2View(BitmapFactory.decodeFile(tempName));
				} catch (Exception e) {
				}
				break;
			case REQUEST_SELECT_ALBUM:
				// no data when the picker was cancelled
				if (data != null) {
					getBitmap(data);
				}
				break;
		}
	}

	/**
	 * Loads the picked image at full size through the content resolver, encodes it as JPEG and
	 * decodes it again with 500 by 500 as the requested size. The result is re-encoded, and those
	 * bytes are both written to tempName for the preview and decoded into bitmap1 for the upload.
	 * An unreadable URI ends in the FileNotFoundException catch, and nothing is previewed or
	 * uploaded.
	 */
	private void getBitmap(Intent data) {
		ContentResolver resolver = getContentResolver();
		Uri originalUri = data.getData();
		Bitmap bitmap;
		try {
			bitmap = MediaStore.Images.Media.getBitmap(resolver, originalUri);
			ByteArrayOutputStream as = new ByteArrayOutputStream();
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, as);
			Bitmap bitmaps = PictureCompressionUtils.decodeSampledBitmapFromResource(as.toByteArray(), 500, 500);
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			bitmaps.compress(Bitmap.CompressFormat.JPEG, 100, bos);
			Bitmap bitmap1 = BitmapFactory.decodeByteArray(bos.toByteArray(), 0, bos.toByteArray().length);
			File file = FileUtil.getFile(System.currentTimeMillis() + ".png");
			tempName = file.getAbsolutePath();
			try (FileOutputStream stream = new FileOutputStream(tempName)) {
				stream.write(bos.toByteArray(), 0, bos.toByteArray().length);
				stream.flush();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			if (type == 0) {

			} else if (type == 1) {
				com.bumptech.glide.Glide
						.with(this)
						.load(tempName)
						.transform(new BitmapTransformation[]{new CenterCrop(this)})
						.into(ivLogo);
			} else if (type == 2) {
				com.bumptech.glide.Glide
						.with(this)
						.load(tempName)
						.transform(new BitmapTransformation[]{new CenterCrop(this)})
						.into(ivMenmian);
			}
			setPic2View(bitmap1);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private void submit() {
		// The token is read at submit time, so it is the current one when the request is sent.
		params.set_t(getToken());
		ShopReposition reposition = RetrofitManger.initRetrofit().create(ShopReposition.class);
		reposition.editShopInfo(params).enqueue(new Callback<EditShopInfoResult>() {
			@Override
			public void onResponse(Call<EditShopInfoResult> call, Response<EditShopInfoResult> response) {
				EditShopInfoResult body = response.body();
				if (body != null) {
					// A flag of 0 counts as success, and the caller gets result code 262; any
					// other flag shows the server's message. Retrofit gives a null body for a
					// non-2xx response, so that case shows nothing.
					if (body.getFlag() == 0) {
						showToast("修改成功");
						setResult(262);
						finish();
					} else {
						showToast(body.getMsg());
					}
				}
			}

			@Override
			public void onFailure(Call<EditShopInfoResult> call, Throwable t) {
				// Called on a network failure or when the response cannot be converted; the screen
				// stays open so the user can submit again.
				showToast("修改失败");
			}
		});
	}
}
