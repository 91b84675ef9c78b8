/*
 * Shows a two-button chooser whose meaning depends on the type extra. With TYPE_SELECT_PHOTO the
 * buttons open PhotoImageActivity for capture or gallery. With TYPE_UPLOAD_PHOTO they return
 * RESULT_SHARE or RESULT_PRIVATE to the caller. Both buttons and the background finish the
 * activity after acting.
 */
package com.jaldania.screen.wallpaper;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.jaldania.screen.R;
import com.jaldania.screen.base.StatisticsActivity;
import com.jaldania.screen.image.crop.PhotoImageActivity;

public class UploadSelectActivity extends StatisticsActivity {
	
	/**
	 * Result codes for upload mode, set by the capture and gallery buttons respectively.
	 */
	public static final int RESULT_SHARE = 3;//共享
	public static final int RESULT_PRIVATE = 4;//私人
	
	public static final int TYPE_SELECT_PHOTO = 1;
	public static final int TYPE_UPLOAD_PHOTO = 2;
	
	private int type ;
	
	@Override
	public void onBackPressed() { 
		super.onBackPressed();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		// Window features must be requested before the content view is set, so this comes first.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_upload_select);
		
		// A missing extra falls back to photo selection. Any other value leaves both buttons just
		// closing the screen, with no result set and the layout's own labels.
		type = getIntent().getIntExtra("type", TYPE_SELECT_PHOTO);
		
		this.findViewById(R.id.buttonCapture).setOnClickListener(new View.OnClickListener() {
			 
			@Override
			public void onClick(View v) {
				
				if(type==TYPE_SELECT_PHOTO){
					// Passes inType 1 here and 2 from the gallery button, so PhotoImageActivity
					// can tell which button was pressed.
					startActivity(new Intent(UploadSelectActivity.this, PhotoImageActivity.class)
					.putExtra("inType", 1)
					.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
					.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT));
				}else if(type == TYPE_UPLOAD_PHOTO){
					//共享
					setResult(RESULT_SHARE);
				}
				finish();
			}
		});
		
		this.findViewById(R.id.buttonGallery).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				if(type==TYPE_SELECT_PHOTO){
					startActivity(new Intent(UploadSelectActivity.this, PhotoImageActivity.class)
					.putExtra("inType", 2)
					.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
					.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT));
				}else if(type == TYPE_UPLOAD_PHOTO){
					//私人
					setResult(RESULT_PRIVATE);
				}
				finish();
			}
		});
		
		// Tapping outside the buttons closes the screen without setting a result, so the caller
		// receives RESULT_CANCELED.
		this.findViewById(R.id.uploadselect_bg).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		// The button labels are replaced to match the actions of the current mode.
		if(type==TYPE_SELECT_PHOTO){
			((Button)findViewById(R.id.buttonCapture)).setText("拍照");
			((Button)findViewById(R.id.buttonGallery)).setText("从相册提取");
		}else if(type == TYPE_UPLOAD_PHOTO){
			((Button)findViewById(R.id.buttonCapture)).setText("共享到壁纸");
			((Button)findViewById(R.id.buttonGallery)).setText("上传到私人空间");
		}
		
	}

	@Override
	protected void onDestroy() {
		
		super.onDestroy();
	}
}
