/*
 * Gives the Unity game static entry points into the game SDK session and the wall. Each method
 * passes UnityPlayer.currentActivity or the current session to the SDK, and results return as
 * UnitySendMessage calls to the game object "Veldevik" with a method name and a string payload.
 * Integer language codes map to locales: 0 is Korean and any other value is English.
 */
package com.talvera;

import com.veldevik.games.sdk.Veldevik;
import com.veldevik.games.sdk.VeldevikCallback;
import com.veldevik.games.sdk.VeldevikCallbackFinish;
import com.veldevik.games.sdk.VeldevikCallbackResult;
import com.ixvofen.naswall.NASWall;
import com.unity3d.player.UnityPlayer;

import java.util.Locale;

public class ActVeldevik {

	/**
	 * lang 0 selects Korean and any other value English; both branches report "onInitSuccess" when
	 * the SDK calls back.
	 */
	public static void initializeSession(String appname,int lang)
	{
		switch(lang)
		{
		case 0:
			Veldevik.initializeSession(UnityPlayer.currentActivity, appname, Veldevik.Market.GOOGLE, Locale.KOREAN, new VeldevikCallbackResult() {
				@Override
				public void onResult() {
					UnityPlayer.UnitySendMessage("Veldevik", "onInitSuccess", "success");
				}
				
			});
			break;
		default:
			Veldevik.initializeSession(UnityPlayer.currentActivity, appname, Veldevik.Market.GOOGLE, Locale.ENGLISH, new VeldevikCallbackResult() {
				@Override
				public void onResult() {
					UnityPlayer.UnitySendMessage("Veldevik", "onInitSuccess", "success");
				}
				
			});
			break;
		}
		
	}
	
	public static void InitAppPang()
	{
		// The wall is always initialized with test mode off.
		boolean testMode = false;
		
		// 앱팡 월 init!
		NASWall.init(UnityPlayer.currentActivity, testMode);
	}
	
	/**
	 * Forwards the caller's user ID to the wall so the wall can open.
	 */
	public static void OpenAppPang(String userid)
	{
		// 앱팡 월 open!
		NASWall.open(UnityPlayer.currentActivity, userid);
	}
	
	public static void SetAppLang(int lang)
	{
		switch(lang)
		{
		case 0:
			// A null second argument means no callback is registered for the language change.
			Veldevik.getCurrentSession().setAppLang(Locale.KOREAN, null);
			break;
		default:
			Veldevik.getCurrentSession().setAppLang(Locale.ENGLISH, null);
			break;
		}
		
		
	}
	
	public static void OpenSignin()
	{
		// Both success paths send onLoginSuccess, carrying the user ID or the literal "GUEST";
		// failure and cancel both send onLoginFail, carrying the SDK message or "cancel".
		Veldevik.getCurrentSession().openSignin(new VeldevikCallback() {
			
			@Override
			public void onSuccess(String userId) {
				UnityPlayer.UnitySendMessage("Veldevik", "onLoginSuccess", userId);
			}
			
			@Override
			public void onSuccessGuest() {
				UnityPlayer.UnitySendMessage("Veldevik", "onLoginSuccess", "GUEST");
			}
			
			@Override
			public void onFailure(String message) {
				UnityPlayer.UnitySendMessage("Veldevik", "onLoginFail", message);
			}
			
			@Override
			public void onCancel() {
				UnityPlayer.UnitySendMessage("Veldevik", "onLoginFail", "cancel");
			}
		});
	}
	
	public static void OpenPromoFree(String userid)
	{
		// The userid argument is not forwarded to the SDK; only closing the promo is reported.
		Veldevik.getCurrentSession().openPromoFree(new VeldevikCallbackResult() {
			
			@Override
			public void onResult() {
				UnityPlayer.UnitySendMessage("Veldevik", "onClosePromoFree", "Close");
			}
		});
	}
	
	public static void OpenSignup()
	{
		// Reports results to Unity with the same message mapping as OpenSignin.
		Veldevik.getCurrentSession().openSignup(new VeldevikCallback() {
			
			@Override
			public void onSuccess(String userId) {
				UnityPlayer.UnitySendMessage("Veldevik", "onLoginSuccess", userId);
			}
			
			@Override
			public void onSuccessGuest() {
				UnityPlayer.UnitySendMessage("Veldevik", "onLoginSuccess", "GUEST");
			}
			
			@Override
			public void onFailure(String message) {
				UnityPlayer.UnitySendMessage("Veldevik", "onLoginFail", message);
			}
			
			@Override
			public void onCancel() {
				UnityPlayer.UnitySendMessage("Veldevik", "onLoginFail", "cancel");
			}
		});
	}
	
	//Notice
	public static void OpenNotice(String url, int ignore)
	{
		// The int flag becomes a boolean: only 1 is true, and any other value is false.
		Veldevik.getCurrentSession().openNotic(url, new VeldevikCallbackResult() {
			@Override
			public void onResult() {
				UnityPlayer.UnitySendMessage("Veldevik", "onCloseNotice", "success");
			}
		}, ignore == 1);
	}
	
	public static void OpenPromo()
	{
		Veldevik.getCurrentSession().openPromoSmall();
	}
	
	public static void ClosePromoSmall()
	{
		Veldevik.getCurrentSession().closePromoSmall();
	}
	
	public static void OpenReview(String url)
	{
		// The null callback means Unity gets no message about the review prompt.
		Veldevik.getCurrentSession().openReview(url, null);
	}
	
	public static void OpenExit()
	{
		// When the SDK's exit dialog finishes, Unity receives "ExitApp" and performs the exit
		// itself.
		Veldevik.getCurrentSession().openFinish(new VeldevikCallbackFinish() {
			@Override
			public void onFinish() {
				UnityPlayer.UnitySendMessage("Veldevik","ExitApp", "exit");
			}
		});
	}
	
	
	public static void Resume()
	{
		// Resume and Pause forward the host's lifecycle events to the SDK, so they are meant to
		// run from the activity's matching callbacks.
		Veldevik.onResume();
	}
	
	public static void Pause()
	{
		Veldevik.onPause();
	}
}
