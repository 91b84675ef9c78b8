/*
 * Runs a 3×3 tile-swap puzzle in which setOriginalPic cuts a bitmap into nine tagged tiles laid
 * out in solved order. The OK button then shuffles them, and after the grid is solved it reports
 * completion to WallpaperManager. Tapping one tile selects it, and tapping a second swaps the two
 * after a short delay; each swap checks whether the tile tags read in ascending order. The
 * mSuccess flag links these steps: setOriginalPic clears it, a solving swap sets it, and it
 * decides whether the OK button shuffles or reports. On success every tile is disabled and the
 * optional OnFinishListener is told.
 */
package com.jaldania.screen.controlers.puzzle;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.jaldania.application.ApplicationInit;
import com.jaldania.application.JaldaniaApplication;
import com.jaldania.manager.WallpaperManager;
import com.jaldania.screen.R;
import com.jaldania.util.CommonUtils;
import com.jaldania.util.Trace;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class PuzzleFrameView extends LinearLayout {
	private GridLayout mGridlayout;
	private Handler mHandler;
	private DisplayImageOptions disk_memory_options = new DisplayImageOptions.Builder()
	.showImageForEmptyUri(R.drawable.icon_default_wallper_preview)
	.showImageOnFail(R.drawable.icon_default_wallper_preview)
	.cacheInMemory(true)
	.cacheOnDisk(true)
	.considerExifParams(false)
	.bitmapConfig(Bitmap.Config.RGB_565).build();
	private Context mContext;
	private OnFinishListener mOnFinishListener;
	private View mSuccessPrompt;
	private Button mBtnOk;
	/**
	 * Null until setOriginalPic runs, and the OK button handler unboxes it, so setOriginalPic must
	 * be called before that button is pressed.
	 */
	Boolean mSuccess;
	
	public PuzzleFrameView(Context context) {
		super(context);
		mContext = context;
		init(null, 0);
	}

	public PuzzleFrameView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		init(attrs, 0);
	}

	//按行列把图片切成小块
	public static List<Bitmap> split(Bitmap bitmap, int xPiece, int yPiece) {
		Trace.d("", "start split");
		List<Bitmap> pieces = new ArrayList<Bitmap>(xPiece * yPiece);
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		int pieceWidth = width/3;
		int pieceHeight = height/3;
		// Pieces are added row by row, left to right within a row, so list index i matches the
		// tile tag i that setOriginalPic assigns.
		for (int i = 0; i < yPiece; i++) {
			for (int j = 0; j < xPiece; ++j) {
				int xValue = j * pieceWidth;
				int yValue = i * pieceHeight;
				Bitmap piece = Bitmap.createBitmap(bitmap, xValue, yValue, pieceWidth, pieceHeight);                    
				pieces.add(piece);  
			}
		}
		Trace.d("", "split end");
		return pieces;
	}

	/**
	 * Callers pass index1 < index2. Both views are removed, then v2 is inserted at the lower index
	 * before v1 goes in at the higher one, so each lands where the other was. For indices 2 and 5
	 * of nine tiles, removal leaves seven, v2 goes to 2, then v1 goes to 5.
	 */
	protected void switchSelectedView(final int index1, final int index2) {
		View v1 = mGridlayout.getChildAt(index1);
		View v2 = mGridlayout.getChildAt(index2);
		mGridlayout.removeView(v1);
		mGridlayout.removeView(v2);
		mGridlayout.addView(v2, index1);
		mGridlayout.addView(v1, index2);
		v1.setSelected(false);
		v2.setSelected(false);
		Trace.d("", "order right is :"+isRightOrder());
		// Once solved, the OK button becomes the completion button and the listener is told. Every
		// tile is also disabled, so further taps no longer reach the click handler.
		if(isRightOrder()){
			mSuccess = true;
			mBtnOk.setText("完成");
			mBtnOk.setEnabled(true);
			if(mOnFinishListener != null){
				mOnFinishListener.onFinished(true);
			}
			for(int i=0;i<mGridlayout.getChildCount();i++){
				mGridlayout.getChildAt(i).setEnabled(false);
			}
		}
		
	}
	
	/**
	 * Tile tap handler: it scans every tile for a selected one, and the last selected tile found
	 * is taken as the current selection.
	 */
	private OnClickListener mOnClickListener = new OnClickListener() {
		@Override
		public void onClick(final View v) {
			Trace.d("", String.format("click view.tag:%d, child.index:%d", (int)(Integer) v.getTag(), mGridlayout.indexOfChild(v)));
			View selected = null;
			for(int i=0; i<mGridlayout.getChildCount(); i++){
				if(mGridlayout.getChildAt(i).isSelected()){
					selected = mGridlayout.getChildAt(i);
				}
			}
			// A second, different tile was tapped. The indices are read now as min and max, as
			// switchSelectedView requires, and the swap runs 100 ms later on mHandler.
			if(selected != null && selected != v){
				selected.setSelected(true);
				final int index1 = Math.min(mGridlayout.indexOfChild(selected), mGridlayout.indexOfChild(v));
				final int index2 = Math.max(mGridlayout.indexOfChild(selected), mGridlayout.indexOfChild(v));
				mHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						switchSelectedView(index1, index2);
					}
				}, 100);
				
			}else if(selected == v){
				// Tapping the selected tile again clears the selection.
				v.setSelected(false);
			}else{
				// No tile was selected, so this one becomes the first of a pair.
				v.setSelected(true);
			}
		}
	};
	
	public void setOriginalPic(Bitmap bmp, OnFinishListener listener) {
		List<Bitmap> list = split(bmp, 3, 3);
		// Tile size is a third of the screen width left after 140dp, at a 720:1280 aspect. For
		// example, screenW 1080 with 140dp = 420px gives 660/3 = 220 wide and 220*1280/720 = 391
		// high.
		int imageW = (ApplicationInit.screenW-CommonUtils.dip2px(mContext, 140))/3;
		int imageH = imageW*1280/720;
		mGridlayout.removeAllViews();
		// Expects nine pieces from split. Each tile's tag is its piece index, which isRightOrder
		// later compares.
		for(int i=0;i<9;i++){
			View item = LayoutInflater.from(mContext).inflate(R.layout.view_puzzle_item, null);
			ImageView image = ((ImageView)item.findViewById(R.id.imageView));
			ViewGroup.LayoutParams lp = image.getLayoutParams();
			lp.height=imageH;
			lp.width=imageW;
			image.setLayoutParams(lp);
			image.setImageBitmap(list.get(i));
			item.setOnClickListener(mOnClickListener);
			item.setTag(i);
			mGridlayout.addView(item);
		}
		mOnFinishListener = listener;
		Trace.d("", "order right is :"+isRightOrder());
		// The grid starts solved but mSuccess is false, so the first OK press shuffles instead of
		// reporting completion.
		mBtnOk.setEnabled(true);
		mBtnOk.setText("拼图开始");
		mSuccess = false;
	}
	
	/**
	 * Moves each child in turn to an index drawn from a Random seeded with the current time; the
	 * OK handler calls this to start a game.
	 */
	protected void randomPic() {
		for(int i=0;i<mGridlayout.getChildCount(); i++){
			View v = mGridlayout.getChildAt(i);
			mGridlayout.removeViewAt(i);
			mGridlayout.addView(v,(new Random(System.currentTimeMillis()).nextInt() % mGridlayout.getChildCount()));
		}
	}


	private void init(AttributeSet attrs, int defStyle) {
		LayoutInflater.from(mContext).inflate(R.layout.view_puzzle_frame, this);
		mGridlayout = (GridLayout) findViewById(R.id.gridImages);
		// Bound to the looper of the thread that builds the view; delayed swaps from tile taps run
		// on it.
		mHandler = new Handler(Looper.myLooper());
		mSuccessPrompt = findViewById(R.id.layoutSuccess);
		mBtnOk = (Button) findViewById(R.id.btnOK);
		mBtnOk.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(mSuccess){
					TCAgent.onEvent(JaldaniaApplication.getContext(), "拼图游戏", "完成（客户端）");
					// Completion goes to WallpaperManager, and the result decides what the success
					// prompt shows.
					WallpaperManager.getInstance().donePuzzleJigsaw(new WallpaperManager.OnFinishPuzzleJigsawListener() {
						
						@Override
						public void onResult(boolean result, Long awardCoin, Integer awardShake, String reason) {
							if(result){
								TCAgent.onEvent(JaldaniaApplication.getContext(), "拼图游戏", "完成（服务器确认成功）");
								// The coin award is shown divided by 1000, so 5000 shows as 5.
								// Shake chances are shown only when there are no coins, and the
								// prompt is hidden when neither is given.
								if(awardCoin!=null){
									((TextView)mSuccessPrompt.findViewById(R.id.textViewAward)).setText(String.format("本次游戏您获得%d元宝！", awardCoin/1000));
									mSuccessPrompt.setVisibility(View.VISIBLE);
								}else if(awardShake!=null){
									((TextView)mSuccessPrompt.findViewById(R.id.textViewAward)).setText(String.format("本次游戏您获得%d次摇奖机会！", awardShake));
									mSuccessPrompt.setVisibility(View.VISIBLE);
								}else{
									((TextView)mSuccessPrompt.findViewById(R.id.textViewAward)).setText("");
									mSuccessPrompt.setVisibility(View.INVISIBLE);
								}
							}else{
								TCAgent.onEvent(JaldaniaApplication.getContext(), "拼图游戏", "完成（服务器确认失败）");
								((TextView)mSuccessPrompt.findViewById(R.id.textViewAward)).setText(reason);
								mSuccessPrompt.setVisibility(View.VISIBLE);
							}
						}
					});
				}else{
					// Not solved yet, so the tiles are shuffled and the button disabled until
					// switchSelectedView re-enables it on success.
					randomPic();
					mBtnOk.setEnabled(false);
					TCAgent.onEvent(JaldaniaApplication.getContext(), "拼图游戏", "开始");
				}
			}
		});
		// Tapping the prompt itself or its OK text hides the prompt again.
		mSuccessPrompt.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				findViewById(R.id.layoutSuccess).setVisibility(View.INVISIBLE);
			}
		});
		findViewById(R.id.textViewOK).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				findViewById(R.id.layoutSuccess).setVisibility(View.INVISIBLE);
			}
		});
	}

	public interface OnFinishListener {
		public void onFinished(boolean result);
	}

	/**
	 * True when tile tags strictly increase along child order, which for tags 0 to 8 means the
	 * solved layout. Zero or one child counts as ordered.
	 */
	protected boolean isRightOrder() {
		for(int i=1; i<mGridlayout.getChildCount(); i++)
		{
			Trace.d("", String.format("child[%d].tag:%d", i, (int)(Integer) mGridlayout.getChildAt(i).getTag()));
			if((Integer)mGridlayout.getChildAt(i).getTag() <= (Integer)mGridlayout.getChildAt(i-1).getTag()){
				return false;
			}
		}
		return true;
	}

}
