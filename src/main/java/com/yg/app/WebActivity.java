/*
 * Hosts the app's web pages in a WebView and bridges them to native payment, sharing, login and
 * push. The start URL comes from a push intent's PARA_0 extra or from Config, and pages call into
 * the activity through a JavaScript object. Payment posts order data to the charge URL, hands the
 * response to a payment activity and reads the outcome back under request code 2. Sharing shows a
 * popup whose buttons send messages to a handler that runs the WeChat share. The back key walks
 * the WebView history and asks before leaving.
 */
package com.yg.app;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.app.leanpushlibs.LeanPushLib;
import com.dalnotec.app.customviewlib.dialog.CustomDialog;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.yg.app.config.Config;
import com.yg.app.custom.SharePopupWindow;
import com.yg.app.model.ShareModel;
import com.yg.app.sp.SpImp;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

public class WebActivity extends Activity {
	public CustomDialog customDialog;
	protected WebView webView;
	protected WebSettings webSetting;
	private String url;
	private NotificationManager manager;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		initView();
		// Density must be set before the first page finishes loading, because onPageFinished
		// divides the view height by it; left at 0 the division would yield infinity.
		density = getResources().getDisplayMetrics().density;
		initWebSetting();
		customDialog = new CustomDialog(this);
		// 点击推送通知时打开推送的页面
		url = getIntent().getStringExtra(CustomReceiver.PARA_0);
		// A null or empty extra, as on a normal launch, falls back to the configured start URL.
		if (TextUtils.isEmpty(url)) {
			url = Config.getInstance(getApplication()).getWebview_url();
		}
		webView.loadUrl(url);
		// Kept for appLogout, which cancels every notification this app has posted.
		manager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	private void initView() {
		webView = (WebView) findViewById(R.id.webView);
	}

	
	@SuppressLint("SetJavaScriptEnabled") 
	private void initWebSetting() {
		if (webView != null) {
			webSetting = webView.getSettings();
			webSetting.setJavaScriptEnabled(true);
			webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
			webSetting.setSupportZoom(true);
			webSetting.setBuiltInZoomControls(false);
			webSetting.setUseWideViewPort(false);
			webSetting.setLoadWithOverviewMode(false);
			webSetting.setSaveFormData(true);
			webSetting.setDefaultTextEncodingName("UTF-8");
			webSetting.setAppCacheEnabled(false);
			webSetting.setDomStorageEnabled(true);
			// The suffixed agent is stored so that callPay's HTTP client sends the same user agent
			// as the pages.
			userAgentStr = webSetting.getUserAgentString() + " yunzhong";
			webSetting.setUserAgentString(userAgentStr);
			String dir = getApplicationContext().getCacheDir().getAbsolutePath();
			webSetting.setAppCachePath(dir);
			webSetting.setAllowFileAccess(true);
			webView.clearHistory();
			webView.setWebViewClient(new WebViewClient() {
				@Override
				public void onPageFinished(WebView view, String url) {
					// Passes the view height in density-independent units to the page's fun_meta
					// function, e.g. 1920 pixels at density 3.0 gives fun_meta(640).
					int height = (int) (webView.getHeight() / density);
					webView.loadUrl("javascript:fun_meta(" + height + ")");
				};

				@Override
				@SuppressLint("NewApi")
				public void onPageStarted(WebView view, String url, Bitmap favicon) {
					super.onPageStarted(view, url, favicon);

				}

				@Override
				public boolean shouldOverrideUrlLoading(WebView webview, String url) {
					boolean flag = false;
					// 只在本站的页面中打开（这些页面可调用js接口），其他链接交给系统
					String host = Uri.parse(Config.getInstance(getApplication()).getWebview_url()).getHost();
					if (url.startsWith("mailto:") || url.startsWith("geo:") || url.startsWith("tel:")
							|| !host.equalsIgnoreCase(String.valueOf(Uri.parse(url).getHost()))) {
						Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
						startActivity(intent);
						flag = true;
					}
					return flag;
				}

			});
			webView.setWebChromeClient(new chromeClient());
			// Pages reach the JSInterface methods through window.PINGPP_ANDROID_SDK.
			webView.addJavascriptInterface(new JSInterface(), "PINGPP_ANDROID_SDK");
			// These replace the false values set above, so pages finally load with a wide viewport
			// in overview mode.
			webSetting.setUseWideViewPort(true);
			webSetting.setLoadWithOverviewMode(true);
			
		}
	}

