/*
 * Turns a push broadcast into a system notification that opens WebActivity. For a broadcast whose
 * action matches the notify_action string, it reads the JSON payload from the extras and takes its
 * title and alert text. It decodes the payload's ext field with Gson into a model carrying a url
 * and an id. The url and id go into the WebActivity intent under PARA_0 and PARA_1, and
 * WebActivity loads the PARA_0 url.
 */
package com.yg.app;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.avos.avospush.notification.NotificationCompat;
import com.google.gson.Gson;
import com.yg.app.model.NotifictionExtModel;
import com.yg.app.sp.SpImp;

import org.json.JSONObject;

public class CustomReceiver extends BroadcastReceiver {

	String MY_PKG_NAME = "com.cm.app";
	public static final String PARA_0 = "0";
	public static final String PARA_1 = "1";
	public static final String PARA_2 = "2";
	public static final String PARA_3 = "3";
	public static final String PARA_4 = "4";
	private boolean isToMain = true;
	private SpImp spImp;
	private Gson gson;

	@Override
	public void onReceive(Context context, Intent intent) {
		spImp = SpImp.getInstance(context);
		gson = new Gson();
		try {
			String notifyAction = context.getResources().getString(R.string.notify_action);
			// Any failure, such as a missing key, a missing action or a non-numeric id, is caught
			// below and printed, and no notification is posted.
			if (intent.getAction().equals(notifyAction)) {
				JSONObject json = new JSONObject(intent.getExtras().getString("com.avos.avoscloud.Data"));

				NotificationManager manager = (NotificationManager) context
						.getSystemService(Context.NOTIFICATION_SERVICE);
				NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context);
				String title = json.getString("title");
				String alert = json.getString("alert");
				System.out.println(json);
				NotifictionExtModel model = gson.fromJson(json.getString("ext"), NotifictionExtModel.class);
				Intent pendintent = new Intent();
				pendintent.putExtra(PARA_0, model.getUrl());
				pendintent.putExtra(PARA_1, model.getId());
				pendintent.setClass(context, WebActivity.class);
				// The numeric id serves as both the request code and the notification id, so a
				// later push with the same id replaces the earlier notification and its pending
				// intent, while pushes with different ids coexist.
				PendingIntent pendingIntent = PendingIntent.getActivity(context, Integer.parseInt(model.getId()), pendintent,
					// 已有相同的通知则取消后重建
						PendingIntent.FLAG_CANCEL_CURRENT);

				mBuilder.setContentTitle(title);
				mBuilder.setContentText(alert);
				mBuilder.setContentIntent(pendingIntent);
				mBuilder.setTicker(alert);
				mBuilder.setWhen(System.currentTimeMillis());
				mBuilder.setDefaults(Notification.DEFAULT_SOUND);
				mBuilder.setSmallIcon(R.drawable.icon);
				mBuilder.setAutoCancel(true);
				Notification notification = mBuilder.build();
				// 点击后自动清除通知
				notification.flags = Notification.FLAG_AUTO_CANCEL;
				manager.notify(Integer.parseInt(model.getId()), notification);
			}

		} catch (Exception e) {

			e.printStackTrace();
		}
	}
}
