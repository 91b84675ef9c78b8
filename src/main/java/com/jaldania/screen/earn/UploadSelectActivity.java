/*
 * Chooser screen with two buttons and a background that closes it; the int extra "type" sets the
 * labels: 1 (also the default) for camera and album, 2 for sharing to wallpapers or private space.
 * Any other value keeps the layout's text.
 */
package com.jaldania.screen.earn;

import android.os.Bundle;
import android.view.Window;
import android.widget.Button;

import com.jaldania.screen.R;
import com.jaldania.screen.base.StatisticsActivity;

public class UploadSelectActivity extends StatisticsActivity {
	int selectType;	    

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
	}


	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before content is set, so this comes before
		// setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);		
		
		setContentView(R.layout.activity_upload_select);
		
		// TabWallpage's upload button passes 1.
		selectType = getIntent().getIntExtra("type", 1);
		
		findViewById(R.id.buttonCapture).setOnClickListener(new PhotoPickClickListener(this));
		findViewById(R.id.buttonGallery).setOnClickListener(new AlbumPickClickListener(this));
		findViewById(R.id.uploadselect_bg).setOnClickListener(new CloseClickListener(this));
		
		//不同类型不同按钮文字
		if (selectType==1) {
			((Button)findViewById(R.id.buttonCapture)).setText("拍照");
			((Button)findViewById(R.id.buttonGallery)).setText("从相册提取");
		} else if (selectType==2) {
			((Button)findViewById(R.id.buttonCapture)).setText("共享到壁纸");
			((Button)findViewById(R.id.buttonGallery)).setText("上传到私人空间");
		}
	}

}