	/**
	 * 中间处理结果
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 支付页面返回处理
		if (requestCode == 2) {
			// Request code 2 is the one callPay uses; only a RESULT_OK reply is read, and
			// pay_result values other than success, fail or cancel leave the page unchanged.
			String result = "";
			if (resultCode == Activity.RESULT_OK) {
				result = data.getExtras().getString("pay_result");
				String errorMsg = data.getExtras().getString("error_msg"); // 错误信息
				String extraMsg = data.getExtras().getString("extra_msg"); // 错误信息
				System.out.println("errorMsg_" + errorMsg);
				System.out.println("extraMsg_" + extraMsg);
				System.out.println(result);
				if (result.equalsIgnoreCase("success")) {
					webView.loadUrl(Config.getInstance(getApplication()).getSuccess_url());

				}
				if (result.equalsIgnoreCase("fail")) {
					Toast.makeText(this, "支付失败", Toast.LENGTH_LONG).show();
				}
				if (result.equalsIgnoreCase("cancel")) {
					Toast.makeText(this, "取消支付", Toast.LENGTH_LONG).show();
				}
			}
		}
	}

	private SharePopupWindow sharePopupWindow;
	private LinearLayout shareView;
	private ImageButton imageButton1;
	private ImageButton imageButton2;
	private ImageButton imageButton3;
	/**
	 * 打开分享界面
	 * @param v
	 * @param shareModel
	 */
	protected void showShareView(View v, final ShareModel shareModel) {
		// The popup and its buttons are built once and cached; the listeners below are set again
		// on each call so they capture the newest shareModel.
		if (sharePopupWindow == null) {
			sharePopupWindow = new SharePopupWindow(this, R.layout.share_pop);
			View view = sharePopupWindow.getmMenuView();
			shareView = (LinearLayout) view.findViewById(R.id.pop_lin);
			shareView.getBackground().setAlpha(200);
			imageButton1 = (ImageButton) view.findViewById(R.id.imageButton1);
			imageButton2 = (ImageButton) view.findViewById(R.id.imageButton2);
			imageButton3 = (ImageButton) view.findViewById(R.id.imageButton3);
		}
		imageButton1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sharePopupWindow.dismiss();
				Message msg = new Message();
				msg.what = 0;
				msg.obj = shareModel;
				// what 0 selects a WeChat chat share and what 1 a WeChat Moments share in
				// MyHandler.
				mHandler.sendMessage(msg);
			}
		});
		imageButton2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sharePopupWindow.dismiss();
				Message msg = new Message();
				msg.what = 1;
				msg.obj = shareModel;
				mHandler.sendMessage(msg);
			}
		});
		// Anchored at the bottom centre of the window that holds v.
		sharePopupWindow.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

	}

	/**
	 * 把分享的平台放在私有handler对象
	 */
	private class MyHandler extends Handler {
		/**
		 * Holds a strong reference to the activity, used to build each ShareAction.
		 */
		private Activity activity;

		MyHandler(Activity activity) {
			this.activity = activity;
		}

		@Override
		public void handleMessage(Message msg) {
			// Both cases send the model's title, content, image URL and target URL, and report the
			// outcome to umShareListener.
			ShareModel shareModel = (ShareModel) msg.obj;
			switch (msg.what) {
			case 1:
				new ShareAction(activity).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).setCallback(umShareListener)
						.withTitle(shareModel.getTitle())
						.withText(shareModel.getContent())
						.withMedia(new UMImage(activity, shareModel.getImageUrl()))
						.withTargetUrl(shareModel.getWebUrl()).share();
				break;
			case 0:
				new ShareAction(activity).setPlatform(SHARE_MEDIA.WEIXIN).setCallback(umShareListener)
						.withTitle(shareModel.getTitle())
						.withText(shareModel.getContent())
						.withMedia(new UMImage(activity, shareModel.getImageUrl()))
						.withTargetUrl(shareModel.getWebUrl()).share();
				break;
			default:
				break;
			}
		}
	}
	/**
	 * Created with the activity on the main thread, so handleMessage runs on that thread's looper.
	 */
	private Handler mHandler = new MyHandler(this);
	/**
	 * 处理平台的分享处理结果
	 */
	private UMShareListener umShareListener = new UMShareListener() {

		// Results, cancellations and errors all arrive here and lead to no further action.
		@Override
		public void onResult(SHARE_MEDIA platform) {
			if (platform.name().equals("WEIXIN_FAVORITE")) {
			} else {

			}
		}

		@Override
		public void onCancel(SHARE_MEDIA platform) {

		}

		@Override
		public void onError(SHARE_MEDIA platform, Throwable t) {

		}
	};

	private float density;
	public String userAgentStr;

	/**
	 * js与native的交互接口
	 *
	 */
	class JSInterface {
		/**
		 * Posts channel, amount, order number and the stored login token to the charge URL. A
		 * successful response body is passed unchanged as the charge extra to the payment
		 * activity, whose outcome returns to onActivityResult with request code 2. An HTTP failure
		 * shows a toast, and errors while building the request are only printed.
		 */
		@JavascriptInterface
		public void callPay(String channel,String amount,String orderSn) {
			try {
				AjaxParams params = new AjaxParams();
				FinalHttp finalHttp = new FinalHttp();
				params.put("channel", channel);
				params.put("amount",String.valueOf(amount));
				params.put("ordersn", orderSn);
				params.put("token", SpImp.getInstance(WebActivity.this).getToken());
				finalHttp.configUserAgent(userAgentStr);
				finalHttp.post(Config.getInstance(getApplication()).getCharge_url(), params, new AjaxCallBack<String>() {
					@Override
					public void onSuccess(String charge) {
						System.out.println(charge);
						Intent payIntent = new Intent();
						String packageName = getPackageName();
						// The target class is resolved inside this app's own package, so the
						// activity must exist at <package>.wxapi.WXPayEntryActivity.
						payIntent.setComponent(new ComponentName(packageName, packageName + ".wxapi.WXPayEntryActivity"));
						payIntent.putExtra("com.pingplusplus.android.PaymentActivity.CHARGE", charge);
						startActivityForResult(payIntent, 2);
						super.onSuccess(charge);
					}

					@Override
					public void onFailure(Throwable t, int errorNo, String msg) {
						System.out.println(msg);
						Toast.makeText(WebActivity.this, "支付失败", Toast.LENGTH_LONG).show();
						super.onFailure(t, errorNo, msg);
					}

				});

			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		/**
		 * Shows a toast and steps the WebView back one page if it has history; the step is posted
		 * to the WebView because bridge calls arrive on a background thread, not the UI thread.
		 */
		@JavascriptInterface
		public void msgback() {
			Toast.makeText(WebActivity.this, "消息", Toast.LENGTH_LONG).show();
			webView.post(new Runnable() {
				@Override
				public void run() {
					if (webView.canGoBack()) {
						webView.goBack();
					}
				}
			});

		}

		@JavascriptInterface
		public void shareLink(String title, String webUrl, String imageUrl, String content) {
			final ShareModel model = new ShareModel();
			model.setTitle(title);
			model.setContent(content);
			model.setImageUrl(imageUrl);
			model.setWebUrl(webUrl);
			// js接口运行在WebView的线程，弹出框须在UI线程创建和显示
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					showShareView(findViewById(R.id.main), model);
				}
			});
		}
		
		/**
		 * Stores the page's uuid as the token that callPay sends and connects push under that
		 * uuid; a failed connect shows a toast through PushConnectCallback.
		 */
		@JavascriptInterface
		public void appLogin(String uuid) {
			SpImp.getInstance(WebActivity.this).setToken(uuid);
			/**leanclould推送设置**/
			LeanPushLib.connect(uuid, new PushConnectCallback(), true);
		}
		
		/**
		 * Clears the token to an empty string, closes the push connection and removes every
		 * notification this app has shown.
		 */
		@JavascriptInterface
		public void appLogout() {
			SpImp.getInstance(WebActivity.this).setToken("");
			LeanPushLib.close(true);
			manager.cancelAll();
		}
	}

	class PushConnectCallback implements LeanPushLib.ConnectCallback {
		@Override
		public void succeed() {
		}

		@Override
		public void failure(String error) {
			Toast.makeText(getApplicationContext(), "初始化leanclound失败", Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * webview 的 WebChromeClient
	 *
	 */
	protected class chromeClient extends WebChromeClient {
		@Override
		public void onProgressChanged(WebView webView, int newProgress) {
			super.onProgressChanged(webView, newProgress);
		}

		@Override
		public void onReceivedTitle(WebView view, String title) {
			super.onReceivedTitle(view, title);
		}

		public void openFileChooser(ValueCallback<Uri> uploadMsg) {
		}

		public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
		}
		public void openFileChooser(ValueCallback uploadMsg, String acceptType) {
		}
			
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is always consumed, so the activity never closes by default; checkBack
		// either steps back in history or asks first.
		if ((keyCode == KeyEvent.KEYCODE_BACK)) {
			checkBack();

			return true;
		} else
			return super.onKeyDown(keyCode, event);
	}

	public void checkBack() {
		if (webView.canGoBack()) {
			webView.goBack(); // goBack()表示返回WebView的上一页面
		} else {
			// The listeners are set again on every show; confirming finishes the activity and
			// cancelling only closes the dialog.
			customDialog.showDialog("提示", "是否退出？", "确定", "取消", true);
			customDialog.getSureBtn().setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					finish();
				}
			});
			customDialog.getCancelBtn().setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					customDialog.dismiss();
				}
			});
		}
	}

}
