/*
 * Screen that edits a photo into a wallpaper and uploads it. onCreate wires the buttons and, based
 * on the inType extra, posts message 272 or 273 to CropResultHandler. onActivityResult decodes the
 * returned image at a reduced sample size into CropImageView, or, for request 3, shows a progress
 * dialog and posts 274. The doDecorate, doOrundo, doRotation and selectColor click methods share
 * editMode, the bitmaps history with bitmapIndex, hasCropped, clockPosition and clockColor.
 * uploadWallpaper sends the file at imagePath plus a JSON AdvShareRequest built from that state.
 */
package com.jaldania.screen.image.crop;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.jaldania.application.ApplicationInit;
import com.jaldania.request.http.MultipartParams;
import com.jaldania.screen.R;
import com.jaldania.screen.base.StatisticsActivity;
import com.jaldania.screen.base.ToastUtil;
import com.jaldania.user.action.param.AdvShareRequest;
import com.jaldania.user.net.NetParam;
import com.jaldania.util.FileUtil;
import com.jaldania.appconfig.Account;
import com.jaldania.request.http.UploadClient;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

public class PhotoImageActivity extends StatisticsActivity{
    /**
     * Bounds used for downsampling. The smaller one, 1440, is passed as the per-side divisor and
     * their product, 3,686,400, as the pixel budget.
     */
    private final int maxWidth = 1440;
    private final int maxHeight = 2560;

    /**
     * This one file is decoded for request code 1 and is the file uploadWallpaper sends.
     */
    final String imagePath = ApplicationInit.getJaldaniaSdcardDir()+"/campauter.png";
    Uri photoUri;
    Bitmap cropBitmap,tempBitmap;
    /**
     * Crop history, newest first, because doDecorate inserts at index 0.
     */
    List<Bitmap> bitmaps;
    /**
     * Position in bitmaps currently shown. doOrundo keeps it within 0 to size - 1.
     */
    int bitmapIndex;
    /**
     * Ensures only the first crop-mode entry snapshots the image into bitmaps.
     */
    boolean hasCropped;
    CropImageView cropView;
    int inType;//输入图片1:相机；2:相册
    TextView titleView,timezoneView,backButton,confirmButton;
    int editMode;//0:初始；1:旋转；2:裁剪；4:时间
    int rotation;
    int unusedValue;
    int unusedCounter;
    Handler uiHandler;
    RelativeLayout timezoneLayout;
    ImageView timezoneImage;
    ProgressDialog progressDialog;
    /**
     * Sent as the request's clock position; it starts at 1 and doDecorate resets it to 1 when the
     * time step opens.
     */
    int clockPosition;
    /**
     * RGB without alpha: 0xFFFFFF, 0x888888 or 0, set by selectColor.
     */
    private int clockColor;
    /**
     * 0 or 1, set from result codes 3 and 4 of request 3 and sent with the upload.
     */
    int upto;

