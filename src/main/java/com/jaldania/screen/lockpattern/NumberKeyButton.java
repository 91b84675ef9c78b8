/*
 * Builds one keypad key for NumberLockPatternView. The label comes from value, while the digit
 * that clicks report comes from tag; the text color is the owner's dotColor.
 */
package com.jaldania.screen.lockpattern;

import android.content.Context;
import android.widget.Button;
import android.widget.TableRow;

import com.jaldania.screen.R;

class NumberKeyButton extends Button {
	final NumberLockPatternView owner;
	public String value;

	public NumberKeyButton(NumberLockPatternView owner, Context context, String value, String tag) {
		super(context);
		this.owner = owner;

		setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.MATCH_PARENT, 1f));

		this.value = tag;
		setTextColor(owner.dotColor);
		setTextSize(36);
		setText(value);
		// A blank label produces an invisible, disabled placeholder that gets no listener but
		// still fills its grid cell.
		if (value==null || value.isEmpty()){
			setEnabled(false);
			setVisibility(INVISIBLE);
		}else{
			setBackgroundResource(R.drawable.number_password_unit);

			setOnClickListener(new NumberKeyClickListener(this, owner));
		}
	}
}
