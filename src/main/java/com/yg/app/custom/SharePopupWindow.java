/*
 * Shows a full-screen popup built from a layout resource id that the caller passes in, and closes
 * it on any touch. The constructor inflates the layout and sets it as the content. It sizes the
 * window to match its parent and attaches a touch listener that calls dismiss, so the whole
 * overlay works as a tap-to-close layer.
 */
package com.yg.app.custom;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

public class SharePopupWindow extends PopupWindow {
	private View mMenuView;
	// Any touch on the popup content closes it
	class SharePopupWindowListener implements View.OnTouchListener {

		@Override
		public boolean onTouch(View v, MotionEvent event) {

			dismiss();

			// Returning true marks the touch as handled.
			return true;
		}

	}

	public SharePopupWindow(Context context, int resource) {

		super(context);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(resource, null);

		this.setContentView(mMenuView);
		this.setWidth(LayoutParams.MATCH_PARENT);
		this.setHeight(LayoutParams.MATCH_PARENT);
		// Being focusable lets the popup receive key events, such as back, while it is showing.
		this.setFocusable(true);
		this.setOutsideTouchable(true);
		ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
		dw.setAlpha(420);
		this.setBackgroundDrawable(dw);
		mMenuView.setOnTouchListener(new SharePopupWindowListener());
	}
	@Override
	public void dismiss() {
		super.dismiss();
	}

	public View getmMenuView() {
		return mMenuView;
	}

	public void setmMenuView(View mMenuView) {
		this.mMenuView = mMenuView;
	}

}
