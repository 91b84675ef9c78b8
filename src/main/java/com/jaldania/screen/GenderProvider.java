/*
 * Refreshes MainActivity's gender row when the gender changes. A value of -1 shows the placeholder
 * label, 1 shows male, and any other value shows female.
 */
package com.jaldania.screen;

import com.jaldania.appconfig.UserProfile;
import com.jaldania.screen.address.GenderCallback;

class GenderProvider implements GenderCallback {
    final MainActivity activity;

    GenderProvider(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGenderChanged() {
        this.activity.genderView.setTitleText(UserProfile.getGender() == -1 ? "性别" : UserProfile.getGender() == 1 ? "男" : "女");
    }
}
