/*
 * Points a WebView's HTTP traffic at a given proxy host and port by reaching into hidden platform
 * classes through reflection. setProxy picks a strategy by SDK level. Up to 13 it sets the proxy
 * host on the WebView network request queue. Levels 14–15 and 16–18 pass a ProxyProperties to the
 * WebCore Java bridge's updateProxy, reached from the WebView directly or through WebViewClassic.
 * From 19 on it sets the JVM proxy properties and calls the registered proxy-change receivers
 * directly with a PROXY_CHANGE intent. Each strategy logs its steps under TAG and returns false
 * when a hidden class or member it needs is missing; getFieldValue reads private fields along the
 * way.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Parcelable;
import android.util.ArrayMap;
import android.util.Log;
import android.webkit.WebView;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.apache.http.HttpHost;

public class WebKitProxy {
	/**
	 * The log tag for every message in this class.
	 */
	static String TAG = "WebKitProxy";

	public static boolean setProxy(WebView webView, String host, int port) {
        // Ranges are inclusive. API 17 goes to setProxyApi41, and API 21 falls through to
        // setProxyApi44.
        if (Build.VERSION.SDK_INT <= 13 /* Build.VERSION_CODES.HONEYCOMB_MR1 */) {
            return setProxyApi32(webView, host, port);
        } else if (Build.VERSION.SDK_INT <= 15 /* Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1 */) {
            return setProxyApi40(webView, host, port);
        } else if (Build.VERSION.SDK_INT <= 18 /* Build.VERSION_CODES.JELLY_BEAN_MR2 */) {
            return setProxyApi41(webView, host, port);
        }

        return setProxyApi44(webView, host, port);
    }

	/**
	 * Walks Network.getInstance(context), then its mRequestQueue, then RequestQueue.mProxyHost,
	 * and replaces that field with an HttpHost for host:port. A failed lookup logs and returns
	 * false.
	 */
	private static boolean setProxyApi32(WebView webView, String host, int port) {
        Log.d(TAG, "Setting proxy with <= 3.2 API.");

        // HttpHost comes from the Apache HTTP client that older Android versions bundle.
        HttpHost proxyServer = new HttpHost(host, port);
        // Getting network class
        Class networkClass = null;
        try {
            networkClass = Class.forName("android.webkit.Network");
            if (networkClass == null) {
                Log.e(TAG, "failed to get class for android.webkit.Network");
                return false;
            }
        } catch (Exception e) {
            Log.e(TAG, "error getting network: " + e);
            return false;
        }
        // Getting network instance
        Object network = null;
        try {
            // getInstance is used as a static method, so invoke ignores the class object passed as
            // the receiver; the WebView's context is the real argument.
            Method method = networkClass.getMethod("getInstance", Context.class);
            if (method == null) {
                Log.e(TAG, "failed to get getInstance method");
            }
            network = method.invoke(networkClass, webView.getContext());
        } catch (Exception ex) {
            Log.e(TAG, "error getting network: " + ex);
            return false;
        }

        // Without the Network instance there is no request queue to change.
        if (network == null) {
            Log.e(TAG, "error getting network: network is null");
            return false;
        }

        Object requestQueueObject = null;
        try {
            // mRequestQueue is private, so getFieldValue opens it for the read.
            requestQueueObject = getFieldValue(networkClass.getDeclaredField("mRequestQueue"), network);
        } catch (Exception ex) {
            Log.e(TAG, "error getting field value");
            return false;
        }
        if (requestQueueObject == null) {
            Log.e(TAG, "Request queue is null");
            return false;
        }
        // Getting network.mRequestQueue.mProxyHost
        Field proxyHostField = null;
        try {
            // The proxy field is declared on RequestQueue, the class of the object read above.
            Class requestQueueClass = Class.forName("android.net.http.RequestQueue");
            proxyHostField = requestQueueClass.getDeclaredField("mProxyHost");
        } catch (Exception ex) {
            Log.e(TAG, "error getting proxy host field");
            return false;
        }

        // Saves the access flag and restores it in finally, so the field's accessibility is as
        // before even when the set throws.
        boolean temp = proxyHostField.isAccessible();
        try {
            proxyHostField.setAccessible(true);
            proxyHostField.set(requestQueueObject, proxyServer);
        } catch (Exception ex) {
            Log.e(TAG, "error setting proxy host");
        } finally {
            proxyHostField.setAccessible(temp);
        }

        Log.d(TAG, "Setting proxy with <= 3.2 API successful!");
        return true;
    }

    @SuppressWarnings("rawtypes")
	private static boolean setProxyApi40(WebView webView, String host, int port) {
        try {
            Log.d(TAG, "Setting proxy with 4.0 API.");

            // Every hidden class is loaded first, so a platform without one fails before any
            // object is touched.
            Class proxyPropertiesClass = Class.forName("android.net.ProxyProperties");
            Class jWebCoreJavaBridgeClass = Class.forName("android.webkit.JWebCoreJavaBridge");
            Class webViewClass = Class.forName("android.webkit.WebView");
            Class webViewCoreClass = Class.forName("android.webkit.WebViewCore");
            Class browserFrameClass = Class.forName("android.webkit.BrowserFrame");

            Method updateProxyInstanceMethod = jWebCoreJavaBridgeClass.getDeclaredMethod("updateProxy", proxyPropertiesClass);
            Field webViewCoreField = webViewClass.getDeclaredField("mWebViewCore");
            Field browserFrameField = webViewCoreClass.getDeclaredField("mBrowserFrame");
            Field sJavaBridgeField = browserFrameClass.getDeclaredField("sJavaBridge");

            // Each read feeds the next, so a missing link fails at that step and the catch returns
            // false.
            Object webViewCoreInstance = getFieldValue(webViewCoreField, webView);
            Object browserFrameInstance = getFieldValue(browserFrameField, webViewCoreInstance);
            Object sJavaBridgeInstance = getFieldValue(sJavaBridgeField, browserFrameInstance);

            // A public (String, int, String) constructor; host and port go in, and the third
            // argument is null.
            Constructor proxyPropertiesConstructor = proxyPropertiesClass.getConstructor(String.class, int.class, String.class);
            Object proxyPropertiesInstance = proxyPropertiesConstructor.newInstance(host, port, null);

            // The call that hands the new proxy to the WebView engine.
            updateProxyInstanceMethod.invoke(sJavaBridgeInstance, proxyPropertiesInstance);

            Log.d(TAG, "Setting proxy with 4.0 API successful!");
            return true;
	    } catch (Exception e) {
            Log.e(TAG, "failed to set HTTP proxy: " + e);
	        return false;
	    }
    }

    @SuppressWarnings("rawtypes")
	private static boolean setProxyApi41(WebView webView, String host, int port) {
        Log.d(TAG, "Setting proxy with 4.1 - 4.3 API.");

        try {
            Class webViewClassicClass = Class.forName("android.webkit.WebViewClassic");
            Class webViewClass = Class.forName("android.webkit.WebView");
            Class proxyPropertiesClass = Class.forName("android.net.ProxyProperties");
            Class jWebCoreJavaBridgeClass = Class.forName("android.webkit.JWebCoreJavaBridge");
            Class webViewCoreClass = Class.forName("android.webkit.WebViewCore");
            Class browserFrameClass = Class.forName("android.webkit.BrowserFrame");
            Method fromWebView = webViewClassicClass.getDeclaredMethod("fromWebView", webViewClass);

            // Invoked with a null receiver, that is, as a static method.
            Object webViewClassic = fromWebView.invoke(null, webView);
            Field mWebViewCoreField = webViewClassicClass.getDeclaredField("mWebViewCore");
            Object mWebViewCoreInstance = getFieldValue(mWebViewCoreField, webViewClassic);
            Field mBrowserFrameField = webViewCoreClass.getDeclaredField("mBrowserFrame");
            Object mBrowserFrameInstance = getFieldValue(mBrowserFrameField, mWebViewCoreInstance);
            Field sJavaBridgeField = browserFrameClass.getDeclaredField("sJavaBridge");
            Object sJavaBridgeInstance = getFieldValue(sJavaBridgeField, mBrowserFrameInstance);

            // Same ProxyProperties construction as the 4.0 path, with null as the third argument.
            Constructor ctor = proxyPropertiesClass.getConstructor(String.class, int.class, String.class);
            Object proxyPropertiesInstance = ctor.newInstance(host, port, null);

            Method updateProxyInstanceMethod = jWebCoreJavaBridgeClass.getDeclaredMethod("updateProxy", proxyPropertiesClass);
            updateProxyInstanceMethod.invoke(sJavaBridgeInstance, proxyPropertiesInstance);

        } catch (Exception e) {
            Log.e(TAG, "Setting proxy with >= 4.1 API failed with error: " + e.getMessage());
            return false;
        }

        Log.d(TAG, "Setting proxy with 4.1 - 4.3 API successful!");
        return true;
    }

    @SuppressLint("NewApi")
	private static boolean setProxyApi44(WebView webView, String host, int port) {
        Log.d(TAG, "Setting proxy with >= 4.4 API.");
        // The receivers are registered against the application context, so that context is both
        // the source of mLoadedApk and the context handed to onReceive.
        Context appContext = webView.getContext().getApplicationContext();

        System.setProperty("http.proxyHost", host);
        // Concatenating with "" turns the port into its decimal string; 8080 becomes "8080".
        System.setProperty("http.proxyPort", port + "");
        System.setProperty("https.proxyHost", host);
        System.setProperty("https.proxyPort", port + "");

        try {
            Class applictionClass = Class.forName("android.app.Application");
            Field mLoadedApkField = applictionClass.getField("mLoadedApk");
            mLoadedApkField.setAccessible(true);
            Object mLoadedApk = mLoadedApkField.get(appContext);
            Class loadedApkClass = Class.forName("android.app.LoadedApk");
            // mReceivers maps each context to a map whose keys are the receiver objects, which the
            // loop below walks.
            Field mReceiversField = loadedApkClass.getDeclaredField("mReceivers");
            mReceiversField.setAccessible(true);

            ArrayMap receivers = (ArrayMap) mReceiversField.get(mLoadedApk);
            for (Object entry : receivers.values()) {
                for (Object dispatcher : ((ArrayMap) entry).keySet()) {
                    Class clazz = dispatcher.getClass();
                    // Matches by class name because the listener class is not visible to this
                    // code.
                    if (clazz.getName().contains("ProxyChangeListener")) {
                        Method onReceiveMethod = clazz.getDeclaredMethod("onReceive", Context.class, Intent.class);
                        // A fresh intent for each matching receiver, carrying the proxy under the
                        // extra key "proxy".
                        Intent intent = new Intent("android.intent.action.PROXY_CHANGE");

                        Class proxyPropertiesClass = Class.forName("android.net.ProxyProperties");
                        Constructor constructor = proxyPropertiesClass.getConstructor(String.class, int.class, String.class);
                        constructor.setAccessible(true);
                        Object proxyPropertiesClassInstance = constructor.newInstance(host, port, null);

                        intent.putExtra("proxy", (Parcelable) proxyPropertiesClassInstance);
                        // Calls the receiver as if the system had sent the broadcast, passing the
                        // application context.
                        onReceiveMethod.invoke(dispatcher, appContext, intent);
                    }
                }
            }

            Log.d(TAG, "Setting proxy with >= 4.4 API successful!");
            return true;
        } catch (ClassNotFoundException e) {
            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);
            e.printStackTrace(pw);
            String stacktrace = sw.toString();

            Log.v(TAG, e.getMessage());
            Log.v(TAG, stacktrace);
        } catch (NoSuchFieldException e) {
            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);
            e.printStackTrace(pw);
            String stacktrace = sw.toString();

            Log.v(TAG, e.getMessage());
            Log.v(TAG, stacktrace);
        } catch (IllegalAccessException e) {
            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);
            e.printStackTrace(pw);
            String stacktrace = sw.toString();

            Log.v(TAG, e.getMessage());
            Log.v(TAG, stacktrace);
        } catch (IllegalArgumentException e) {
            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);
            e.printStackTrace(pw);
            String stacktrace = sw.toString();

            Log.v(TAG, e.getMessage());
            Log.v(TAG, stacktrace);
        } catch (NoSuchMethodException e) {
            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);
            e.printStackTrace(pw);
            String stacktrace = sw.toString();

            Log.v(TAG, e.getMessage());
            Log.v(TAG, stacktrace);
        } catch (InvocationTargetException e) {
            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);
            e.printStackTrace(pw);
            String stacktrace = sw.toString();

            Log.v(TAG, e.getMessage());
            Log.v(TAG, stacktrace);
        } catch (InstantiationException e) {
            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);
            e.printStackTrace(pw);
            String stacktrace = sw.toString();

            Log.v(TAG, e.getMessage());
            Log.v(TAG, stacktrace);
        }

        // Reached only after one of the catches above.
        return false;
    }

    /**
     * Opens the field, reads it and restores the previous access flag. For a static field,
     * Field.get ignores target.
     */
    private static Object getFieldValue(Field field, Object target) throws IllegalAccessException {
        Object value = null;

        boolean temp = field.isAccessible();
        field.setAccessible(true);
        value = field.get(target);
        field.setAccessible(temp);

        return value;
    }
}
