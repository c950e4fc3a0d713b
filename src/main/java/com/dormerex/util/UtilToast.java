/*
 * Shows short toast messages, either through the application-wide context returned by
 * App.getContext() or through a context the caller passes in. The two makeError methods turn an
 * exception into a fixed user-facing message. Each one checks the exception's type or its message
 * text against a fixed sequence of exception names, and the first match wins.
 */
package com.dormerex.util;

import android.content.Context;
import android.widget.Toast;

import com.dormerex.weituji.myorder.App;
import com.google.gson.JsonSyntaxException;

import java.net.ConnectException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.apache.http.conn.HttpHostConnectException;
import org.xmlpull.v1.XmlPullParserException;

public class UtilToast {
    /**
     * The private constructor means all use goes through the static methods.
     */
    private UtilToast() {
    }

    /**
     * Relies on App.getContext() returning a usable context, so this overload needs no caller
     * context.
     */
    public static void makeText(String text) {
        Toast.makeText(App.getContext(), text, Toast.LENGTH_SHORT).show();
    }

    public static void makeText(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * The resource id is resolved against the application context's resources.
     */
    public static void makeText(int resId) {
        Toast.makeText(App.getContext(), resId, Toast.LENGTH_SHORT).show();
    }

    public static void makeText(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }

    public static void makeError(Exception e) {
        // A null message becomes an empty string so the indexOf checks below cannot throw. The
        // text checks catch wrapped exceptions whose message names the cause, such as
        // "java.net.SocketException: reset".
        String message = e.getMessage() != null ? e.getMessage() : "";
        // java.net.ConnectException extends SocketException, so ConnectException instances, and
        // HttpHostConnectException instances, match here by type. The later checks reach them only
        // through their message text.
        if ((e instanceof SocketException) || (message.indexOf("SocketException") != -1)) {
            makeText("网络有错误,请重试");
        } else if ((e instanceof SocketTimeoutException) || (message.indexOf("SocketTimeoutException") != -1)) {
            makeText("请求超时,请稍后重试");
        } else if ((e instanceof JsonSyntaxException) || (message.indexOf("JsonSyntaxException") != -1)) {
            makeText("数据解析出错.");
        } else if ((e instanceof XmlPullParserException) || (message.indexOf("XmlPullParserException") != -1)) {
            makeText("数据解析出错");
        } else if ((e instanceof ConnectException) || (message.indexOf("ConnectException") != -1)) {
            makeText("无法连接网络,请检查网络配置");
        } else if ((e instanceof HttpHostConnectException) || (message.indexOf("HttpHostConnectException") != -1)) {
            makeText("无法连接网络,请检查网络配置");
        } else if ((e instanceof UnknownHostException) || (message.indexOf("UnknownHostException") != -1)) {
            makeText("不能解析的服务地址");
        } else {
            makeText("服务器无法处理请求");
        }
    }

    /**
     * Applies the same mapping and branch order as makeError(Exception), but shows the toast
     * through the given context.
     */
    public static void makeError(Context context, Exception e) {
        String message = e.getMessage() != null ? e.getMessage() : "";
        if ((e instanceof SocketException) || (message.indexOf("SocketException") != -1)) {
            makeText(context, "网络有错误,请重试");
        } else if ((e instanceof SocketTimeoutException) || (message.indexOf("SocketTimeoutException") != -1)) {
            makeText(context, "请求超时,请稍后重试");
        } else if ((e instanceof JsonSyntaxException) || (message.indexOf("JsonSyntaxException") != -1)) {
            makeText(context, "数据解析出错.");
        } else if ((e instanceof XmlPullParserException) || (message.indexOf("XmlPullParserException") != -1)) {
            makeText(context, "数据解析出错");
        } else if ((e instanceof ConnectException) || (message.indexOf("ConnectException") != -1)) {
            makeText(context, "无法连接网络,请检查网络配置");
        } else if ((e instanceof HttpHostConnectException) || (message.indexOf("HttpHostConnectException") != -1)) {
            makeText(context, "无法连接网络,请检查网络配置");
        } else if ((e instanceof UnknownHostException) || (message.indexOf("UnknownHostException") != -1)) {
            makeText(context, "不能解析的服务地址");
        } else {
            makeText(context, "服务器无法处理请求");
        }
    }
}
