/*
 * Shows a puzzle screen that loads the default wallpaper drawable into PuzzleFrameView and shows a
 * short toast once the pieces are back in order.
 */
package com.jaldania.screen.controlers.puzzle;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.Toast;

import com.jaldania.screen.R;
import com.jaldania.screen.base.BackTitleActivity;

public class PuzzleActivity extends BackTitleActivity{

	private PuzzleFrameView mPuzzle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_puzzle);
		
				mPuzzle = (PuzzleFrameView) findViewById(R.id.puzzleFrame);
		// setOriginalPic cuts the decoded bitmap into nine tiles; the view calls this listener
		// with true when a swap completes the picture.
		mPuzzle.setOriginalPic(BitmapFactory.decodeResource(getResources(), R.drawable.default_wallpaper), new PuzzleFrameView.OnFinishListener() {
			
			@Override
			public void onFinished(boolean result) {
				Toast.makeText(PuzzleActivity.this, "拼图完成！", Toast.LENGTH_SHORT).show();
			}
		});
	}
	
}
