/*
 * Second registration step, labelled 2/2: the password and confirmation form, whose OK button is
 * handled by RegisterPasswordClickListener. The inputs, the phone and verifyCode fields and the
 * loading dialog are kept here for that listener.
 */
package com.jaldania.screen.login;

import android.os.Bundle;
import android.widget.EditText;

import com.jaldania.screen.R;
import com.jaldania.screen.address.LoadingDialog;
import com.jaldania.screen.base.BackTitleActivity;

public class RegisterPasswordActivity extends BackTitleActivity
{
    LoadingDialog loadingDialog;
    
    EditText passwordInput;
    EditText confirmInput;
    
    String phone;
    String verifyCode;
    
    /**
     * Points to the live screen between onCreate and onDestroy so other code can reach it; it is
     * null once the screen is destroyed.
     */
    public static RegisterPasswordActivity instance;
    private String appName = "Sampleapp";
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_password);

        passwordInput = (EditText) findViewById(R.id.editText1);
        confirmInput = (EditText) findViewById(R.id.editText2);
        
        setTitle("用户注册");
        
        loadingDialog = new LoadingDialog(this);
        this.setCustomTitle(R.drawable.transparent, 0xFF666666, 22, "2/2", null);
        instance = this;
                
        this.findViewById(R.id.buttonOK).setOnClickListener(new RegisterPasswordClickListener(this));
    }
    
    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Cleared so the static field does not keep a destroyed activity reachable.
        instance = null;
    }
}
