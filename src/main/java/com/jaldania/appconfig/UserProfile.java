/*
 * Stores the user's profile fields and delivery address in the shared preferences file, one key
 * per field, and tracks two in-memory flags. Most setters raise dirty before writing, so isDirty
 * reports any change made through them since the last setDirty(false); the uid, photo and photo
 * URL setters leave it alone. photoChanged is raised only by setPhoto with setFlag true or by
 * setPhotoChanged. Both flags are static fields that are never stored, so they start false in each
 * new process.
 */
package com.jaldania.appconfig;

import java.util.Date;

public class UserProfile {

    public static void setBody(String toSet) {
        dirty = true;
        // dirty is raised before the write, so it is true even if the commit does not succeed.
        PrefsHolder.getPrefs().edit().putString("key_body", toSet).commit();
    }

    public static void setPhotoChanged(boolean changed) {
        photoChanged = changed;
    }

    public static boolean isDirty() {
        return dirty;
    }

     public static void setDirty(boolean dirty) {
         UserProfile.dirty = dirty;
    }

    private static boolean photoChanged=false;
    private static boolean dirty=false;

    public static String getBody() {
        // Text profile fields return null when unset, while the delivery address fields further
        // down return an empty string.
        return PrefsHolder.getPrefs().getString("key_body", null);
    }

    public static void setProfession(String toSet) {
        dirty = true;
        PrefsHolder.getPrefs().edit().putString("key_profession", toSet).commit();
    }

    public static String getProfession() {
        return PrefsHolder.getPrefs().getString("key_profession", null);
    }

    public static void setEducation(String toSet) {
        dirty = true;
        PrefsHolder.getPrefs().edit().putString("key_education", toSet).commit();
    }

    public static String getEducation() {
        return PrefsHolder.getPrefs().getString("key_education", null);
    }

    public static void setEmotion(String toSet) {
        dirty = true;
        PrefsHolder.getPrefs().edit().putString("key_emotion", toSet).commit();
    }

    public static String getEmotion() {
        return PrefsHolder.getPrefs().getString("key_emotion", null);
    }

    public static void setConstell(int toSet) {
        dirty = true;
        PrefsHolder.getPrefs().edit().putInt("key_constell", toSet).commit();
    }

    public static int getConstell() {
        // Reads 0 when no value was saved.
        return PrefsHolder.getPrefs().getInt("key_constell", 0);
    }

    public static void setGender(int toSet) {
        dirty = true;
        // getGender reads -1 when nothing was saved, so an unset gender is told apart from a
        // stored 0.
        PrefsHolder.getPrefs().edit().putInt("key_gender_int", toSet).commit();
    }

    public static int getGender() {
        return PrefsHolder.getPrefs().getInt("key_gender_int", -1);
    }

    public static void setNickname(String toSet) {
        dirty = true;
        PrefsHolder.getPrefs().edit().putString("key_nickname", toSet).commit();
    }

    public static String getNickname() {
        return PrefsHolder.getPrefs().getString("key_nickname", null);
    }


    public static void setEmail(String toSet) {
        dirty = true;
        PrefsHolder.getPrefs().edit().putString("key_email", toSet).commit();
    }

    public static String getEmail() {
        return PrefsHolder.getPrefs().getString("key_email", null);
    }

    public static void setUid(String toSet) {
        PrefsHolder.getPrefs().edit().putString("key_uid", toSet).commit();
    }

    public static String getUid() {
        return PrefsHolder.getPrefs().getString("key_uid", null);
    }


    public static void setPhoto(String toSet, boolean setFlag) {
        // Passing false stores the new photo without touching photoChanged, and never clears a
        // flag that is already true.
        if (setFlag) {
            photoChanged = true;
        }

        PrefsHolder.getPrefs().edit().putString("key_photo", toSet).commit();
    }

    public static String getPhoto() {
        return PrefsHolder.getPrefs().getString("key_photo", null);
    }


    public static boolean isPhotoChanged() {
        return photoChanged;
    }

    public static void setBirthday(Date toSet) {
        dirty = true;
        // Stored as epoch milliseconds; a null date throws here before anything is written.
        Long v = toSet.getTime();
        PrefsHolder.getPrefs().edit().putLong("key_birthday", v).commit();
    }

    public static Date getBirthday() {
        // Year 0 counts from 1900, with month 0 and day 1, so an unset birthday reads as 1 January
        // 1900 at local midnight.
        Date def = new Date(0, 0, 1);
        Long v = PrefsHolder.getPrefs().getLong("key_birthday", def.getTime());
        return new Date(v);
    }

    public static void setUrlPhoto(String toSet) {
        PrefsHolder.getPrefs().edit().putString("key_urlphoto", toSet).commit();
    }

    public static String getUrlPhoto() {
        return PrefsHolder.getPrefs().getString("key_urlphoto", null);
    }

    public static void setMyreceiverName(String toSet) {
        dirty = true;
        PrefsHolder.getPrefs().edit().putString("key_myreceiver_name", toSet).commit();
    }

    public static String getMyreceiverName() {
        // Each delivery address field falls back to an empty string when unset.
        return PrefsHolder.getPrefs().getString("key_myreceiver_name", "");
    }

    public static void setMyreceiverMobile(String toSet) {
        dirty = true;
        PrefsHolder.getPrefs().edit().putString("key_myreceiver_mobile", toSet).commit();
    }

    public static String getMyreceiverMobile() {
        return PrefsHolder.getPrefs().getString("key_myreceiver_mobile", "");
    }

    public static void setMyreceiverProvince(String toSet) {
        dirty = true;
        PrefsHolder.getPrefs().edit().putString("key_myreceiver_province", toSet).commit();
    }

    public static String getMyreceiverProvince() {
        return PrefsHolder.getPrefs().getString("key_myreceiver_province", "");
    }

    public static void setMyreceiverCity(String toSet) {
        dirty = true;
        PrefsHolder.getPrefs().edit().putString("key_myreceiver_city", toSet).commit();
    }

    public static String getMyreceiverCity() {
        return PrefsHolder.getPrefs().getString("key_myreceiver_city", "");
    }

    public static void setMyreceiverDistrict(String toSet) {
        dirty = true;
        // The setter and getter share the key text key_myreceiver_distract, so renaming it would
        // stop saved districts from being read.
        PrefsHolder.getPrefs().edit().putString("key_myreceiver_distract", toSet).commit();
    }

    public static String getMyreceiverDistrict() {
        return PrefsHolder.getPrefs().getString("key_myreceiver_distract", "");
    }

    public static void setMyreceiverDetailAddress(String toSet) {
        dirty = true;
        PrefsHolder.getPrefs().edit().putString("key_myreceiver_detail_address", toSet).commit();
    }

    public static String getMyreceiverDetailAddress() {
        return PrefsHolder.getPrefs().getString("key_myreceiver_detail_address", "");
    }

    public static void setMyreceiverZipcode(String toSet) {
        dirty = true;
        PrefsHolder.getPrefs().edit().putString("key_myreceiver_zipcode", toSet).commit();
    }

    public static String getMyreceiverZipcode() {
        return PrefsHolder.getPrefs().getString("key_myreceiver_zipcode", "");
    }



}
