// Stand-in for the SMS verification service (a sign-in service, not rebuilt): codes are "sent" to the log, tag SMSSDK.
package cn.smssdk;

import android.content.Context;
import android.util.Log;

import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class SMSSDK {
    public static final int EVENT_GET_VERIFICATION_CODE = 2;
    public static final int EVENT_SUBMIT_VERIFICATION_CODE = 3;
    public static final int RESULT_COMPLETE = -1;
    public static final int RESULT_ERROR = 0;

    private static final List<EventHandler> HANDLERS = new CopyOnWriteArrayList<>();
    /** The last code sent to each phone. */
    private static final Map<String, String> CODES = new ConcurrentHashMap<>();
    private static final Random RANDOM = new Random();

    /** The service's app key and secret; nothing to set up here. */
    public static void initSDK(Context context, String appKey, String appSecret) {
    }

    public static void registerEventHandler(EventHandler handler) {
        HANDLERS.add(handler);
    }

    public static void unregisterEventHandler(EventHandler handler) {
        HANDLERS.remove(handler);
    }

    /** Makes a 4-digit code for the phone, logs it as the text message, and reports event 2. */
    public static void getVerificationCode(String country, String phone) {
        String code = String.valueOf(1000 + RANDOM.nextInt(9000));
        CODES.put(phone, code);
        Log.i("SMSSDK", "+" + country + " " + phone + ": 您的验证码是 " + code);
        report(EVENT_GET_VERIFICATION_CODE, RESULT_COMPLETE, phone);
    }

    /** Reports event 3, complete when the code is the last one sent to the phone; an error otherwise, no code sent included. */
    public static void submitVerificationCode(String country, String phone, String code) {
        if (phone != null && code != null && code.equals(CODES.get(phone))) {
            report(EVENT_SUBMIT_VERIFICATION_CODE, RESULT_COMPLETE, phone);
        } else {
            report(EVENT_SUBMIT_VERIFICATION_CODE, RESULT_ERROR, new Throwable("验证码错误"));
        }
    }

    /** The last code sent to a phone, or null: what the phone's owner would read. */
    public static String lastCode(String phone) {
        return CODES.get(phone);
    }

    /** Handlers are told on the calling thread; callers hand over to their Handler as with the real service. */
    private static void report(int event, int result, Object data) {
        for (EventHandler handler : HANDLERS) handler.afterEvent(event, result, data);
    }
}
