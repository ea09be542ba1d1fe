// Stand-in for the SMS verification service's EventHandler: told the outcome of each request.
package cn.smssdk;

public abstract class EventHandler {
    /** event: SMSSDK.EVENT_*; result: SMSSDK.RESULT_COMPLETE or RESULT_ERROR; data: the phone, or a Throwable on error. */
    public void afterEvent(int event, int result, Object data) {
    }
}
