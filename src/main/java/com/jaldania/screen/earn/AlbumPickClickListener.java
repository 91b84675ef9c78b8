/*
 * Handles the album choice of the upload picker: selectType 1 opens the photo crop screen with
 * inType 2, selectType 2 returns result code 4 to the caller, and the picker is finished in every
 * case, including other types.
 */
package com.jaldania.screen.earn;

import android.content.Intent;
import android.view.View;

import com.jaldania.screen.image.crop.PhotoImageActivity;

class AlbumPickClickListener implements View.OnClickListener{
    final UploadSelectActivity activity;
    AlbumPickClickListener(UploadSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        if(activity.selectType == 1)
        {
            activity.startActivity(new Intent(activity, PhotoImageActivity.class)
                    .putExtra("inType", 2)
                    .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP).addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT));
        }
        else if(activity.selectType == 2)
        {
            activity.setResult(4);
        }

        activity.finish();
    }
}
