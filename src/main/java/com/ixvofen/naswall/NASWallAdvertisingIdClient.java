/*
 * Holds the state of a wall screen shown inside a host activity. loadAd reads the request values
 * from the launching intent's data Uri and stops the activity if a required one is missing.
 * Otherwise it builds a full-screen layout with a centered progress bar, shows the bar and sends
 * an init request whose reply goes to a NASWallResponseHandler bound to this client. fetchAdInfo
 * works on its own: from a background thread it binds the Google Play advertising-ID service,
 * waits for its binder and reads the ID and the limit-tracking flag through raw Parcel calls.
 */
package com.ixvofen.naswall;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.concurrent.LinkedBlockingQueue;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

/**
 * NASWall
 *
 */
class NASWallAdvertisingIdClient {

	/**
	 * Host activity; it supplies the launching intent, the view tree and the finish() used when
	 * input is invalid.
	 */
	Activity activity = null;

	String requestId = "";
	String appCode = "";
	String adCode = "";
	String deviceUid = "";
	String targetUrl = "";
	String userAgent = "";
	String source = "";
	ArrayList<String> history = new ArrayList<String>();
	String sessionToken = "";
	String nonce = "";
	String locale = "";
	String referrer = "";
	String campaign = "";

	/**
	 * The layouts, progress bar and web view stay null until loadAd builds them.
	 */
	RelativeLayout rootLayout = null;
	RelativeLayout contentLayout = null;

	ProgressBar progressBar = null;
	NASWallWebView webView = null;

	/**
	 * Created during field initialization with this client, so the listener can reach the client's
	 * state from its callbacks.
	 */
	NASWallWebView.Listener connectionListener = new NASWallListener(this);

	protected NASWallAdvertisingIdClient(Activity activity) {
		this.activity = activity;
	}

	/**
	 * Immutable result of fetchAdInfo: the advertising ID and whether limit-ad-tracking is on.
	 */
	public static final class AdInfo
	{
	    private final String advertisingId;
	    private final boolean limitAdTracking;

	    AdInfo(String advertisingId, boolean limitAdTracking) {
	        this.advertisingId = advertisingId;
	        this.limitAdTracking = limitAdTracking;
	    }

	    public final String getId() {
	        return this.advertisingId;
	    }

	    public final boolean isLimitAdTrackingEnabled() {
	        return this.limitAdTracking;
	    }
	}


	protected static AdInfo fetchAdInfo(Context context) throws Exception {
	    // The method later blocks until onServiceConnected delivers the binder, and Android runs
	    // that callback on the main thread, so a main-thread call would wait forever.
	    if(Looper.myLooper() == Looper.getMainLooper()) {
	        throw new IllegalStateException("Cannot be called from the main thread");
	    }

	    PackageManager packageManager = context.getPackageManager();
	    // Throws PackageManager.NameNotFoundException when the Play Store package is absent, which
	    // aborts the method before any bind.
	    packageManager.getPackageInfo("com.android.vending", 0);

	    AdIdServiceConnection connection = new AdIdServiceConnection();
	    Intent intent = new Intent("com.google.android.gms.ads.identifier.service.START");
	    intent.setPackage("com.google.android.gms");

	    // When bindService returns false, nothing was bound and the method falls through to the
	    // IOException below.
	    boolean bound = context.bindService(intent, connection, Context.BIND_AUTO_CREATE);

	    if(bound) {
	        try {
	            // takeBinder blocks until the connection has queued the service binder.
	            AdIdServiceProxy service = new AdIdServiceProxy(connection.takeBinder());
	            return new AdInfo(service.getAdvertisingId(), service.getLimitAdTracking(true));
	        } finally {
	            // The unbind runs whether the remote reads return or throw, so the connection is
	            // released on both paths.
	            context.unbindService(connection);
	        }
	    }

	    throw new IOException("Google Play connection failed");
	}

	/**
	 * Passes the binder from the framework's connect callback to the thread waiting in
	 * fetchAdInfo.
	 */
	static final class AdIdServiceConnection implements ServiceConnection {
	    private boolean binderTaken = false;
	    /**
	     * Capacity one, because a connection is expected to carry a single binder.
	     */
	    private final LinkedBlockingQueue<IBinder> binderQueue = new LinkedBlockingQueue<IBinder>(1);

	    private AdIdServiceConnection() {
	    }

	    public final void onServiceConnected(ComponentName name, IBinder service) {
	        try {
	            // If this put is interrupted, the exception is swallowed and nothing is queued, so
	            // takeBinder keeps waiting.
	            this.binderQueue.put(service);
	        } catch (InterruptedException e) {
	        }

	    }

	    public final void onServiceDisconnected(ComponentName name) {
	    }

	    /**
	     * Single use: the flag is set before the blocking take, so a second call throws
	     * IllegalStateException even when the first take was interrupted.
	     */
	    public final IBinder takeBinder() throws InterruptedException {
	        if(this.binderTaken) {
	            throw new IllegalStateException();
	        } else {
	            this.binderTaken = true;
	            return this.binderQueue.take();
	        }
	    }
	}

	/**
	 * Client for the advertising-ID service that writes and reads Parcels by hand.
	 */
	static final class AdIdServiceProxy implements IInterface {
	    private IBinder remote;

