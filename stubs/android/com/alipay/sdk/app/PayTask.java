/*
 * Stand-in for the Alipay SDK (com.alipay.sdk.app.PayTask), a billing service that cannot be had:
 * it takes no money and always answers that the payment was not made (user cancelled), unless a
 * test has called answerPaidForTests(true).
 */
package com.alipay.sdk.app;

import android.app.Activity;

/** Pays an order; pay() blocks until the answer, so it is called off the main thread. */
public class PayTask {

    /** The service's status for a payment made. */
    private static final String STATUS_PAID = "9000";
    /** The service's status for a payment the user left. */
    private static final String STATUS_CANCELLED = "6001";

    private static volatile boolean answerPaid;

    public PayTask(Activity activity) {
    }

    /** Only for tests: makes every later payment answer paid (true) or unpaid (false, the default). */
    public static void answerPaidForTests(boolean paid) {
        answerPaid = paid;
    }

    /**
     * Pays the order orderInfo describes and returns the answer, in the service's form:
     * resultStatus={status};memo={text};result={details}.
     */
    public String pay(String orderInfo, boolean showLoading) {
        if (answerPaid) {
            return "resultStatus={" + STATUS_PAID + "};memo={处理成功};result={" + orderInfo + "&success=\"true\"}";
        }
        return "resultStatus={" + STATUS_CANCELLED + "};memo={用户中途取消};result={}";
    }
}
