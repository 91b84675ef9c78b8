/*
 * Dialog that shows a received amount as its title, prefixed with a plus sign, over a fixed
 * background drawable; an amount of 50 shows "+50".
 */
package com.jaldania.screen.address;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.jaldania.screen.R;

public class LuckyMoneyDialog extends Dialog
{

    private Context context;
    /**
     * Public, so it can be changed after construction up to the point where onCreate builds the
     * title text.
     */
    public long amount;

    public LuckyMoneyDialog(Context context, long l)
    {
        super(context, R.style.JaldaNiaDialog);
        amount = 0L;
        this.context = context;
        amount = l;
    }

    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_luckymoney);
        findViewById(R.id.layoutRoot).setBackgroundResource(R.drawable.luckybag_bg_gain);
        ((TextView)findViewById(R.id.textViewTitle)).setText((new StringBuilder("+")).append(String.valueOf(amount)).toString());
    }
}
