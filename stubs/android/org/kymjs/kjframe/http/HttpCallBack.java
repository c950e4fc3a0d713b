/* Stand-in for KJFrame (org.kymjs.kjframe), which no registry serves: the answer to a KJHttp request. */
package org.kymjs.kjframe.http;

/**
 * Receives the outcome of a request on the main thread. Callers override what they need and call
 * super, so both methods do nothing here.
 */
public abstract class HttpCallBack {

    /** The response body of a 2xx reply, decoded as UTF-8. */
    public void onSuccess(String t) {
    }

    /**
     * @param errorNo the HTTP status of a non-2xx reply, or -1 when no reply came (connection or
     *                I/O error)
     * @param strMsg  the error body or status text of the reply, or the exception's text
     */
    public void onFailure(int errorNo, String strMsg) {
    }
}
