package com.jaldania.screen.mine;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;

import com.jaldania.appconfig.UserProfile;
import com.jaldania.application.ApplicationInit;
import com.jaldania.screen.R;
import com.jaldania.screen.address.HeadPhotoDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * New profile photo: a dialog offers the camera or the gallery, the picture is cropped to 160 x 160
 * and copied to UserProfile.getPhoto(), marked as changed so the next profile upload sends it.
 * The screen closes when the dialog is closed, after a cancelled step, or once the photo is saved.
 */
public class MinePhotoTakeSelectActivity extends Activity {

	private final String cameraPhotoPath = ApplicationInit.getJaldaniaSdcardDir() + "/campauter.png";
	private final String cropPhotoPath = ApplicationInit.getJaldaniaSdcardDir() + "/crop.png";

	HeadPhotoDialog photoDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The default photo path is <sdcard dir>/<uid>.ren, as on the profile screen.
		if (UserProfile.getPhoto() == null) {
			UserProfile.setPhoto(ApplicationInit.getJaldaniaSdcardDir() + "/" + UserProfile.getUid()
					+ ".ren", false);
		}

		photoDialog = new HeadPhotoDialog(this, new PhotoSelectClickListener(this));
		photoDialog.setOnDismissListener(new PhotoSelectDismissListener(this));
		photoDialog.show();
	}

	/**
	 * Called with the clicked row of the dialog. The dialog is only hidden while the camera or
	 * gallery runs, so its dismiss listener does not close this screen yet.
	 */
	public void onSelected(View view) {
		switch (view.getId()) {
		case R.id.layoutTakePhoto:
			photoDialog.hide();
			Intent getCameraImage = new Intent("android.media.action.IMAGE_CAPTURE");
			getCameraImage.putExtra("output", Uri.fromFile(new File(cameraPhotoPath)));
			startActivityForResult(getCameraImage, 1);
			break;

		case R.id.layoutPickPhoto:
			photoDialog.hide();
			try {
				Intent photoPickerIntent = new Intent(Intent.ACTION_PICK,
						MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				startActivityForResult(photoPickerIntent, 3);
			} catch (ActivityNotFoundException e) {
				e.printStackTrace();
				photoDialog.dismiss();
			}
			break;

		default:
			break;
		}
	}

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

	private void startCrop(File source) {
		Intent cropIntent = new Intent("com.android.camera.action.CROP");
		cropIntent.setDataAndType(Uri.fromFile(source), "image/*");
		cropIntent.putExtra("crop", "true");
		cropIntent.putExtra("aspectX", 1);
		cropIntent.putExtra("aspectY", 1);
		cropIntent.putExtra("outputX", 160);
		cropIntent.putExtra("outputY", 160);
		cropIntent.putExtra("scale", true);
		cropIntent.putExtra("return-data", false);
		cropIntent.putExtra("output", createCropOutputUri());
		cropIntent.putExtra("outputFormat", Bitmap.CompressFormat.PNG.toString());
		cropIntent.putExtra("noFaceDetection", false);
		try {
			startActivityForResult(cropIntent, 2);
		} catch (ActivityNotFoundException e) {
			e.printStackTrace();
			photoDialog.dismiss();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
			startCrop(new File(cameraPhotoPath));
			return;
		}

		if (requestCode == 3 && resultCode == Activity.RESULT_OK && data != null) {
			// The picked content URI is resolved to a file through the DATA column.
			String[] filePathColumn = { MediaStore.Images.Media.DATA };
			Cursor cursor = getContentResolver().query(data.getData(), filePathColumn, null, null, null);
			if (cursor != null) {
				String picturePath = null;
				if (cursor.moveToFirst()) {
					picturePath = cursor.getString(cursor.getColumnIndex(filePathColumn[0]));
				}
				cursor.close();
				if (picturePath != null) {
					startCrop(new File(picturePath));
					return;
				}
			}
		}

		if (requestCode == 2 && resultCode == Activity.RESULT_OK && new File(cropPhotoPath).exists()) {
			try {
				InputStream in = new FileInputStream(cropPhotoPath);
				try {
					FileOutputStream out = new FileOutputStream(UserProfile.getPhoto());
					try {
						byte[] buffer = new byte[1024];
						int bytesRead;
						while ((bytesRead = in.read(buffer)) != -1) {
							out.write(buffer, 0, bytesRead);
						}
						out.flush();
					} finally {
						out.close();
					}
				} finally {
					in.close();
				}
				// Marks the photo as changed; the main screen shows it when it resumes.
				UserProfile.setPhoto(UserProfile.getPhoto(), true);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		// Done, or a step was cancelled: closing the dialog closes this screen.
		photoDialog.dismiss();
	}
}
