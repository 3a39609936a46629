/*
 * Abstract activity base that runs a fixed setup sequence in onCreate and offers navigation, toast
 * and dialog helpers to its subclasses. onCreate applies window flags, creates the two dialogs,
 * then calls the subclass hooks setContentView, the optional onFindTitlleView, findViewById and
 * setListener in that order. Each jumpActivity and onStartActivityForResult overload builds an
 * Intent for a class, adds extras, starts it, sometimes finishes this page, and requests the jump
 * transition when isIntentAnimation() returns true. Closing through finishActivity or the back key
 * requests the back transition instead.
 */
package com.dalnotec.app.customviewlib.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.dalnotec.app.customviewlib.dialog.CustomDialog;
import com.dalnotec.app.customviewlib.dialog.CustomProDialog;
import com.dalnotec.app.customviewlib.utils.BaseParentsUtil;
import com.yg.app.R;

import java.io.Serializable;
import java.util.Iterator;
import java.util.Map;

public abstract class BaseParentsFragmentActivity extends FragmentActivity{
    
    public static final String PARA_0="0";
    public static final String PARA_1="1";
    public static final String PARA_2="2";
    public static final String PARA_3="3";
    public static final String PARA_4="4";
    /* 退场动画 */
    public static final int DEFAULT_BACK_ENTER_ANIM = R.anim.activity_back_input;
    public static final int DEFAULT_BACK_EXIT_ANIM = R.anim.activity_back_out;
    
    /* 进入跳转动画 */
    public static final int DEFAULT_ENTER_ANIM = 0;
    public static final int DEFAULT_EXIT_ANIM = 0;
    
    public static final int RESULT_1000 = 1000;
    public static final int RESULT_2000 = 2000;
    public static final int RESULT_3000 = 3000;
    public static final int RESULT_4000 = 4000;
    public static final int RESULT_5000 = 5000;
    
    /**
     * Created in onCreate before any subclass hook runs, so setContentView, findViewById and
     * setListener implementations can use both dialogs; both are null until then.
     */
    public CustomDialog customDialog;//对话框
    public CustomProDialog customProDialog;//进度条对话框

    /**
     * 关闭当前页面
     */
    protected void finishActivity() {
        finish();
        if(isIntentAnimation()){
            finishActivityAnimation();
        }
    }

    /**
     * 当前页面关闭动画效果
     */
    protected void finishActivityAnimation(){
        overridePendingTransition(DEFAULT_BACK_ENTER_ANIM, DEFAULT_BACK_EXIT_ANIM);
    }

    /** 
     * 获取屏幕的高
     * 
     * @return
     */
    public int getDisplayMetricsHeight() {
       return BaseParentsUtil.getDisplayMetricsHeight(this);
    }

    /** 
     * 获取屏幕的宽
     * 
     * @return
     */
    public int getDisplayMetricsWidth() {
        return BaseParentsUtil.getDisplayMetricsWidth(this);
    }

    /**
     * 界面跳转
     * 
     * @param intent
     */
    protected void jumpActivity(Intent intent) {
        if (intent != null) {
            startActivity(intent);
        }
        if(isIntentAnimation()){
            jumpActivityAnimation();
        }
    }
    
    /**
     * 界面跳转
     * 
     * @param cls
     */
    protected void jumpActivity(Class<?> cls) {
        Intent intent = null;
        if (cls != null) {
            intent = new Intent(this, cls);
        }
        if (cls != null && intent != null) {
            startActivity(intent);
        }
        if(isIntentAnimation()){
            jumpActivityAnimation();
        }
    }

