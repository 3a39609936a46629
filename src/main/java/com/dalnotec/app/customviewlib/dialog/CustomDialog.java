/*
 * Wraps an AlertDialog that shows one inflated layout with a title, a message and two buttons. The
 * constructor creates the dialog and inflates the view once. showDialog fills the texts, shows the
 * dialog and installs the view only when it is not already showing, then sets the button texts and
 * the view's visibility. Because the buttons are looked up in showDialog, getSureBtn and
 * getCancelBtn return null before its first call, so callers attach click listeners afterwards.
 */
package com.dalnotec.app.customviewlib.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.yg.app.R;

/**
 * 自定义dialog的弹出框，包括单确定和双确认
 */
public class CustomDialog {
    private Context context;//上下文
    private AlertDialog.Builder builder;//创建
    private AlertDialog mAlertDialog; //AlertDialog
    private View view;
    private Button sureBtn;//确定
    private Button cancelBtn;//取消
    
    
    /**
     * 构造方法
     * @param context
     */
    public CustomDialog(Context context) {
        this.context = context;
        builder = new AlertDialog.Builder(context);
        mAlertDialog = builder.create();
        
        //加载布局
        view = View.inflate(context, R.layout.customdialog, null);
    }
    
    /**
     * 关闭dialog框
     */
    public void dismiss(){
        if(mAlertDialog != null){
            if(mAlertDialog.isShowing()){
                mAlertDialog.dismiss();
            }
        }
    }
    

    /**
     * 获取取消按钮
     * @return
     */
    public Button getCancelBtn() {
        return cancelBtn;
    }

    /**
     * 获取确定按钮
     * @return
     */
    public Button getSureBtn() {
        return sureBtn;
    }

    /**
     * 获取视图
     * @return
     */
    public View getView() {
        return view;
    }

    /**
     * 显示模式对话框
     * @param stxtTitle  标题
     * @param stxtMsg    内容
     * @param btnSure   确定按钮
     * @param btnCancel 取消按钮
     * @param istrue 视图是否可见
     */
    public void showDialog(String stxtTitle,String stxtMsg,String btnSure,String btnCancel,boolean istrue) {
        //获取控件
        TextView txtTitle = (TextView) view.findViewById(R.id.txtTitle);
        TextView txtMsg = (TextView) view.findViewById(R.id.txtMsg);
        sureBtn = (Button) view.findViewById(R.id.btnSure);
        cancelBtn = (Button) view.findViewById(R.id.btnCancel);
        //赋值
        txtTitle.setText(stxtTitle);
        txtMsg.setText(stxtMsg);
        
        if (!mAlertDialog.isShowing()) {
            mAlertDialog.show();
            // Set after show(), because the first show installs the AlertDialog's own layout,
            // which would replace content set earlier; the isShowing guard keeps repeat calls from
            // re-adding the same view.
            mAlertDialog.getWindow().setContentView(view);
        }
        // The buttons take the given texts, and 确定 and 取消 when the texts are empty.
        if (!TextUtils.isEmpty(btnSure)) {
            sureBtn.setText(btnSure);
            // When btnSure is given but btnCancel is empty, the cancel button keeps whatever text
            // it already had.
            if (!TextUtils.isEmpty(btnCancel)) {
                cancelBtn.setText(btnCancel);
            }
            if (istrue) {
                // istrue false hides the content with INVISIBLE while the dialog window itself
                // stays shown.
                view.setVisibility(View.VISIBLE);
            } else {
                view.setVisibility(View.INVISIBLE);
            }
        } else {
            sureBtn.setText("确定");
            cancelBtn.setText("取消");
            if (istrue) {
                view.setVisibility(View.VISIBLE);
            } else {
                view.setVisibility(View.INVISIBLE);
            }
        }
    }
}
