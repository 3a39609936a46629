/*
 * Stand-in for afinal's HTTP callback (not served by any registry here): told of the answer on the
 * main thread.
 */
package net.tsz.afinal.http;

public abstract class AjaxCallBack<T> {
    public void onSuccess(T t) {
    }

    public void onFailure(Throwable t, int errorNo, String strMsg) {
    }
}
