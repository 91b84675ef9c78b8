/*
 * Handles the photo choice of the upload picker: selectType 1 opens the photo crop screen with
 * inType 1, selectType 2 returns result code 3 to the caller, and the picker is finished in every
 * case, including other types.
 */
package com.jaldania.screen.earn;

import android.content.Intent;
import android.view.View;

import com.jaldania.screen.image.crop.PhotoImageActivity;

class PhotoPickClickListener implements View.OnClickListener{
    final UploadSelectActivity activity;

    PhotoPickClickListener(UploadSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if(activity.selectType == 1)
        {
            activity.startActivity(new Intent(activity, PhotoImageActivity.class)
                    .putExtra("inType", 1)
                    .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP).addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT));
        }
        else if(activity.selectType == 2)
        {
            activity.setResult(3);
        }

        activity.finish();
    }
}
