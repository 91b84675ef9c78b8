/*
 * Shows the user's profile, including a masked account, and routes edits. Rows open the name,
 * gender, education and industry screens or a birthday dialog, and the photo panel starts a camera
 * shot (request 1) or a gallery pick (request 3). Both photo sources feed a square crop (request
 * 2). Its output file is copied over the file at UserProfile.getPhoto() and then shown.
 * refreshProfileViews reads everything from UserProfile and Account, and it runs again in onResume
 * so values saved by the child screens appear on return. launchingExternal is true while another
 * activity has been started from here.
 */
package com.jaldania.screen.mine;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.jaldania.appconfig.Account;
import com.jaldania.appconfig.UserProfile;
import com.jaldania.application.ApplicationInit;
import com.jaldania.application.JaldaniaApplication;
import com.jaldania.screen.R;
import com.jaldania.screen.address.CalendarDialog;
import com.jaldania.screen.base.BackTitleActivity;
import com.jaldania.util.CircleImage;
import com.jaldania.util.FileUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;

public class MineProfileActivity extends BackTitleActivity {
	CircleImage photoView;
	TextView nameView;
	TextView sexView;
	TextView eduView;
	TextView birthdayView;
	TextView professionView;
	TextView accountView;
	Button logoutButton;

	RelativeLayout photoFuncLayout;
	LinearLayout normalLayout;

	/**
	 * Fixed files in the app's sdcard directory: the camera's full picture and the crop tool's
	 * output. Each new photo overwrites them.
	 */
	private final String cameraPhotoPath = ApplicationInit.getJaldaniaSdcardDir() + "/campauter.png";
	private final String cropPhotoPath = ApplicationInit.getJaldaniaSdcardDir() + "/crop.png";
	private final String unknownText = "未知";
	/**
	 * With returnData false, the crop tool is asked to write its result to the output file instead
	 * of returning a bitmap in the extras, which is why request 2 reads cropPhotoPath.
	 */
	protected boolean returnData = false;
	protected boolean faceDetection = true;
	boolean photoUpdated;
	boolean launchingExternal;
	boolean dataChanged;
	DisplayImageOptions displayOptions = new DisplayImageOptions.Builder().cacheInMemory(true)
			.cacheOnDisk(true).considerExifParams(false).bitmapConfig(Bitmap.Config.RGB_565)
			.build();

	/**
	 * Must run after onCreate has found all views. The local photo file takes priority. If it
	 * can't be decoded, the default drawable becomes the background and the URL photo is used
	 * instead: it is loaded synchronously when the image loader's disk cache already holds it, and
	 * downloaded and shown asynchronously otherwise.
	 */
	private void refreshProfileViews() {
		Bitmap photo = BitmapFactory.decodeFile(UserProfile.getPhoto());
		if (photo != null) {
			photoView.setImageBitmap(photo);
			photoView.invalidate();
		} else {
			photoView.setBackgroundResource(R.drawable.leftbar_photo);

			if (UserProfile.getUrlPhoto() != null) {
				if (JaldaniaApplication.getInstance().getImageLoader().getDiskCache()
						.get(UserProfile.getUrlPhoto()).exists()) {
					photo = JaldaniaApplication.getInstance().getImageLoader()
							.loadImageSync(UserProfile.getUrlPhoto(), JaldaniaApplication.getInstance().getDefaultDisplayImageOptions());
					photoView.setImageBitmap(photo);
					photoView.invalidate();
				} else {
					JaldaniaApplication.getInstance().getImageLoader().displayImage(UserProfile.getUrlPhoto(), photoView, displayOptions, null);
				}
			}
		}
		nameView.setText(UserProfile.getNickname() == null ? unknownText : UserProfile
				.getNickname());
		// Gender -1 shows the private label, 1 shows male, and any other value shows female.
		sexView.setText(UserProfile.getGender() == -1 ? "保密" : UserProfile.getGender() == 1 ? "男" : "女");
		eduView.setText(UserProfile.getEducation() == null ? unknownText : UserProfile.getEducation());
		birthdayView.setText(new SimpleDateFormat("yyyy-MM-dd").format(UserProfile.getBirthday()));
		professionView.setText(UserProfile.getProfession() == null ? unknownText : UserProfile.getProfession());
		
		// Mask the middle of the account, keeping the first 3 and last 4 characters
		String account = Account.getAccount();
		if(account != null && account.length() >= 7) {
			int len = account.length();
			String str1 = account.substring(0, 3);
			String str3 = account.substring(len - 4, len);
			// Example: an 11-character account "abcdefghijk" keeps 3 + 4 characters with 4 stars
			// between, giving "abc****hijk"; exactly 7 characters gives no stars.
			char[] str2 = new char[len - 7];
			for(int i = 0; i < str2.length; i++) {
				str2[i] = '*';
			}
			String str = new String(str2);
			accountView.setText(str1 + str + str3);
		} else {
			// Reached for a null account or one shorter than 7 characters. Null shows the unknown
			// text, and a short account shows as it is.
			accountView.setText(Account.getAccount() == null ? unknownText : Account.getAccount());
		}
	}

