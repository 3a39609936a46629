/*
 * Loading dialog that shows an animated image and a message. showProDialog assigns the frame
 * animation, starts it, shows the dialog and sets the text; dismiss stops the animation before
 * closing. The show override skips the call when the dialog is already visible.
 */
package com.dalnotec.app.customviewlib.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.yg.app.R;

/**
 * 加载对话框
 */
public class CustomProDialog extends Dialog {

	public View view;
	private Context context;
	private ImageView imageView;
	private AnimationDrawable animationDrawable;

	public CustomProDialog(Context context) {
		// The theme is looked up by the name "dialog" at runtime; if no such style exists,
		// getIdentifier returns 0 and Dialog falls back to its default theme.
		super(context, context.getResources().getIdentifier("dialog", "style",context.getPackageName()));

		// 加载布局
		view = View.inflate(context, R.layout.customprodialog1, null);
		imageView = (ImageView) view.findViewById(R.id.imageView);
		setContentView(view);
		this.context = context;
	}

	@Override
	public void cancel() {
		if (!isShowing()) {
			
		}
	}

	@Override
	public void dismiss() {
		// Reads back the current image drawable so the running frame animation is stopped before
		// the window closes.
		animationDrawable = (AnimationDrawable) imageView.getDrawable();
		animationDrawable.stop();
		super.dismiss();
	}

	public View getView() {
		return view;
	}

	public void setView(View view) {
		this.view = view;
		setContentView(view);
	}

	@Override
	public void show() {
		if (!isShowing()) {
			super.show();
		}
	}

	/**
	 * 弹出对话框
	 * 
	 * @param msg
	 *            要显示的文本，为空的话显示默认
	 */
	public void showProDialog(String msg) {
		TextView _txtMsg = (TextView) view.findViewById(R.id._txtMsg);

		// Setting the resource on every call gives a fresh drawable, which is then started from
		// its first frame.
		imageView.setImageResource(R.drawable.loading_anim);
		animationDrawable = (AnimationDrawable) imageView.getDrawable();
		animationDrawable.start();
		// An empty or null msg gets the default loading text.
		this.show();
		if ("".equals(msg) || msg == null) {
			_txtMsg.setText("正在加载请稍后...");
		} else {
			_txtMsg.setText(msg);
		}

	}
}