    /**
     * 界面跳转
     * 
     * @param cls 跳转的Class
     * @param bundle 可以为空
     * @param isExit 当前页是否finish
     */
    protected void jumpActivity(Class<?> cls, Bundle bundle, boolean isExit) {
        // With isExit true, finishActivity runs after startActivity, so the back transition (when
        // animated) and then the jump transition are both requested.
        Intent intent = new Intent(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
        if (isExit) {
            finishActivity();
        }
        if(isIntentAnimation()){
            jumpActivityAnimation();
        }
    }

    /**
     * 界面跳转并且带一个键值对
     * 
     * @param cls 跳转的Class
     * @param key
     * @param value
     * @param first 未使用
     * @param second 未使用
     */
    protected void jumpActivity(Class<?> cls, String key, String value, int first, int second) {
        Intent intent = null;
        if (cls != null) {
            intent = new Intent(this, cls);
        }
        // The extra is added only when both key and value are non-empty; e.g. key "id" with value
        // "" starts the activity with no extra.
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
            intent.putExtra(key, value);
        }
        if (cls != null && intent != null) {
            startActivity(intent);
        }
        if(isIntentAnimation()){
            jumpActivityAnimation();
        }
    }

    /**
     * 带INT值界面跳转
     * 
     * @param cls 要跳转的Class
     * @param isExit 当前页是否finish
     * @param key
     * @param value
     */
    protected void jumpActivity(Class<?> cls,boolean isExit, String key, int value) {
        Intent intent = null;
        if (cls != null) {
            intent = new Intent(this, cls);
        }
        // An int extra needs only a non-empty key, so value 0 is still put. Unlike the Bundle
        // overload, isExit here calls finish() directly, so no back transition is requested.
        if (!TextUtils.isEmpty(key)) {
            intent.putExtra(key, value);
        }
        if (cls != null && intent != null) {
            startActivity(intent);
        }
        if(isExit){
            finish();
        }
        if(isIntentAnimation()){
            jumpActivityAnimation();
        }
    }
    