	/**
	 * Prepares the crop destination. An existing file is deleted so a leftover crop is not read as
	 * a new result. A missing one is created empty, and an IOException there is only logged. The
	 * URI is built from the path either way.
	 */
	private Uri createCropOutputUri() {
		File cropFile = new File(cropPhotoPath);
		if (cropFile.exists()) {
			cropFile.delete();
		} else {
			try {
				cropFile.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return Uri.fromFile(cropFile);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any returning activity ends the external launch. Each branch below sets the flag again
		// only if it starts the crop tool.
		launchingExternal = false;
		// Request 1 is the camera. Any result other than RESULT_CANCELED (0) goes on to crop the
		// file at cameraPhotoPath.
		if (requestCode == 1 && resultCode != 0) {
			File tempFile = new File(cameraPhotoPath);
			Intent cropIntent = new Intent("com.android.camera.action.CROP");
			cropIntent.setDataAndType(Uri.fromFile(tempFile), "image/*");
			cropIntent.putExtra("crop", "true");
			// Asks for a 1:1 crop scaled to 160 by 160 pixels, saved as PNG to the file from
			// createCropOutputUri.
			cropIntent.putExtra("aspectX", 1);
			cropIntent.putExtra("aspectY", 1);
			cropIntent.putExtra("outputX", 160);
			cropIntent.putExtra("outputY", 160);
			cropIntent.putExtra("scale", true);
			cropIntent.putExtra("return-data", returnData);
			cropIntent.putExtra("output", createCropOutputUri());
			cropIntent.putExtra("outputFormat", Bitmap.CompressFormat.PNG.toString());
			cropIntent.putExtra("noFaceDetection", !faceDetection);

			launchingExternal = true;
			// If no activity handles the crop action, the error is logged, the flag is cleared and
			// the photo stays as it was.
			try {
				startActivityForResult(cropIntent, 2);
			} catch (ActivityNotFoundException e) {
				e.printStackTrace();
				launchingExternal = false;
			}
		}

		// Request 3 is the gallery pick. FileUtil turns its content URI into a file path, and a
		// null or empty path ends handling with no crop.
		if (requestCode == 3 && resultCode == Activity.RESULT_OK && data != null) {
			String picturePath = FileUtil.getPathFromUri(this, data.getData());
			if (picturePath == null || picturePath.length() == 0) {
				return;
			}

			File tempFile = new File(picturePath);
			Intent cropIntent = new Intent("com.android.camera.action.CROP");
			cropIntent.setDataAndType(Uri.fromFile(tempFile), "image/*");
			cropIntent.putExtra("crop", "true");
			cropIntent.putExtra("aspectX", 1);
			cropIntent.putExtra("aspectY", 1);
			cropIntent.putExtra("outputX", 160);
			cropIntent.putExtra("outputY", 160);
			cropIntent.putExtra("scale", true);
			cropIntent.putExtra("return-data", returnData);
			cropIntent.putExtra("output", createCropOutputUri());
			cropIntent.putExtra("outputFormat", Bitmap.CompressFormat.PNG.toString());
			cropIntent.putExtra("noFaceDetection", !faceDetection);

			launchingExternal = true;
			try {
				startActivityForResult(cropIntent, 2);
			} catch (ActivityNotFoundException e) {
				e.printStackTrace();
				launchingExternal = false;
			}
		}

		// Request 2 is the crop result. With returnData false the first test is always true, so
		// only the file check below decides.
		if (requestCode == 2 && resultCode == Activity.RESULT_OK && data != null) {
			if (!returnData || data.getExtras() != null) {
				// Any exception in the copy or decode is dropped with no message. The flags are
				// set only after both succeed.
				try {
					if (new File(cropPhotoPath).exists()) {
						// Copies the crop into the profile photo file in 1024-byte chunks. The
						// nested finally blocks close the output and then the input even when a
						// read or write fails.
						InputStream in = new FileInputStream(cropPhotoPath);
						try {
							FileOutputStream out = new FileOutputStream(UserProfile.getPhoto());
							try {
								byte[] buffer = new byte[1024];
								int bytesRead;
								@SuppressWarnings("unused")
								int totalBytes = 0;
								while ((bytesRead = in.read(buffer)) != -1) {
									totalBytes += bytesRead;
									out.write(buffer, 0, bytesRead);
								}
								out.flush();
							} finally {
								out.close();
							}
						} finally {
							in.close();
						}

						Bitmap photo;
						photo = BitmapFactory.decodeFile(UserProfile.getPhoto());

						photoView.setImageBitmap(photo);
						photoView.invalidate();

						photoUpdated = true;
						dataChanged = true;
					}
				} catch (Exception e) {
				}
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mine_profile);

		photoFuncLayout = (RelativeLayout) findViewById(R.id.rl_change_photo);

		normalLayout = (LinearLayout) findViewById(R.id.rl_mine_normal);

		normalLayout.setOnClickListener(new HideProfilePanelClickListener(this));

		setLeftClickListener(new ProfileSaveClickListener(this));

		// A profile with no photo path gets one named after the uid with a .ren suffix in the
		// sdcard directory, so the crop copy has a destination.
		if (UserProfile.getPhoto() == null) {
			UserProfile.setPhoto(ApplicationInit.getJaldaniaSdcardDir() + "/" + UserProfile.getUid()
					+ ".ren", false);
		}

		setTitle("个人");

		photoView = (CircleImage) findViewById(R.id.iv_mine_photo);
		nameView = (TextView) findViewById(R.id.tv_mine_name);
		sexView = (TextView) findViewById(R.id.tv_mine_sex);
		birthdayView = (TextView) findViewById(R.id.tv_mine_birthday);
		professionView = (TextView) findViewById(R.id.tv_mine_profession);
		eduView = (TextView) findViewById(R.id.tv_mine_edu_level);
		accountView = (TextView) findViewById(R.id.tv_mine_account);

		findViewById(R.id.mine_headphoto).setOnClickListener(new ShowProfilePanelClickListener(this));

		logoutButton = (Button) findViewById(R.id.btn_logout);
		logoutButton.setOnClickListener(new LogoutClickListener(this));
		
		findViewById(R.id.rl_change_passwd).setOnClickListener(new ProfileOptionsClickListener(this));

		refreshProfileViews();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	public void onMineprofileClick(View view) {
		// Set before the switch so each child screen launch counts as external. The birthday
		// dialog stays in this activity, so its case clears the flag.
		launchingExternal = true;
		switch (view.getId()) {
		case R.id.rl_mine_name:
			startActivity(new Intent(this, MineChangeNameActivity.class));
			break;

		case R.id.rl_mine_sex:
			startActivity(new Intent(this, MineSexActivity.class));
			break;

		case R.id.rl_mine_birthday:
			launchingExternal = false;
			CalendarDialog calendarDialog = new CalendarDialog(this, UserProfile.getBirthday());
			calendarDialog.setOnDateSelectedListener(new BirthdaySetListener(this, calendarDialog));
			calendarDialog.show();
			break;

		case R.id.rl_mine_edulevel:
			startActivity(new Intent(this, MineEduActivity.class));
			break;

		case R.id.rl_mine_profession:
			startActivity(new Intent(this, MineProfessionActivity.class));
			break;

		default:
			break;
		}
		// Set for every click, even one with an id the switch does not handle.
		dataChanged = true;
	}

	public void onPhotoFuncClick(View view) {
		switch (view.getId()) {
		case R.id.dialog_from_camera:
			Uri imageUri = Uri.fromFile(new File(cameraPhotoPath));
			Intent getCameraImage = new Intent("android.media.action.IMAGE_CAPTURE");
			getCameraImage.putExtra("output", imageUri);
			launchingExternal = true;
			startActivityForResult(getCameraImage, 1);
			break;

		case R.id.dialog_from_file:
			try {
				Intent photoPickerIntent = new Intent(Intent.ACTION_PICK,
						MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				launchingExternal = true;
				startActivityForResult(photoPickerIntent, 3);
			} catch (ActivityNotFoundException e) {
				e.printStackTrace();
			}
			break;

		default:
			break;
		}

		// The photo panel is hidden after any click, including one with an unhandled id.
		photoFuncLayout.setVisibility(View.GONE);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloads every field, since the child screens save straight into UserProfile while this
		// one is paused.
		refreshProfileViews();
		launchingExternal = false;
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

}