    public PhotoImageActivity() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photoimage);

        editMode = 0;
        //初始化时间背景颜色
        clockColor = 0xFFFFFF;
        // Highlights the white option so the panel matches the initial clockColor.
        findViewById(R.id.rl_time_white).setBackgroundColor(Color.parseColor("#b49a66"));
        ((TextView)findViewById(R.id.tv_time_white)).setTextColor(Color.parseColor("#ffffff"));
        bitmaps = new ArrayList<>();
        bitmaps.removeAll(bitmaps);

        bitmapIndex = 0;
        cropView = (CropImageView)findViewById(R.id.CropImageView);
        timezoneView = (TextView)findViewById(R.id.tv_crop_timezone);
        cropView.setCropMode(0);//默认无模式

        timezoneLayout = (RelativeLayout)findViewById(R.id.rl_timezone);
        cropView.setGridVisible(false);
        cropView.setAspectRatio(9,16);
        cropView.setFreeCrop(true);

        titleView = (TextView)findViewById(R.id.tv_corp_title);
        titleView.setText("编辑图片");
        backButton = (TextView)findViewById(R.id.tv_goback);

        backButton.setOnClickListener(new CropModeClickListener(this));

        clockPosition = 1;

        confirmButton = (TextView)findViewById(R.id.tv_crop_confirm);
        confirmButton.setOnClickListener(new CropActionClickListener(this));

        photoUri = Uri.fromFile(new File(imagePath));
        inType = getIntent().getIntExtra("inType",0);

        timezoneView.setOnTouchListener(new CropTouchListener(this));
        uiHandler = new CropResultHandler(this);

        // Any inType other than 1 or 2 posts nothing, leaving the view empty until a result
        // arrives.
        if(inType == 1){
            uiHandler.sendEmptyMessageDelayed(272,50);
        }else if(inType == 2){
            uiHandler.sendEmptyMessageDelayed(273,50);
        }
    }

    /**
     * Rounds the raw ratio up to a power of two when it is 8 or less, and otherwise up to a
     * multiple of 8. Example: a ratio of 3 becomes 4, and a ratio of 10 becomes (10 + 7) / 8 * 8 =
     * 16.
     */
    private int calculateSampleSize(BitmapFactory.Options options, int maxSampleSize,
            int outSize) {
        int ratio = computeSampleRatio(options, maxSampleSize, outSize);
        int roundedRatio = ratio;
        if (ratio > 8) {
            roundedRatio = (ratio + 7) / 8 * 8;
        } else {
            roundedRatio = 1;
            while (roundedRatio < ratio) {
                roundedRatio <<= 1;
            }
        }
        return roundedRatio;
    }

    /**
     * A value of -1 disables either limit. When maxSampleSize is set it wins, unless it is smaller
     * than the pixel-budget ratio. Example: 4000x3000 with 1440 and 3,686,400 gives
     * ceil(sqrt(12,000,000 / 3,686,400)) = 2 and min(floor(4000 / 1440), floor(3000 / 1440)) = 2,
     * so the result is 2. For 1000x800 the per-side value is 0, which is below 1, so the result is
     * 1.
     */
    private int computeSampleRatio(BitmapFactory.Options options, int maxSampleSize,
            int outSize) {
        double w = options.outWidth;
        double h = options.outHeight;
        int outMinSideLength = (outSize == -1) ? 1 : (int) (Math.ceil(Math.sqrt(w * h / outSize)));
        int outMaxSideLength = (maxSampleSize == -1) ? 128 :
                (int) Math.min(Math.floor(w / maxSampleSize),
                        Math.floor(h / maxSampleSize));
        if (outMaxSideLength < outMinSideLength) {
            return outMinSideLength;
        }
        if (outSize == -1 && maxSampleSize == -1) {
            return 1;
        } else if (maxSampleSize != -1) {
            return outMaxSideLength;
        } else {
            return outMinSideLength;
        }
    }

    /**
     * Only the missing-file branch dismisses progressDialog here, so it relies on the dialog that
     * the request 3 path shows first.
     */
    public void uploadWallpaper(){
        File file = new File(imagePath);
        AdvShareRequest request = new AdvShareRequest();
        request.setReqId(NetParam.getReqId());
        // The image travels as the multipart file part, not inside the JSON.
        request.setImage(null);
        request.setClockPosition(clockPosition);
        request.setClockColor(clockColor);
        request.setDescription("上传我的壁纸");
        request.setPicType("png");
        request.setVersionCode(123);
        request.setUpto(upto);
        request.setTitle("我的壁纸");


        String s = JSON.toJSONString(request);
        // A zero-length file is treated as missing.
        if(!file.exists() || file.length()<=0){
            ToastUtil.showToast(this,"文件不存在",Toast.LENGTH_SHORT);
            progressDialog.dismiss();
        }else{
            UploadClient client = new UploadClient();
            client.setMaxRetriesAndTimeout(3,20000);
            MultipartParams params = new MultipartParams();

            // A FileNotFoundException is only printed; the post below runs either way.
            try {
                params.put("file",file);
                params.put("param",s);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            // The session id is appended to the URL as a ;JSESSIONID= path parameter, and
            // UploadPictureResponseHandler receives the outcome.
            client.post(NetParam.URL_CORNUCOPIA_SHAREU+";JSESSIONID="+ Account.getSession(),params,new UploadPictureResponseHandler(this));
        }
    }

    /*
     * 一级子菜单切换，相对应处理
     */
    public void doDecorate(View view){
        // While editMode is 1 after a rotation, both submenus are refused until something sets
        // editMode to another value.
        if(1 == editMode){
            ToastUtil.showToast(this,"您已旋转过，请先确定！",Toast.LENGTH_SHORT);
            return;
        }
        switch(view.getId()){
            case R.id.rl_crop_time:
                // The time step needs at least one history entry, which only the crop branch adds.
                if(bitmaps.size() == 0){
                    ToastUtil.showToast(this,"请先裁剪",Toast.LENGTH_SHORT);
                    return;
                }


                // Shows the history entry currently selected by doOrundo as the base for the clock
                // overlay.
                cropBitmap = bitmaps.get(bitmapIndex);
                cropView.setBitmap(cropBitmap);

                editMode = 4;
                titleView.setText("添加时间");
                confirmButton.setText("确定");

                findViewById(R.id.view_crop_bg).setVisibility(View.VISIBLE);
                timezoneView.setVisibility(View.VISIBLE);

                cropView.setCropMode(2);
                cropView.setGridVisible(true);

                findViewById(R.id.rl_status_crop).setVisibility(View.INVISIBLE);
                findViewById(R.id.rl_status_time).setVisibility(View.VISIBLE);
                findViewById(R.id.rl_status_normal).setVisibility(View.INVISIBLE);
                clockPosition = 1;

                if(timezoneImage != null){
                    timezoneLayout.removeView(timezoneImage);
                    timezoneImage = null;
                }
                break;
            case R.id.rl_crop_crop:
                titleView.setText("裁剪图片");
                timezoneView.setVisibility(View.INVISIBLE);

                if(timezoneImage != null){
                    timezoneLayout.removeView(timezoneImage);
                    timezoneImage = null;
                }
                confirmButton.setText("确定");

                // Switches into crop mode; the snapshot below runs once per activity because
                // hasCropped is never reset here.
                editMode = 2;
                //先生成当前背景图像，然后放入集合数组，最后再放到背景中
                if(!hasCropped){
                    hasCropped = true;
                    cropBitmap = cropView.getCroppedBitmap();
                    cropView.setBitmap(cropBitmap);
                    // Inserting at index 0 keeps the newest image first, matching doOrundo's
                    // direction.
                    bitmaps.add(0,cropBitmap);
                }

                findViewById(R.id.view_crop_bg).setVisibility(View.INVISIBLE);
                timezoneView.setVisibility(View.INVISIBLE);

                findViewById(R.id.rl_status_crop).setVisibility(View.VISIBLE);
                findViewById(R.id.rl_status_time).setVisibility(View.INVISIBLE);
                findViewById(R.id.rl_status_normal).setVisibility(View.INVISIBLE);

                cropView.setCropMode(2);
                cropView.setGridVisible(true);
                break;
        }
    }

    /**
     * Returns early on an empty history so get is never called on an empty list.
     */
    public void doOrundo(View view){
        if(bitmaps.size() == 0){
            return;
        }
        switch(view.getId()){
            case R.id.view_crop_bg:
                return;

            case R.id.rl_crop_prev:
                // Prev moves toward older entries, because index 0 is the newest.
                bitmapIndex++;
                break;

            case R.id.rl_crop_next:
                bitmapIndex--;
                break;
        }
        // Clamps to the list bounds, so repeated taps past either end just keep showing that end.
        if(bitmapIndex < 0){
            bitmapIndex = 0;
        }
        if(bitmapIndex >= bitmaps.size()){
            bitmapIndex = bitmaps.size() - 1;
        }
        cropView.setBitmap(bitmaps.get(bitmapIndex));
    }

    /**
     * Each rotation turns the view 90 degrees counter-clockwise and counts it in rotation.
     */
    public void doRotation(View view){
        switch(view.getId()){
            case R.id.rl_crop_rotation:
                rotation++;
                // Mode 1 makes doDecorate refuse further edits.
                editMode = 1;
                titleView.setText("旋转图片");
                cropView.rotate(-90);
                timezoneView.setVisibility(View.INVISIBLE);

                if(timezoneImage != null){
                    timezoneLayout.removeView(timezoneImage);
                    timezoneImage = null;
                }
                confirmButton.setText("确定");
                break;
        }
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A nonzero resultCode passes, since RESULT_CANCELED is 0.
        if(requestCode == 1){
            if(resultCode != 0){
                BitmapFactory.Options opts = new BitmapFactory.Options();
                // The first decode reads only the dimensions, which calculateSampleSize needs
                // before any pixels are loaded.
                opts.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(imagePath,opts);
                int sampleSize = calculateSampleSize(opts,
                        Math.min(maxWidth, maxHeight) , maxWidth * maxHeight);
                opts.inSampleSize = sampleSize;
                opts.inJustDecodeBounds = false;
                opts.inInputShareable = true;
                opts.inPurgeable = true;

                try{
                    Bitmap bitmap = BitmapFactory.decodeFile(imagePath,opts);
                    if(bitmap == null){
                        return;
                    }
                    // Images under 135x240 after sampling are rejected, and message 272, the one
                    // onCreate posts for inType 1, is sent again.
                    if(bitmap.getWidth() < 135 || bitmap.getHeight() < 240){
                        ToastUtil.showToast(PhotoImageActivity.this, "对不起，您选择的照片太小，不适合做壁纸，请重新选择", Toast.LENGTH_SHORT);
                        uiHandler.sendEmptyMessage(272);
                        return;
                    }else if(bitmap != null){
                        cropView.setBitmap(bitmap);
                        // Landscape images are turned 90 degrees so the crop starts in portrait.
                        if(bitmap.getWidth() > bitmap.getHeight()){
                            cropView.rotate(90);
                        }
                    }
                }catch(OutOfMemoryError e){
                    e.printStackTrace();
                }
            }
        }
        // Decodes the image whose Uri comes back in data, following the same sampling and size
        // rules as request 1 but re-posting 273.
        if(requestCode == 2 && resultCode == RESULT_OK && data != null){
            String picturePath = FileUtil.getPathFromUri(this, data.getData());
            if(picturePath == null){
                return;
            }

            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(picturePath, opts);
            int sampleSize = calculateSampleSize(opts,
                    Math.min(maxWidth, maxHeight) ,maxWidth * maxHeight);
            opts.inSampleSize = sampleSize;
            opts.inJustDecodeBounds = false;
            opts.inInputShareable = true;
            opts.inPurgeable = true;
            try {
                Bitmap bitmap = BitmapFactory.decodeFile(picturePath, opts);
                if(bitmap == null){
                    return;
                }
                if(bitmap.getWidth() < 135 || bitmap.getHeight() < 240){
                    ToastUtil.showToast(PhotoImageActivity.this, "对不起，您选择的照片太小，不适合做壁纸，请重新选择", Toast.LENGTH_SHORT);
                    uiHandler.sendEmptyMessage(273);
                    return;
                }else if(bitmap != null){
                    cropView.setBitmap(bitmap);

                    if(bitmap.getWidth() > bitmap.getHeight()){
                        cropView.rotate(90);
                    }
                }
                // Derives the overlay colour from the centre pixel through
                // CropPaints.toInvertedHex.
                int color = bitmap.getPixel(bitmap.getWidth()/2,bitmap.getHeight()/2);
                String hexColor = CropPaints.toInvertedHex(color);
                cropView.setOverlayColor(Color.parseColor(hexColor));
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
            }
        }

        // Result codes 3 and 4 differ only in upto; any other result code does nothing.
        if(requestCode == 3){
            if(resultCode == 3){
                upto = 0;
                progressDialog = ProgressDialog.show(this,null, "上传中...", true, true);
                uiHandler.sendEmptyMessageDelayed(274,100);
            }else if(resultCode == 4){
                upto = 1;
                progressDialog = ProgressDialog.show(this,null, "上传中...", true, true);
                uiHandler.sendEmptyMessageDelayed(274,100);
            }

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        int i = 0;

        // Recycles every history bitmap first.
        for(i = 0;i < bitmaps.size();i++){
            Bitmap bmp = bitmaps.get(i);
            bmp.recycle();
        }
        // The isRecycled check matters because cropBitmap can be the same object already recycled
        // from bitmaps.
        if(cropBitmap != null && !cropBitmap.isRecycled()){
            cropBitmap.recycle();
            cropBitmap = null;
        }
        if(tempBitmap != null && !tempBitmap.isRecycled()){
            tempBitmap.recycle();
            tempBitmap = null;
        }
    }

    /**
     * Resets all three options to unselected, then highlights only the tapped one; an unknown id
     * leaves clockColor unchanged.
     */
    public void selectColor(View view){
        findViewById(R.id.rl_time_black).setBackgroundColor(Color.BLACK);
        findViewById(R.id.rl_time_gray).setBackgroundColor(Color.BLACK);
        findViewById(R.id.rl_time_white).setBackgroundColor(Color.BLACK);

        ((TextView)findViewById(R.id.tv_time_black)).setTextColor(Color.parseColor("#88ffffff"));
        ((TextView)findViewById(R.id.tv_time_gray)).setTextColor(Color.parseColor("#88ffffff"));
        ((TextView)findViewById(R.id.tv_time_white)).setTextColor(Color.parseColor("#88ffffff"));

        switch(view.getId()){
            case R.id.rl_time_white:
                timezoneView.setBackgroundResource(R.drawable.ic_upload_timezone_white);

                findViewById(R.id.rl_time_white).setBackgroundColor(Color.parseColor("#b49a66"));
                ((TextView)findViewById(R.id.tv_time_white)).setTextColor(Color.parseColor("#ffffff"));

                clockColor = 0xFFFFFF;
                break;
            case R.id.rl_time_gray:
                timezoneView.setBackgroundResource(R.drawable.ic_upload_timezone_gray);

                findViewById(R.id.rl_time_gray).setBackgroundColor(Color.parseColor("#b49a66"));
                ((TextView)findViewById(R.id.tv_time_gray)).setTextColor(Color.parseColor("#ffffff"));

                clockColor = 0x888888;
                break;
            case R.id.rl_time_black:
                timezoneView.setBackgroundResource(R.drawable.ic_upload_timezone_black);

                findViewById(R.id.rl_time_black).setBackgroundColor(Color.parseColor("#b49a66"));
                ((TextView)findViewById(R.id.tv_time_black)).setTextColor(Color.parseColor("#ffffff"));

                clockColor = 0;
                break;

        }
    }
}
