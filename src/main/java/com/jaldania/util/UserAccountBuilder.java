package com.jaldania.util;

import android.util.Base64;

import com.jaldania.application.JaldaniaApplication;
import com.jaldania.appconfig.Account;
import com.jaldania.appconfig.UserProfile;
import com.jaldania.database.DaoHelper;
import com.jaldania.screen.R;
import com.jaldania.user.data.UserAccount;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;

public class UserAccountBuilder{
	
	/**
	 * Copies the stored profile and login values into account and returns the same object. A
	 * profile text not found in its resource array leaves that field as it was.
	 */
	public static UserAccount fillAccount(UserAccount account,boolean setPhoto){
        // Profile choices are stored as text; the account carries their 1-based index in the resource array.
        if(UserProfile.getEmotion()!=null){
        	String[] arylove = JaldaniaApplication.getContext().getResources().getStringArray(R.array.mine_emotion);
            for (int i = 0; i < arylove.length; i++) {
	            if(UserProfile.getEmotion().equals(arylove[i])){
	            	account.setAffection(i+1);
	            	break;
	            }
            }
        }

        // A stored gender of -1 is sent as null.
        account.setGender(UserProfile.getGender()==-1?null:UserProfile.getGender());
        account.setAccount(DaoHelper.getInstance(JaldaniaApplication.getContext()).getPaymentAccountDao().loadAll());
        account.setBirthday(new SimpleDateFormat("yyyy-MM-dd").format(UserProfile.getBirthday()));
        
        if(UserProfile.getBody()!=null){
        	String[] arybody = JaldaniaApplication.getContext().getResources().getStringArray(R.array.mine_bodystyle);
            for (int i = 0; i < arybody.length; i++) {
	            if(UserProfile.getBody().equals(arybody[i])){
	            	account.setBodyType(i+1);
	            	break;
	            }
            }
        }

        if(UserProfile.getEducation()!=null){
        	String[] aryedu = JaldaniaApplication.getContext().getResources().getStringArray(R.array.mine_edulevel);
            for (int i = 0; i < aryedu.length; i++) {
	            if(UserProfile.getEducation().equals(aryedu[i])){
	            	account.setEducation(i+1);
	            	break;
	            }
            }
        }
        // Null email and nickname are sent as empty strings.
        account.setEmail(UserProfile.getEmail()==null?"":UserProfile.getEmail());
        account.setNickName(UserProfile.getNickname()==null?"":UserProfile.getNickname());
        account.setPassword(Account.getPassword());
        account.setPhone(Account.getAccount());
        account.setConstell(DateCalendarUtils.getMonthBranch(UserProfile.getConstell()));

        // With setPhoto false or no photo path, the account's pic is left unchanged.
        if(setPhoto){
        	if (UserProfile.getPhoto()!=null) {
        		String photoEncoded=encodeFileBase64(UserProfile.getPhoto());
        		account.setPic(photoEncoded);
			}
        }

        account.setType("member");
        if(UserProfile.getProfession()!=null){
        	String[] aryrole = JaldaniaApplication.getContext().getResources().getStringArray(R.array.mine_profession);
            for (int i = 0; i < aryrole.length; i++) {
	            if(UserProfile.getProfession().equals(aryrole[i])){
	            	account.setVocation(i+1);
	            	break;
	            }
            }
        }

        account.setAddress(UserProfile.getMyreceiverDetailAddress());
        account.setZipcode(UserProfile.getMyreceiverZipcode());
        account.setProvince(UserProfile.getMyreceiverProvince());
        account.setCity(UserProfile.getMyreceiverCity());
        account.setDistrict(UserProfile.getMyreceiverDistrict());
        // An empty receiver mobile is sent as -1. Any other value must parse as a long, otherwise
        // a NumberFormatException propagates out of fillAccount.
        if(!UserProfile.getMyreceiverMobile().equals("")){
            long addrMobile = Long.parseLong(UserProfile.getMyreceiverMobile());
        	account.setAddrMobile(addrMobile);
        }else{
        	account.setAddrMobile(-1L);
        }
        account.setAddrName(UserProfile.getMyreceiverName());
        return account;
	}
	
	/**
	 * Returns the whole file Base64-encoded, or null if it cannot be opened or read. Base64.DEFAULT wraps
	 * output lines, so the string contains line breaks.
	 */
	public static String encodeFileBase64(String fileFullName) {
		File file = new File(fileFullName);
		
		InputStream in = null;
		byte[] data = null;
		try {
			in = new FileInputStream(file);
			data = new byte[in.available()];
			in.read(data);
			in.close();
		} catch (IOException e) {
			e.printStackTrace();
			data = null;
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return data!=null?Base64.encodeToString(data,Base64.DEFAULT):null;
	}
	
}
