/*
 * Full-width gender picker. onCreate checks the radio button that matches the saved UserProfile
 * gender. The first later change is saved and closes the dialog through
 * GenderCheckedChangeListener.
 */
package com.jaldania.screen.address;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.WindowManager;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.jaldania.appconfig.UserProfile;
import com.jaldania.screen.R;

public class GenderDialog extends Dialog {

    RadioGroup genderGroup;
	RadioButton maleButton;
	RadioButton femaleButton;
	/**
	 * Optional; invoked after the gender is saved.
	 */
	GenderCallback callback;
	private Context context;
	
	public GenderDialog(Context context) {
		super(context, R.style.JaldaNiaDialog);
		this.context = context;
	}
	
	public void setCallback(GenderCallback callback) {
		this.callback = callback;
	}

    @Override
    protected void onCreate(Bundle savedInstanceState) {        
        super.onCreate(savedInstanceState);
    	setContentView(R.layout.activity_mine_sex);
    	genderGroup = (RadioGroup) findViewById(R.id.rg_sex_select);
    	maleButton = (RadioButton) findViewById(R.id.rl_sex_male);


        femaleButton = (RadioButton) findViewById(R.id.rl_sex_female);


		// Any stored value other than 1 or 0 leaves both buttons unchecked.
		if (UserProfile.getGender() == 1) {
    		maleButton.setChecked(true);
    		
    	} else if (UserProfile.getGender() == 0) {
    		femaleButton.setChecked(true);
    	}
		
    	// Attached after the preselection, so setting the saved state does not count as a user
    	// change and close the dialog at once.
    	genderGroup.setOnCheckedChangeListener(new GenderCheckedChangeListener(this));

    }
    
    @Override
    public void show() {
        super.show();
        Display d = this.getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = this.getWindow().getAttributes();
        p.width = d.getWidth();
        this.getWindow().setAttributes(p);
    }		

}