    /**
     *界面跳转   带一个键值对
     * 
     * @param cls  要跳转的Class
     * @param isExit  当前页是否finish
     * @param key 
     * @param value
     */
    protected void jumpActivity(Class<?> cls,boolean isExit, String key, String value) {
        Intent intent = null;
        if (cls != null) {
            intent = new Intent(this, cls);
        }
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
            intent.putExtra(key, value);
        }
        // finish() runs before startActivity() here; the new activity still starts, since finish
        // only schedules this page to close.
        if(isExit){
            finish();
        }
        if (cls != null && intent != null) {
            startActivity(intent);
        }
        if(isIntentAnimation()){
            jumpActivityAnimation();
        }
    }


    /**
     *界面跳转   带多个个键值对
     * 
     * @param cls  要跳转的Class
     * @param isExit  当前页是否finish
     * @param map
     */
    protected void jumpActivity(Class<?> cls,boolean isExit,Map<String,Object> map) {
        Intent intent = null;
        if (cls != null) {
            intent = new Intent(this, cls);
        }
        // Each value is cast to Serializable, so every map value must implement it or the cast
        // throws ClassCastException; String and Integer values pass. A null or empty map starts
        // the activity with no extras.
        if (map != null && map.size() > 0) {
            Iterator<Map.Entry<String, Object>> iterator = map.entrySet().iterator();
            Map.Entry<String, Object> entry;
            while (iterator.hasNext()) {
                entry = iterator.next();
                intent.putExtra(entry.getKey(), (Serializable) entry.getValue());
            }
        }
        if (cls != null && intent != null) {
            startActivity(intent);
        }
        if(isExit){
            finish();
        }
        if(isIntentAnimation()){
            jumpActivityAnimation();
        }
    }

    /**
     *界面跳转
     * 
     * @param cls  要跳转的Class
     */
    protected void jumpActivityAndFinish(Class<?> cls) {
        Intent intent = null;
        if (cls != null) {
            intent = new Intent(this, cls);
        }
        if (cls != null && intent != null) {
            startActivity(intent);
        }
        // finish() runs even when cls is null, so the page closes without opening another.
        finish();
        if(isIntentAnimation()){
            jumpActivityAnimation();
        }
    }
    
    /**
     * 界面跳转的动画效果
     */
    protected void jumpActivityAnimation(){
        // With both ids 0 the platform plays no animation, so even when isIntentAnimation() is
        // true the jump has no visible transition.
        overridePendingTransition(DEFAULT_ENTER_ANIM, DEFAULT_EXIT_ANIM);
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window flags and the no-title feature are applied before setContentView(), since window
        // features must be requested before content is added or Android throws.
        super.onCreate(savedInstanceState);
        if (isFullScreen()) {
			getWindow().setFlags( 
					WindowManager.LayoutParams.FLAG_FULLSCREEN,    
					WindowManager.LayoutParams.FLAG_FULLSCREEN);  
		}
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
        //初始化Dialog
        customDialog = new CustomDialog(this); 
        customProDialog = new CustomProDialog(this);
        
        // Hook order is layout, then title views, then view lookup, then listeners, so each step
        // sees the views the previous one created.
        setContentView();
        //判断是否有标题控件
        if(isTitleView()){
            onFindTitlleView();
        }
        findViewById();
        setListener();
    }
    
    /**
     * 有标题的控件代码
     */
    protected void onFindTitlleView() {
        
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key closes the page through finishActivity for its transition, and the event is
        // still passed to super, so default back handling also runs.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            finishActivity();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 跳转到指定的界面onActivityResult返回
     * 
     * @param requestCode
     * @param cls
     */
    protected void onStartActivityForResult(int requestCode, Class<?> cls) {
        Intent intent = null;
        if (cls != null) {
            intent = new Intent(this, cls);
        }
        if (cls != null && intent != null) {
            // requestCode comes back unchanged in onActivityResult, letting the caller tell which
            // started page returned a result.
            startActivityForResult(intent, requestCode);
        }
        if(isIntentAnimation()){
            jumpActivityAnimation();
        }
    }
    
    /**
     *  跳转到指定的界面onActivityResult返回    并传递一个键值对
     * @param requestCode
     * @param cls
     * @param key
     * @param value
     */
    protected void onStartActivityForResult(int requestCode, Class<?> cls, String key, String value) {
        Intent intent = null;
        if (cls != null) {
            intent = new Intent(this, cls);
        }
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
            intent.putExtra(key, value);
        }
        if (cls != null && intent != null) {
            startActivityForResult(intent, requestCode);
        }
        if(isIntentAnimation()){
            jumpActivityAnimation();
        }
    }
    
    /**
     *  跳转到指定的界面onActivityResult返回    并传递多个键值对
     * @param requestCode
     * @param cls
     * @param map
     */
    protected void onStartActivityForResult(int requestCode, Class<?> cls,Map<String,Object> map) {
        Intent intent = null;
        if (cls != null) {
            intent = new Intent(this, cls);
        }
        // Same Serializable rule as the map overload of jumpActivity; a null or empty map sends no
        // extras.
        if (map != null && map.size() > 0) {
            Iterator<Map.Entry<String, Object>> iterator = map.entrySet().iterator();
            Map.Entry<String, Object> entry;
            while (iterator.hasNext()) {
                entry = iterator.next();
                intent.putExtra(entry.getKey(), (Serializable) entry.getValue());
            }
        }
        if (cls != null && intent != null) {
            startActivityForResult(intent, requestCode);
        }
        if(isIntentAnimation()){
            jumpActivityAnimation();
        }
    }
    
    /**
     * 提供单一的最小化的Toast
     * 
     * @param message
     */
    protected void showToast(String message) {
        // A null or empty message becomes "", so makeText never receives null; the toast is shown
        // with LENGTH_LONG.
        String msg = "";
        if (TextUtils.isEmpty(message)) {
            msg = "";
        } else {
            msg = message;
        }
        Toast.makeText(BaseParentsFragmentActivity.this, msg, Toast.LENGTH_LONG).show();
    }
    

    /**
     * 是否有页面切换动画
     * @return
     */
    protected abstract boolean isIntentAnimation();
    
    /**
     * 判断是否全屏
     * @return
     */
    protected abstract boolean isFullScreen();
    
    /**
     * 是否有标题
     * @return
     */
    protected abstract boolean isTitleView();
    
    /**
     * 设置监听器
     */
    public abstract void setListener();

    /**
     * 初始化控件
     */
    public abstract void findViewById();

    /**
     * 加载布局
     */
    public abstract void setContentView();

}
