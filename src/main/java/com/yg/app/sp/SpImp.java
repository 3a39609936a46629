/*
 * Lazily created singleton over one private SharedPreferences file and a single shared editor. It
 * stores a token, a time, the user profile as Gson JSON, a first-run flag, and update details.
 * Every setter commits synchronously. Several keys are built at call time from a stored number
 * plus a suffix. So setVersion or setFir_version must run before the matching per-version values
 * are written or read, or those values land under a different key.
 */
package com.yg.app.sp;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.yg.app.model.UserModel;

public class SpImp {
    private SharedPreferences sp;
    private SharedPreferences.Editor editor;
    private Gson gson;

    /**
     * Instances come only through getInstance.
     */
    private SpImp(Context context) {
        sp = context.getSharedPreferences(SpPublic.SP_NAME,
                Context.MODE_PRIVATE);
        editor = sp.edit();
        gson = new Gson();
    }

    private static SpImp instance;

    public static SpImp getInstance(Context context) {
        // The check is not synchronized, and later calls ignore their context argument and return
        // the first instance.
        if (null == instance) {
            instance = new SpImp(context);
        }
        return instance;
    }

    public String getTime() {
        return sp.getString(SpPublic.TIME, "0");
    }

    public void setTime(String time) {
        editor.putString(SpPublic.TIME, time);
        editor.commit();
    }

    public String getToken() {
        return sp.getString(SpPublic.TOKEN, "");
    }

    public void setToken(String token) {
        editor.putString(SpPublic.TOKEN, token);
        editor.commit();
    }

    public UserModel getUserModel() {
        // An empty or missing stored string yields null, and is_login relies on that to report a
        // logged-out state.
        return TextUtils.isEmpty(sp.getString(SpPublic.USER, "")) ? null : gson.fromJson(sp.getString(SpPublic.USER, ""), UserModel.class);
    }

    public void setUserModel(UserModel userModel) {
        // Null is stored as an empty string rather than removed, and getUserModel maps that back
        // to null.
        if (userModel == null) editor.putString(SpPublic.USER, "");
        else editor.putString(SpPublic.USER, gson.toJson(userModel));
        editor.commit();
    }

    public Boolean getIs_first() {
        return sp.getBoolean(SpPublic.IS_FIRST, false);
    }

    public void setIs_first(Boolean is_first) {
        editor.putBoolean(SpPublic.IS_FIRST, is_first);
        editor.commit();
    }

    public boolean is_login() {
        return getUserModel() != null;
    }

    public void saveUser(UserModel userModel) {
        setUserModel(userModel);
    }

    public int getVersion() {
        return sp.getInt(SpPublic.VERSION, -1);
    }

    public void setVersion(int version) {
        editor.putInt(SpPublic.VERSION, version);
        editor.commit();
    }

    public boolean isIs_up() {
        // The key joins the stored fir_version to the version key. For example, fir_version 12
        // gives the key "12_version", and it reads true when no value was ever saved.
        return sp.getBoolean(getFir_version() + "_" + SpPublic.VERSION, true);
    }

    public void setIs_up(boolean is_up) {
        editor.putBoolean(getFir_version() + "_" + SpPublic.VERSION, is_up);
        editor.commit();
    }

    public int getFir_version() {
        return sp.getInt(SpPublic.FIR_VERSION, 0);
    }

    public void setFir_version(int fir_version) {
        editor.putInt(SpPublic.FIR_VERSION, fir_version);
        editor.commit();
    }

    public String getUpdateLog() {
        // The key is prefixed with getVersion, which reads -1 until setVersion has run. So a log
        // saved before that sits under "-1_up_date_Log".
        return sp.getString(getVersion() + "_" + SpPublic.UP_DATE_LOG, "");
    }

    public void setUpdateLog(String updateLog) {
        editor.putString(getVersion() + "_" + SpPublic.UP_DATE_LOG, updateLog);
        editor.commit();
    }

    public String getUpdataUrl() {
        return sp.getString(getVersion() + "_" + SpPublic.UP_DATA_URL, "");
    }

    public void setUpdataUrl(String updataUrl) {
        editor.putString(getVersion() + "_" + SpPublic.UP_DATA_URL, updataUrl);
        editor.commit();
    }


    public void setFirVersionName(String firVersionName) {
        editor.putString(getVersion() + "_" + SpPublic.FIR_VERSION_NAME, firVersionName);
        editor.commit();
    }

    public String getFirVersionName() {
        return sp.getString(getVersion() + "_" + SpPublic.FIR_VERSION_NAME, "");
    }

}
