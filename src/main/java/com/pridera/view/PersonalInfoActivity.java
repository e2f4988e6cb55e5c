/*
 * Shows and edits the user's profile: nickname, gender, province, city and head image. On start it
 * asks the server for the profile and fills the fields when the "UserInfo" reply reaches
 * dealResult; the commit button sends the edited values back. A new head image comes from the
 * camera or the gallery, goes through the system crop tool, which writes PrideRaConfig.headPath,
 * and that path is then uploaded. Province and city come back from ProvinceCityActivity through
 * onActivityResult. The head file on disk also acts as a cache: when it exists it is shown instead
 * of downloading the profile picture.
 */
package com.pridera.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.pridera.R;
import com.pridera.config.PrideRaConfig;
import com.pridera.model.RequestManager;
import com.pridera.model.bean.BaseRequestBean;
import com.pridera.model.bean.BaseResponseBean;
import com.pridera.model.bean.UpdateImageRequestBean;
import com.pridera.model.bean.UpdateImageResponseBean;
import com.pridera.model.bean.UpdateUserInfoRequestBean;
import com.pridera.model.bean.UserInfoResponseBean;
import com.pridera.model.manager.BaseResponse;
import com.pridera.utils.DealHelper;
import com.pridera.utils.ImageHelper;
import com.pridera.utils.ToastHelper;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class PersonalInfoActivity extends HttpActivity implements
		android.view.View.OnClickListener, View.OnFocusChangeListener {

	public static final String TAG = PersonalInfoActivity.class.getSimpleName();
	/**
	 * Each request code is used with startActivityForResult and also tells helpInput which list to
	 * open. onActivityResult picks its branch from this one code, so these must not clash with the
	 * PHOTO_* codes 500 to 502.
	 */
	public static final int ProvinceRequest = 5589;
	public static final int CityRequest = 5590;
	
	private PopupWindow popupWindow;
	private ImageView ivHeadImage;
	private EditText etName;// 昵称
	private RadioGroup rgSex;// 性别
	private EditText etProvince;// 省份
	private EditText etCity;// 城市
	private Button btnCommit;// 提交
	/**
	 * Screen density factor, read in initData and used to size the crop output. It stays 0 until
	 * initData runs.
	 */
	private float density;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_personal_info);
		// initData runs before initView so density is set before any crop can be started.
		initData();
		initView();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tvHeadImage:
			// The popup holds the take-picture and select-picture buttons, whose clicks come back
			// to this onClick.
			showPopup();
			break;
		case R.id.etProvince:
			helpInput(v, ProvinceRequest);
			break;
		case R.id.etCity:
			helpInput(v, CityRequest);
			break;
		case R.id.btnUpdateLoginPassword:
			Intent intent = new Intent(this, RegisterActivity.class);
			intent.putExtra("type", 2);
			intent.putExtra("phone", PrideRaConfig.getInstance().getPhone());
			startActivity(intent);
			break;
		case R.id.btnUpdatePayPassword:
			intent = new Intent(this, UpdatePayPasswordActivity.class);
			startActivity(intent);
			break;
		case R.id.btnCommit:
			String name = etName.getText().toString();
			// Gender is encoded as "1" when radio0 is checked and "0" for any other choice or
			// none. dealResult maps "0" back to radio1 and any other value to radio0.
			int gender = R.id.radio0 == rgSex.getCheckedRadioButtonId() ? 1 : 0;
			String province = etProvince.getText().toString();
			String city = etCity.getText().toString();

			UpdateUserInfoRequestBean requestBean = new UpdateUserInfoRequestBean(
					name);
			requestBean.setPlace(province, city);
			requestBean.setGender(String.valueOf(gender));

			// The request is asynchronous. Its reply arrives in dealResult as "UpdateUserInfo",
			// which also ends the loading indicator started next.
			RequestManager.updateUserInfo(this, requestBean);
			startLoading();
			break;
		case R.id.btnTakePicture:
			// The camera is asked to write into PrideRaConfig.tempPath. It is only started when
			// external storage is mounted; otherwise a hint is shown.
			if (Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED)) {
				intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				intent.putExtra(MediaStore.EXTRA_OUTPUT,
						Uri.fromFile(new File(PrideRaConfig.tempPath)));
				startActivityForResult(intent, PHOTO_GRAPH);
			} else {
				ToastHelper.defaultHint(this,
						getString(R.string.take_picture_hint));
			}
			break;
		case R.id.btnSelectPicture:
			// The gallery pick reuses the PHOTO_ZOOM code, so onActivityResult hands the chosen
			// image URI straight to startPhotoZoom.
			intent = new Intent(Intent.ACTION_PICK, null);
			intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
					"image/*");
			startActivityForResult(intent, PHOTO_ZOOM);
			break;
		}
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		switch (v.getId()) {
		case R.id.etProvince:
			// Gaining focus and clicking both open the picker, so the list appears whichever event
			// a tap produces.
			if (hasFocus)
				helpInput(v, ProvinceRequest);
			break;
		case R.id.etCity:
			if (hasFocus)
				helpInput(v, CityRequest);
			break;
		}
	}

	private static final String IMAGE_UNSPECIFIED = "image/*";
	private static final int PHOTO_GRAPH = 500;// 拍照
	private static final int PHOTO_ZOOM = 501;// 缩放
	private static final int PHOTO_RESOULT = 502;// 结果

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any non-OK result, such as a cancelled camera, gallery or crop, only closes the popup
		// and changes no field.
		if (RESULT_OK == resultCode) {
			// 调用相机拍照后,进行调用系统裁剪
			if (PHOTO_GRAPH == requestCode) {
				File temp = new File(PrideRaConfig.tempPath);
				// The camera returns no data here, so the photo is read from tempPath, where
				// EXTRA_OUTPUT asked the camera to save it.
				startPhotoZoom(Uri.fromFile(temp));
			} else if (PHOTO_ZOOM == requestCode) {
				// 读取相册缩放图片
				startPhotoZoom(data.getData());
			} else if (PHOTO_RESOULT == requestCode) {
				// 处理结果
				closePopupWindow();
				// The crop tool has written headPath. That file is shown and then uploaded, and
				// dealResult only logs the "Image" reply.
				BaseActivity.setHeadImage(this, ivHeadImage);
				
				UpdateImageRequestBean requestBean = new UpdateImageRequestBean(
						PrideRaConfig.headPath);
				RequestManager.updateImage(this, requestBean);
			} else if (ProvinceRequest == requestCode){
				String value = data.getStringExtra("province");
				etProvince.setText(value);
				// The city field is enabled here once a province has been picked, or in dealResult
				// when the loaded profile has one. initView disables it while the province text is empty.
				etCity.setEnabled(true);
			} else if (CityRequest == requestCode){
				// The city picker also returns the province, but only the city is read here.
				String value = data.getStringExtra("city");
				etCity.setText(value);
			}
		} else {
			closePopupWindow();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Does nothing when the popup was never created or is already hidden.
	 */
	private void closePopupWindow() {
		if (popupWindow != null && popupWindow.isShowing())
			popupWindow.dismiss();
	}

	@Override
	public void dealResult(Message msg) {
		// endLoading runs for every reply, whichever request it answers.
		endLoading();
		BaseResponse baseResponse = DealHelper.getBaseResponse(msg);
		// Replies are dispatched on their method name. A non-zero return code or bean code changes
		// nothing on screen, apart from what super.dealResult does.
		if ("UpdateUserInfo".equals(baseResponse.getMethodName())) {
			if (baseResponse.getReturnCode() == 0) {
				BaseResponseBean bean = (BaseResponseBean) baseResponse.objResponse;
				if (bean.getCode() == 0) {
					ToastHelper.defaultHint(this, getString(R.string.update_success));
				}
			}
		} else if ("Image".equals(baseResponse.getMethodName())) {
			if (baseResponse.getReturnCode() == 0) {
				UpdateImageResponseBean bean = (UpdateImageResponseBean) baseResponse.objResponse;
				if (bean.getCode() == 0) {
					Log.w(TAG, "Update Head Image Finish");
				}
			}
		} else if ("UserInfo".equals(baseResponse.getMethodName())) {
			if (baseResponse.getReturnCode() == 0) {
				UserInfoResponseBean bean = (UserInfoResponseBean) baseResponse.objResponse;
				if (bean.getCode() == 0) {
					// 赋值
					etName.setText(bean.getName());
					// Example: a profile gender of "0" checks radio1, while "1", null or any other
					// value checks radio0.
					if ("0".equals(bean.getGender())) {
						rgSex.check(R.id.radio1);
					} else {
						rgSex.check(R.id.radio0);
					}
					etProvince.setText(bean.getProvince());
					etCity.setText(bean.getCity());
					if (!TextUtils.isEmpty(bean.getProvince())) {
						etCity.setEnabled(true);
					}
					// 放置图片
					String url = bean.getPic();
					if(!TextUtils.isEmpty(url)){
						// A head file already on disk takes priority over the server URL. The
						// download only happens when there is no such file, and HeadListener then
						// saves it so later visits skip the download.
						File file = new File(PrideRaConfig.headPath);
						if (!file.exists()) {
							// The picture path goes through ImageHelper.delPoint and is appended
							// to a fixed service base address.
							url = ImageHelper.delPoint(url);
							ImageLoader.getInstance().displayImage("http://tst.service.example/wasi_v2" + url,
									ivHeadImage, new HeadListener());
						} else {
							setHeadImage(this, ivHeadImage);
						}
					}
				}
			}
		}

		// The base class handling runs last, after this screen has processed the reply.
		super.dealResult(msg);
	}

	/**
	 * 初始化界面
	 */
	private void initView() {
		ivHeadImage = (ImageView) findViewById(R.id.tvHeadImage);// 头像
		ivHeadImage.setOnClickListener(this);
		etName = (EditText) findViewById(R.id.etName);// 昵称
		rgSex = (RadioGroup) findViewById(R.id.radioGroup);// 性别
		etProvince = (EditText) findViewById(R.id.etProvince);// 省份
		etProvince.setOnClickListener(this);
		etProvince.setOnFocusChangeListener(this);
		etCity = (EditText) findViewById(R.id.etCity);// 城市
		etCity.setOnClickListener(this);
		etCity.setOnFocusChangeListener(this);
		btnCommit = (Button) findViewById(R.id.btnCommit);// 提交
		btnCommit.setOnClickListener(this);
		findViewById(R.id.btnUpdateLoginPassword).setOnClickListener(this);
		findViewById(R.id.btnUpdatePayPassword).setOnClickListener(this);
		setTitleText(R.string.user_info);
		
		// The province field is empty at this point unless the layout supplies text, so the city
		// field starts disabled until a province arrives.
		if(TextUtils.isEmpty(etProvince.getText().toString())){
			etCity.setEnabled(false);
		}
		
		// 获取用户头像
		File file = new File(PrideRaConfig.headPath);
		// The cached head image is shown at once, before the profile reply comes back.
		if (file.exists())
			setHeadImage(this, ivHeadImage);
		
		// 获取用户信息
		BaseRequestBean requestBean = new BaseRequestBean();
		// The reply comes back to dealResult as "UserInfo" and fills every field.
		RequestManager.getUserInfo(this, requestBean);
		startLoading();
	}

	private void initData() {
		DisplayMetrics metric = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metric);
		// Example: a density of 2.0 makes startPhotoZoom request a 400 by 400 crop.
		density = metric.density;
	}

	private void showPopup() {
		View view = getLayoutInflater().inflate(R.layout.popup_personal_info,
				null);

		Button btn = (Button) view.findViewById(R.id.btnTakePicture);
		btn.setOnClickListener(this);
		btn = (Button) view.findViewById(R.id.btnSelectPicture);
		btn.setOnClickListener(this);

		// The popup is built once and reused on later shows.
		if (popupWindow == null) {
			popupWindow = new PopupWindow(this);
			popupWindow.setTouchable(true);
			popupWindow.setOutsideTouchable(true);
			popupWindow.setContentView(view);
			// -1 is LayoutParams.MATCH_PARENT, so the popup spans the full width.
			popupWindow.setWidth(-1);
			popupWindow.setHeight(LayoutParams.WRAP_CONTENT);

			// 创建动画, 设置动画
			popupWindow.setAnimationStyle(R.style.popuStyle);
		}

		// 显示ppopupwindow
		popupWindow.showAtLocation(ivHeadImage, Gravity.BOTTOM, 0, 0);
		popupWindow.update();
	}

	public void startPhotoZoom(Uri inUri) {
		// The target file is created empty if it is missing, so the crop tool has a file to write
		// into. An IOException is only printed, and the crop is still launched.
		File file = new File(PrideRaConfig.headPath);
		if (!file.exists()) {
			try {
				file.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		// The crop result returns under PHOTO_RESOULT. Because return-data is false, the image is
		// read from headPath and not from the returned Intent.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(inUri, IMAGE_UNSPECIFIED);

		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		// aspectX and aspectY of 1 request a square crop. The size is cast to an int because the
		// crop tool reads integers, so 1.5 density gives 300.
		intent.putExtra("outputX", (int) (200 * density));
		intent.putExtra("outputY", (int) (200 * density));
		intent.putExtra("return-data", false);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		startActivityForResult(intent, PHOTO_RESOULT);
	}
	
	private void helpInput(View v, int type){
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// The soft keyboard is toggled when an input method is active and then hidden for v's
		// window, so it does not stay open over the picker.
		if (imm.isActive()) {    
		    imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT,InputMethodManager.HIDE_NOT_ALWAYS);    
		}   
		imm.hideSoftInputFromWindow(v.getWindowToken(), 0);//强制隐藏键盘
		
		Intent intent = new Intent(this, ProvinceCityActivity.class);
		// 81 and 82 equal ProvinceCityActivity's ProvinceRequest and CityRequest and choose its
		// mode. Any other type sends no mode, and that activity then falls back to 84.
		if(ProvinceRequest == type){
			intent.putExtra("type", 81);
		}else if(CityRequest == type){
			intent.putExtra("type", 82);
		}
		// The current province text is sent in both modes. In city mode a non-empty value lists
		// that province's cities directly, while an empty one makes the picker start from the
		// province list.
		intent.putExtra("province", etProvince.getText().toString());
		startActivityForResult(intent, type);
	}
	
	/**
	 * A static listener that holds no activity reference. When a download completes it first
	 * writes the bitmap to headPath and then shows it.
	 */
	public static class HeadListener implements ImageLoadingListener {

		@Override
		public void onLoadingStarted(String imageUri, View view) {
		}

		@Override
		public void onLoadingFailed(String imageUri, View view,
				FailReason failReason) {

		}

		@Override
		public void onLoadingCancelled(String imageUri, View view) {
		}

		@Override
		public void onLoadingComplete(String imageUri, View view,
				Bitmap bitmap) {
			saveHeadFile(bitmap);
			
			// The bitmap is set only when the view is an ImageView and the bitmap is not null.
			if (view != null && bitmap != null && view instanceof ImageView) {
				ImageView iv = (ImageView) view;
				iv.setImageBitmap(bitmap);
			}
		}

		private void saveHeadFile(Bitmap bitmap) {
			if (bitmap != null) {
				File file = new File(PrideRaConfig.headPath);
				// An old file is deleted so the new PNG replaces it. Write errors are only
				// printed, and the stream is closed in finally.
				if (file.exists()) {
					file.delete();
				}
				
				FileOutputStream fos = null;
				try {
					fos = new FileOutputStream(file);
					bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
					fos.flush();
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				} finally {
					if (fos != null) {
						try {
							fos.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
			}

		}

	}

}
