/*
 * Click listener that dismisses the LuckyBagDialog it was built with.
 */
package com.jaldania.screen.address;

import android.view.View;

class DismissClickListener implements View.OnClickListener{
	
	final LuckyBagDialog dialog;
	
	DismissClickListener(LuckyBagDialog luckyBagDialog){
		this.dialog=luckyBagDialog;
	}

	@Override
	public void onClick(View view) {
		dialog.dismiss();
	}

}
