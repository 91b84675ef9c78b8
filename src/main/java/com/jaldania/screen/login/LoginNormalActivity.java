/*
 * Phone-and-password login screen. It keeps the inputs, the loading dialog and any pending network
 * request where LoginButtonListener can reach them. It links to the forgot-password and
 * registration screens and shows how much registering earns.
 */
package com.jaldania.screen.login;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.jaldania.account.AccountManager;
import com.jaldania.appconfig.ServerConfig;
import com.jaldania.request.RequestLoop;
import com.jaldania.request.api.NetBase;
import com.jaldania.screen.R;
import com.jaldania.screen.address.LoadingDialog;
import com.jaldania.screen.base.BackTitleActivity;

public class LoginNormalActivity extends BackTitleActivity
{
    EditText phoneInput;
    EditText passwordInput;
    LoadingDialog loadingDialog;
    
    AccountManager userService;

    private String appName = "Sampleapp";
    
    /**
     * The request still in flight, if any; onDestroy cancels it through RequestLoop so it does not
     * outlive the screen.
     */
    NetBase pendingTask;
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_normal);
        userService = AccountManager.getInstance();

        phoneInput = (EditText) findViewById(R.id.editText1);
        passwordInput = (EditText) findViewById(R.id.editText2);

        Button confirmButton = (Button) findViewById(R.id.buttonOK);
        confirmButton.setOnClickListener(new LoginButtonListener(this));
        
        setTitle("用户登录");

        // forget password
        this.findViewById(R.id.textViewForget).setOnClickListener(new ForgetPasswordClickListener(this));
        // go to register
        this.findViewById(R.id.relativeLayoutRegister).setOnClickListener(new RegisterEntryClickListener(this));

        TextView registerTip = (TextView)findViewById(R.id.textViewTip);
        // getRegearnCoin is divided by 1000 in long arithmetic, so 5000 shows as 5 and 1500 as 1.
        registerTip.setText("注册成为会员，立赚" + ServerConfig.getRegearnCoin().longValue() / 1000 + "个元宝");
    }
    
    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        if(null != pendingTask)
            RequestLoop.cancelRequest(pendingTask);
        // The dialog is not created in onCreate, so it may still be null here.
        if(loadingDialog != null)
            loadingDialog.dismiss();
    }
}
