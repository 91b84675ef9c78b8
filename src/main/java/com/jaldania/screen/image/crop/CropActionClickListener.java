/*
 * Handles the confirm button of the photo editing screen as a step machine keyed on the activity's
 * shared editMode field. Modes 1 and 2 commit the crop view's current crop, mode 4 freezes the
 * time overlay into an image and mode 5 opens the upload picker, while modes 0 and 3 only show a
 * prompt toast. Every branch reads and writes fields of the same PhotoImageActivity, so the mode a
 * branch sets decides what the next click does.
 */
package com.jaldania.screen.image.crop;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.jaldania.screen.R;
import com.jaldania.screen.base.ToastUtil;
import com.jaldania.screen.earn.UploadSelectActivity;

/**
 * 确认按钮监听
 */
class CropActionClickListener implements View.OnClickListener {

    /**
     * Activity whose editing state (editMode, bitmaps, bitmapIndex, cropView and its views) this
     * listener reads and changes directly.
     */
    final PhotoImageActivity activity;

    CropActionClickListener(PhotoImageActivity photoImageActivity) {
        activity = photoImageActivity;
    }

    @Override
    public void onClick(View v) {
        switch (activity.editMode) {
            case 0:
                ToastUtil.showToast(activity, "请先裁剪再添加时间", Toast.LENGTH_SHORT);
                break;

            case 1:
                // Rotation is cleared here, so the back button in mode 1 finds no rotation left to
                // apply after a commit.
                activity.rotation = 0;
                // Commits the crop: the cropped image becomes both the stored cropBitmap and the
                // image shown in the crop view.
                activity.cropBitmap = activity.cropView.getCroppedImage();
                activity.cropView.setBitmap(activity.cropBitmap);
                // Removes every bitmap below bitmapIndex, from bitmapIndex - 1 down to 0,
                // recycling each one not already recycled; e.g. bitmapIndex 2 with [a, b, c]
                // removes b then a, leaving [c] and bitmapIndex 0.
                while (activity.bitmapIndex > 0) {
                    activity.bitmapIndex--;
                    Bitmap bmp = activity.bitmaps.get(activity.bitmapIndex);
                    activity.bitmaps.remove(activity.bitmapIndex);
                    if (bmp != null && !bmp.isRecycled()) {
                        bmp.recycle();
                    }
                }
                // The committed crop goes to the front, so [c] becomes [crop, c].
                activity.bitmaps.add(0, activity.cropBitmap);
                activity.editMode = 0;
                activity.confirmButton.setText("确定");
                break;

            case 2:
                // Same commit as mode 1, except rotation is left as it is and the screen then
                // leaves crop mode for mode 3.
                activity.cropBitmap = activity.cropView.getCroppedImage();
                activity.cropView.setBitmap(activity.cropBitmap);
                while (activity.bitmapIndex > 0) {
                    activity.bitmapIndex--;
                    Bitmap bmp = activity.bitmaps.get(activity.bitmapIndex);
                    activity.bitmaps.remove(activity.bitmapIndex);
                    if (bmp != null && !bmp.isRecycled()) {
                        bmp.recycle();
                    }
                }
                activity.bitmaps.add(0, activity.cropBitmap);
                activity.editMode = 3;
                activity.titleView.setText("编辑图片");
                // Shows the normal toolbar and crop background, hides the crop and time toolbars,
                // and turns off guidelines and crop dragging so the image is shown fixed.
                activity.findViewById(R.id.rl_status_crop).setVisibility(View.INVISIBLE);
                activity.findViewById(R.id.rl_status_normal).setVisibility(View.VISIBLE);
                activity.findViewById(R.id.rl_status_time).setVisibility(View.INVISIBLE);
                activity.findViewById(R.id.view_crop_bg).setVisibility(View.VISIBLE);
                activity.cropView.setGuidelines(0);
                activity.cropView.setCropEnabled(false);
                break;

            case 3:
                ToastUtil.showToast(activity, "还没添加时间哦~", Toast.LENGTH_SHORT);
                break;

            case 4:
                activity.titleView.setText("上传图片");
                activity.findViewById(R.id.rl_status_crop).setVisibility(View.INVISIBLE);
                activity.findViewById(R.id.rl_status_normal).setVisibility(View.VISIBLE);
                activity.findViewById(R.id.rl_status_time).setVisibility(View.INVISIBLE);
                activity.findViewById(R.id.view_crop_bg).setVisibility(View.VISIBLE);
                activity.editMode = 5;
                activity.cropView.setGuidelines(0);
                activity.cropView.setCropEnabled(false);
                // Replaces the live time view with an ImageView showing its background drawable at
                // the same x and y inside timezoneLayout; the back button in modes 4 and 5 removes
                // this image and nulls the field.
                activity.timezoneImage = new ImageView(activity);
                activity.timezoneImage.setImageDrawable(activity.timezoneView.getBackground());
                activity.timezoneImage.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                activity.timezoneView.setVisibility(View.GONE);
                activity.timezoneImage.setX(activity.timezoneView.getX());
                activity.timezoneImage.setY(activity.timezoneView.getY());
                activity.timezoneLayout.addView(activity.timezoneImage);
                activity.confirmButton.setText("上传");
                break;

            case 5:
                // Starts the upload picker only when at least one bitmap is stored; request code 3
                // identifies this launch in the activity's result callback.
                if (activity.bitmaps.size() > 0) {
                    Intent it = new Intent(activity, UploadSelectActivity.class);
                    it.putExtra("type", 2);
                    activity.startActivityForResult(it, 3);
                }
                break;
        }
    }


}
