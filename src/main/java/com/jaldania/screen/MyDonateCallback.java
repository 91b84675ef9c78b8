/*
 * Fills the bottom banner from the user's donation list. On success it stores the list on the page
 * and saves it through DaoHelper when an app context exists. For each entry it then sets a banner
 * image, a title and a count line. Finally it shows the title and count line for the current
 * bottom index and sets DonateManager's syncPending flag. A failed result changes nothing.
 */
package com.jaldania.screen;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.jaldania.account.DonateManager;
import com.jaldania.application.JaldaniaApplication;
import com.jaldania.database.DaoHelper;
import com.jaldania.database.MyDonate;
import com.jaldania.user.action.param.MyDonateReply;
import com.jaldania.user.net.CommReply;

class MyDonateCallback implements com.jaldania.account.UserInfoCallback {
    final TabHomePage page;

    MyDonateCallback(TabHomePage tabhomepage) {
        page = tabhomepage;
    }

    public void onResult(boolean flag, CommReply commreply) {
        if (flag) {
            MyDonateReply mydonatereply = (MyDonateReply) commreply;
            // The page's list is replaced even when the reply holds null.
            page.donateList = mydonatereply.getMyDonateList();
            if (page.donateList != null && JaldaniaApplication.getContext() != null) {
                DaoHelper.getInstance(JaldaniaApplication.getContext()).setMyDonateList(page.donateList);
            }
            for (int j = 0; page.donateList != null && j < page.donateList.size(); j++) {
                int l;
                ImageView imageview;
                ImageView imageview1;
                // A type of 1 selects one title prefix and count suffix; any other type selects
                // the other pair.
                if (page.donateList.get(j).getType().intValue() == 1) {
                    l = 1;
                } else {
                    l = 0;
                }
                // Bitmap from the memory cache, keyed by the entry's title_img value. On a miss,
                // the image loader fills the same views with page.bottomOptions.
                Bitmap bitmap = JaldaniaApplication.getInstance().getFromMemoryCache(page.donateList.get(j).getTitle_img());
                // Entry j fills view j+1, and entries 0 and 2 also fill the wrap copies at views 4
                // and 0. With three entries the five views therefore hold entries 2, 0, 1, 2, 0,
                // so the looping pager shows matching images at its edges. Entries past index 2
                // get no image.
                switch (j) {
                    default:
                        break;

                    case 0: // '\0'
                        imageview = (ImageView) page.bottomViews.get(4);
                        imageview1 = (ImageView) page.bottomViews.get(j + 1);
                        if (bitmap != null) {
                            imageview1.setImageBitmap(bitmap);
                            imageview.setImageBitmap(bitmap);
                        } else {
                            JaldaniaApplication.getInstance().getImageLoader().displayImage(page.donateList.get(j).getTitle_img(), imageview1, page.bottomOptions, null);
                            JaldaniaApplication.getInstance().getImageLoader().displayImage(page.donateList.get(j).getTitle_img(), imageview, page.bottomOptions, null);
                        }
                        break;

                    case 1: // '\001'
                        imageview1 = (ImageView) page.bottomViews.get(j + 1);
                        if (bitmap != null) {
                            imageview1.setImageBitmap(bitmap);
                        } else {
                            JaldaniaApplication.getInstance().getImageLoader().displayImage(page.donateList.get(j).getTitle_img(), imageview1, page.bottomOptions, null);
                        }
                        break;

                    case 2: // '\002'
                        imageview = (ImageView) page.bottomViews.get(0);
                        imageview1 = (ImageView) page.bottomViews.get(j + 1);
                        if (bitmap != null) {
                            imageview.setImageBitmap(bitmap);
                            imageview1.setImageBitmap(bitmap);
                        } else {
                            JaldaniaApplication.getInstance().getImageLoader().displayImage(page.donateList.get(j).getTitle_img(), imageview, page.bottomOptions, null);
                            JaldaniaApplication.getInstance().getImageLoader().displayImage(page.donateList.get(j).getTitle_img(), imageview1, page.bottomOptions, null);
                        }
                        break;
                }
                // Titles and counts are written for every entry, so bottomTitles and
                // bottomContents need one more slot than the list has entries. Slot 0 is left
                // untouched.
                String as[] = page.bottomTitles;
                int i1 = j + 1;
                String s;
                if (l != 0) {
                    s = "\u516C\u76CA\u25CF";
                } else {
                    s = "\u793E\u56E2\u25CF";
                }
                as[i1] = new StringBuilder().append(s).append(page.donateList.get(j).getTitle()).toString();
                // The count line is a fixed lead word, then the entry's donate_members value, then
                // the suffix chosen from the type.
                page.bottomContents[j + 1] = new StringBuilder().append("\u5DF2\u6709").append(page.donateList.get(j).getDonate_members()).append(l != 0 ? "\u6350\u52A9" : "\u652F\u6301").toString();
            }

            // Refreshes the visible labels for the page now showing, whose slot may just have been
            // rewritten.
            page.bottomTitle.setText(page.bottomTitles[page.bottomIndex]);
            page.bottomContent.setText(page.bottomContents[page.bottomIndex]);
            DonateManager.getInstance().syncPending = true;
        }
    }
}
