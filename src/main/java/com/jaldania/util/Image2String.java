/*
 * Converts between images and Base64 text: a file's raw bytes or a Bitmap compressed as PNG are
 * encoded, and Base64 text is decoded back into a Bitmap, with failures printed and giving null.
 * getUserAccount copies profile values from the static AccountInfo store into a UserAccount. It
 * attaches the portrait file through imgToBase64 only when isChange is true and a portrait path
 * exists.
 */
package com.jaldania.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import com.jaldania.data.AccountInfo;
import com.jaldania.user.data.UserAccount;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;

public class Image2String
{ 
	/**
	 * Reads the whole file at imgPath and returns it Base64-encoded with line breaks (DEFAULT
	 * flag). Returns null when the file cannot be opened or read.
	 */
	public static String imgToBase64(String imgPath) { 
        InputStream in = null; 
        byte[] data = null; 
        // 读取图片字节数组 
        try
        { 
            in = new FileInputStream(new File(imgPath)); 
            // The buffer is sized by available() and filled by one read call, so an empty file
            // gives a zero-length array and an empty encoded string rather than null.
            data = new byte[in.available()]; 
            in.read(data); 
            in.close(); 
        } 
        catch (IOException e)
        { 
            e.printStackTrace(); 
            // Clearing data on failure is what makes the method return null instead of a partly
            // filled buffer.
            data = null; 
        } 
        finally
        { 
            // Closing here releases the stream even when the read throws; a second close after the
            // one in the try block has no further effect on a FileInputStream.
            if (in != null) { 
                try { 
                    in.close(); 
                } catch (IOException e) { 
                    e.printStackTrace(); 
                } 
            } 
        } 
        return data == null ? null : Base64.encodeToString(data, Base64.DEFAULT); 
    } 
    
    /**
     * Compresses the bitmap losslessly as PNG into memory, where the quality 100 has no effect,
     * then Base64-encodes the bytes; a null bitmap returns null.
     */
    public static String bitmapToBase64(Bitmap bitmap) { 
        String result = null;  
        ByteArrayOutputStream baos = null;  
        try { 
            if (bitmap != null) { 
                baos = new ByteArrayOutputStream(); 
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos); 
                baos.flush(); 
                baos.close();  
                byte[] bitmapBytes = baos.toByteArray();   
                result = Base64.encodeToString(bitmapBytes, Base64.DEFAULT); 
            } 
        } catch (IOException e) { 
            e.printStackTrace(); 
        } finally { 
            try { 
                if (baos != null) { 
                    baos.flush(); 
                    baos.close(); 
                } 
            } catch (IOException e) { 
                e.printStackTrace(); 
            }  
        } 
        return result; 
    } 
    
    /**
     * Any exception from decoding is printed and null is returned; BitmapFactory also returns null
     * when the bytes are not a decodable image.
     */
    public static Bitmap base64ToBitmap(String base64Data) {  
    	   Bitmap bitmap = null;
    	   try{
    		   byte[] bytes = Base64.decode(base64Data, Base64.DEFAULT);  
               bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    	   }catch(Exception e){
    		   e.printStackTrace();
    	   }
    	   return bitmap;
    	}
    
    /**
     * Fills the given UserAccount in place and returns the same object: a gender of -1 becomes
     * null, a null email or nickname becomes an empty string, the birthday is formatted with the
     * yyyy-MM-dd pattern, and type is always set to member.
     */
    public static UserAccount getUserAccount(UserAccount u,boolean isChange){
		u.setGender(AccountInfo.getGender()== -1 ? null:AccountInfo.getGender());
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");  
		u.setBirthday(formatter.format(AccountInfo.getBirthday()));
		u.setEmail(AccountInfo.getEmail()==null ? "":AccountInfo.getEmail());
		u.setNickName(AccountInfo.getNickName() == null ? "" : AccountInfo.getNickName());
		String password = AccountInfo.getPassword();
		u.setPassword(password);
		u.setPhone(AccountInfo.getPhone());
		Integer constell = ConstellationMatch.AdjustLocalConstell(AccountInfo.getConstell());
		u.setConstell(constell);	
		// Without isChange the pic field keeps whatever value it came in with; if the portrait
		// file cannot be read, pic is set to null.
		if(isChange && AccountInfo.getPortrait()!=null){
			String imgBase64 = Image2String.imgToBase64(AccountInfo.getPortrait());
			u.setPic(imgBase64);
		}
		
		u.setType("member");
		
    	return u;
    }
}
