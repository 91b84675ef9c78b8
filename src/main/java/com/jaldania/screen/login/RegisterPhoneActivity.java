/*
 * First registration step, labelled 1/2. It shows an agreement link, a send-code button handled by
 * SendCodeClickListener and a next button handled by VerifyClickListener. The countdown field and
 * handler back the resend timer. The static phone and code fields carry values between the
 * registration screens, and instance exposes the live screen.
 */
package com.jaldania.screen.login;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.widget.Button;
import android.widget.TextView;

import com.jaldania.screen.R;
import com.jaldania.screen.base.BackTitleActivity;

public class RegisterPhoneActivity extends BackTitleActivity
{

    public static String phone;
    public static String code;
    public static RegisterPhoneActivity instance;
    
    private Button verifyButton;
    int countdown;
    private TextView agreementView;
    
    Handler handler = new CountdownHandler(this);
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_phone);
        setTitle("用户注册");
        this.setCustomTitle(R.drawable.transparent, 0xFF666666, 22, "1/2", null);

        agreementView = (TextView)findViewById(R.id.textView2);
        // The whole agreement title becomes one clickable span; LinkMovementMethod is what lets
        // the TextView pass clicks to it.
        SpannableString ss = new SpannableString("《财神锁屏用户协议》");
        ss.setSpan(new ClauseLinkSpan(this, new ClauseClickListener(this)), 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The end of the colour span is taken from the view's current text length, read before the
        // new text is set.
        ss.setSpan(new ForegroundColorSpan(Color.parseColor("#372a21")), 0, agreementView.getText().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        agreementView.setText(ss);
        agreementView.setMovementMethod(LinkMovementMethod.getInstance());
        
        instance = this;
        
        verifyButton = (Button)findViewById(R.id.buttonVerification);
        verifyButton.setOnClickListener(new SendCodeClickListener(this));
        
        findViewById(R.id.buttonOK).setOnClickListener(new VerifyClickListener(this));     
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Cleared so the static instance field does not hold a destroyed activity.
        instance = null;
    }

}