	    public AdIdServiceProxy(IBinder remote) {
	        this.remote = remote;
	    }

	    public final IBinder asBinder() {
	        return this.remote;
	    }

	    public final String getAdvertisingId() throws RemoteException {
	        Parcel data = Parcel.obtain();
	        Parcel reply = Parcel.obtain();

	        String id;
	        try {
	            data.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
	            this.remote.transact(1, data, reply, 0);
	            // Rethrows any exception the service reported before the reply payload is read.
	            reply.readException();
	            id = reply.readString();
	        } finally {
	            reply.recycle();
	            data.recycle();
	        }

	        return id;
	    }

	    /**
	     * The paramBoolean argument is not read; the request always carries the int 1 after the
	     * interface token.
	     */
	    public final boolean getLimitAdTracking(boolean paramBoolean) throws RemoteException {
	        Parcel data = Parcel.obtain();
	        Parcel reply = Parcel.obtain();
	        try
	        {
	          data.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
	          data.writeInt(1);
	          this.remote.transact(2, data, reply, 0);
	          reply.readException();

	          // Any nonzero reply int is treated as true.
	          return 0 != reply.readInt();
	        }
	        finally
	        {

	          reply.recycle();
	          data.recycle();
	        }
	      }

	}

	// Decrypts Base64 AES data with the given key
	static String decrypt(String encrypted, String key) throws UnsupportedEncodingException, InvalidKeyException,
			NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException
	{
		// The key's UTF-8 bytes must be 16, 24 or 32 long, or cipher.init throws
		// InvalidKeyException; a wrong key or corrupted input usually ends in BadPaddingException
		// from doFinal.
		byte[] encryptedBytes = Base64.decode(encrypted, Base64.NO_PADDING);
		SecretKeySpec keySpec = new SecretKeySpec(key.getBytes("UTF-8"), "AES");
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS7Padding");
		cipher.init(Cipher.DECRYPT_MODE, keySpec);
		byte[] decrypted = cipher.doFinal(encryptedBytes);
		return new String(decrypted, "UTF-8");
	}

	/**
	 * Both progress toggles need loadAd to have created progressBar first.
	 */
	final void hideProgress()
	{
		progressBar.setVisibility(View.GONE);
	}

	final void showProgress()
	{
		progressBar.setVisibility(View.VISIBLE);
	}

	protected void loadAd()
	{
		if(activity.getIntent() != null)
		{
			Uri uri = activity.getIntent().getData();

			if(uri != null)
			{
				// getQueryParameter returns null for an absent key, so each of these fields can
				// become null.
				requestId = uri.getQueryParameter("id");
				appCode = uri.getQueryParameter("ap");
				adCode = uri.getQueryParameter("a");
				targetUrl = uri.getQueryParameter("u");
				userAgent = uri.getQueryParameter("ua");
				deviceUid = uri.getQueryParameter("uid");
			}
		}


		// TextUtils.isEmpty covers both null and "", so either an absent or an empty id, ap, a or
		// u parameter rejects the request; ua and uid are optional.
		if(TextUtils.isEmpty(requestId) ||
				TextUtils.isEmpty(appCode) ||
				TextUtils.isEmpty(adCode) ||
				TextUtils.isEmpty(targetUrl))
		{
			// Shows a short error toast and closes the activity.
			Toast.makeText(activity, "(NB-1) 참여할 수 없습니다.", Toast.LENGTH_SHORT).show();
			activity.finish();
			return;
		}



		// Root Layout
		rootLayout = new RelativeLayout(activity);
		rootLayout.setBackgroundColor(Color.WHITE);
		// addContentView lays this white layout over the activity's existing content instead of
		// replacing it.
		activity.addContentView(rootLayout, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

		// Content View Layout
		contentLayout = new RelativeLayout(activity);
		rootLayout.addView(contentLayout, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

		// Progress
		progressBar = new ProgressBar(activity);
		RelativeLayout.LayoutParams progressBarLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		progressBarLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		// The bar is added hidden and then shown through showProgress.
		progressBar.setVisibility(View.GONE);
		rootLayout.addView(progressBar, progressBarLayoutParams);

		showProgress();


		// 클라이언트 상태값 요청
		String url = "https://www.appang.kr/nas/ow/json/app/browser_kakao_init.json.asp";
		String param = "";
		// Each value is passed through Uri.encode, so reserved characters cannot split the query;
		// for example, a target "a&b" is sent as "a%26b".
		param += "?os=a";
		param += "&ap=" + Uri.encode(appCode);
		param += "&a=" + Uri.encode(adCode);
		param += "&u=" + Uri.encode(targetUrl);
		param += "&ua=" + Uri.encode(userAgent);
		param += "&uid=" + Uri.encode(deviceUid);
		String requestUrl = url + param;
		NASWallRequest request = new NASWallRequest();
		request.send(requestUrl, new NASWallResponseHandler(this));
	}

	protected boolean handleBackPressed()
	{
		boolean backPressed = false;
		// Returns true only when the web view had history to go back to; otherwise the caller
		// handles the back press itself.
		if (webView != null && webView.canGoBack())
        {
            webView.goBack();
            backPressed = true;
        }
		return backPressed;
	}

}
