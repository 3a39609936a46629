/*
 * Stand-in for Ping++'s payment screen (a billing service, not served by any registry here). It
 * reaches no payment channel: it answers RESULT_OK with pay_result "cancel" (unpaid), error_msg and
 * extra_msg, and finishes. Only a test's own call to answerWith may make it answer "success" or
 * "fail".
 */
package com.pingplusplus.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class PaymentActivity extends Activity {
    public static final String EXTRA_CHARGE = "com.pingplusplus.android.PaymentActivity.CHARGE";
    private static String payResult = "cancel";

    public static void answerWith(String result) {
        payResult = result;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent data = new Intent();
        data.putExtra("pay_result", payResult);
        data.putExtra("error_msg", "cancel".equals(payResult) ? "user_cancelled" : "");
        data.putExtra("extra_msg", getIntent().getStringExtra(EXTRA_CHARGE));
        setResult(RESULT_OK, data);
        finish();
    }
}
