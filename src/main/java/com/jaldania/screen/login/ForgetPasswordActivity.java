/*
 * First step of password recovery: shows the phone and verification-code form, labelled 1/2, and
 * wires its two buttons to listeners that send an SMS code and check it. The static phone and
 * verificationCode fields carry the entered values between screens and listeners.
 */
package com.jaldania.screen.login;

import android.os.Bundle;
import android.os.Handler;

import com.jaldania.screen.R;
import com.jaldania.screen.base.BackTitleActivity;

public class ForgetPasswordActivity extends BackTitleActivity
{

    public static String phone;
    public static String verificationCode;
    
    /**
     * Seconds left on the resend-code button; VerificationClickListener sets it and timerHandler
     * counts it down once a second.
     */
    int countdown;
    Handler timerHandler = new ForgetPasswordHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_check);
        setTitle("忘记密码");
        this.setCustomTitle(R.drawable.transparent, 0xFF666666, 22, "1/2", null);
        
        this.findViewById(R.id.buttonVerification).setOnClickListener(new VerificationClickListener(this));
        
        this.findViewById(R.id.buttonOK).setOnClickListener(new NextStepClickListener(this));
    }

}
