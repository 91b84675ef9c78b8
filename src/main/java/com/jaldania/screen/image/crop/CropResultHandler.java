/*
 * Runs three actions chosen by the message's what code: 0x110 opens the camera to write a photo to
 * activity.photoUri, 0x111 opens the gallery picker, and 0x112 takes the current crop, scales it
 * to 720 x 1280, saves it as PNG to activity.imagePath and then starts the upload. The camera and
 * gallery results return to the activity under request codes 1 and 2.
 */
package com.jaldania.screen.image.crop;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

class CropResultHandler extends Handler {

    final PhotoImageActivity activity;

    CropResultHandler(PhotoImageActivity photoImageActivity) {
        activity = photoImageActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        Intent it;
        switch (msg.what) {
            case 0x110:
                it = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                it.putExtra(MediaStore.EXTRA_OUTPUT, activity.photoUri);
                try {
                    // The launch is inside the try, so if no app can handle the capture intent the
                    // exception is printed and nothing else happens.
                    it.putExtra("return-data", true);
                    activity.startActivityForResult(it, 1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case 0x111:
                it = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                activity.startActivityForResult(it, 2);
                break;

            case 0x112:
                Bitmap bitmap = activity.cropView.getCroppedImage();
                // A crop already 720 x 1280 is kept as it is; any other is scaled on each axis
                // separately, so its aspect ratio can change. Example: 360 x 640 gives scales 2.0
                // and 2.0, while 1000 x 1000 gives 0.72 and 1.28.
                if (bitmap.getWidth() == 720 && bitmap.getHeight() == 1280) {
                    activity.tempBitmap = bitmap;
                } else {
                    float scaleWidth = 720.0F / bitmap.getWidth();
                    float scaleHeight = 1280.0F / bitmap.getHeight();
                    Matrix matrix = new Matrix();
                    matrix.postScale(scaleWidth, scaleHeight);
                    activity.tempBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                }
                FileOutputStream fos = null;
                try {
                    fos = new FileOutputStream(activity.imagePath);
                    // PNG is lossless, so the quality value 100 does not change the output.
                    activity.tempBitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                    fos.close();
                    // Nulling fos after the close keeps the finally block from closing it a second
                    // time.
                    fos = null;
                    // Upload runs only if the file was written and closed; on FileNotFoundException
                    // or IOException nothing is uploaded.
                    activity.uploadWallpaper();

                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    // Closes the stream only when an exception left it open.
                    if (fos != null) {
                        try {
                            fos.close();
                        } catch (IOException ignored) {
                        }
                    }
                }
                break;
        }
    }
}
