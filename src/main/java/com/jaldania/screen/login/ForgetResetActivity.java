/*
 * Second step of password recovery: a new-password form labelled 2/2, whose OK button is handled
 * by ResetSubmitClickListener.
 */
package com.jaldania.screen.login;

import android.os.Bundle;
import android.widget.EditText;

import com.jaldania.screen.R;
import com.jaldania.screen.base.BackTitleActivity;

public class ForgetResetActivity extends BackTitleActivity
{
    EditText passwordInput;
    EditText confirmInput;
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_reset);
        setTitle("重设密码");
        this.setCustomTitle(R.drawable.transparent, 0xFF666666, 22, "2/2", null);
        
        // Kept as fields so the submit listener can read the password and compare it with its
        // confirmation.
        passwordInput = (EditText) findViewById(R.id.editText1);
        confirmInput = (EditText) findViewById(R.id.editText2);
        
        this.findViewById(R.id.buttonOK).setOnClickListener(new ResetSubmitClickListener(this));
    }

}
