/*
 * Handles the back button of the photo editing screen by stepping the shared editMode of
 * PhotoImageActivity back one stage. Modes 0 and 3 close the activity, mode 1 applies the pending
 * rotation count and returns to mode 0, mode 2 restores the last committed crop, and modes 4 and 5
 * drop the time overlay and return to mode 3.
 */
package com.jaldania.screen.image.crop;

import android.view.View;

import com.jaldania.screen.R;

/**
 * 返回按钮监听
 */
class CropModeClickListener implements View.OnClickListener {

    final PhotoImageActivity activity;

    CropModeClickListener(PhotoImageActivity photoImageActivity) {
        activity = photoImageActivity;
    }

    @Override
    public void onClick(View v) {
        switch (activity.editMode) {
            case 0:
            case 3:
                activity.finish();
                break;
            case 1:
                activity.editMode = 0;
                if (activity.rotation > 0) {
                    // Rotates the crop view by rotation * 90 degrees, e.g. 90 for a rotation of 1,
                    // and then clears the counter; the confirm button clears it on commit, so
                    // nothing is applied here after a commit.
                    activity.cropView.rotateImage(activity.rotation * 90);
                }
                activity.rotation = 0;
                break;

            case 2:
                // Shows the last committed crop again, dropping the uncommitted one.
                activity.cropView.setBitmap(activity.cropBitmap);
                activity.findViewById(R.id.rl_status_crop).setVisibility(View.INVISIBLE);
                activity.findViewById(R.id.rl_status_normal).setVisibility(View.VISIBLE);
                activity.findViewById(R.id.rl_status_time).setVisibility(View.INVISIBLE);
                // Goes to mode 3 only if a bitmap is stored, otherwise to mode 0, where a further
                // back press closes the activity.
                if (activity.bitmaps.size() > 0) {
                    activity.editMode = 3;
                } else {
                    activity.editMode = 0;
                }
                activity.titleView.setText("编辑图片");
                activity.findViewById(R.id.view_crop_bg).setVisibility(View.VISIBLE);
                activity.findViewById(R.id.rl_status_crop).setVisibility(View.INVISIBLE);
                activity.findViewById(R.id.rl_status_normal).setVisibility(View.VISIBLE);
                activity.findViewById(R.id.rl_status_time).setVisibility(View.INVISIBLE);
                activity.cropView.setGuidelines(0);
                activity.cropView.setCropEnabled(false);
                break;

            case 4:
            case 5:
                activity.editMode = 3;
                activity.titleView.setText("编辑图片");
                activity.findViewById(R.id.rl_status_crop).setVisibility(View.INVISIBLE);
                activity.findViewById(R.id.rl_status_normal).setVisibility(View.VISIBLE);
                activity.findViewById(R.id.rl_status_time).setVisibility(View.INVISIBLE);
                activity.findViewById(R.id.view_crop_bg).setVisibility(View.VISIBLE);
                activity.timezoneView.setVisibility(View.INVISIBLE);
                activity.cropView.setGuidelines(0);
                activity.cropView.setCropEnabled(false);
                // Resets clockPosition to 1, the value the touch listener stores for the middle
                // grid cell.
                activity.clockPosition = 1;
                activity.confirmButton.setText("确定");
                // Removes the overlay image added by the confirm button in mode 4, if any, so a
                // later mode 4 confirm adds a fresh one instead of stacking a second.
                if (activity.timezoneImage != null) {
                    activity.timezoneLayout.removeView(activity.timezoneImage);
                    activity.timezoneImage = null;
                }
                break;
        }
    }
}
