// Stand-in for the Ping++ payment SDK (a billing service, not rebuilt): every payment answers unpaid.
package com.pingplusplus.android;

import android.app.Activity;
import android.content.Intent;

public class Pingpp {
    public static final int REQUEST_CODE_PAYMENT = 1003;

    /** Opens PaymentActivity for the charge; the answer reaches onActivityResult under "pay_result". */
    public static void createPayment(Activity activity, String chargeJson) {
        activity.startActivityForResult(new Intent(activity, PaymentActivity.class)
                .putExtra(PaymentActivity.EXTRA_CHARGE, chargeJson), REQUEST_CODE_PAYMENT);
    }
}
