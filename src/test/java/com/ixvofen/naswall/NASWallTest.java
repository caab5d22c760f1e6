/*
 * Drives the offerwall under Robolectric against a local HTTP server that is started and stopped
 * around each test. It covers init's app key and advertising id, the wall page and its ad link,
 * the browser's refusal codes, and back handling. Work from the offerwall's own threads reaches
 * the test only through the main looper, so idleUntil pumps the looper until a condition holds.
 */
package com.ixvofen.naswall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.sun.net.httpserver.HttpServer;
import com.talvera.ActVeldevik;
import com.veldevik.games.hunterage.UnityPlayerActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import standin.AdIdService;
import standin.AdServer;

@RunWith(RobolectricTestRunner.class)
public class NASWallTest {
	/**
	 * The ad link as the wall hands it out. The target page is percent-encoded so it stays a
	 * single query value.
	 */
	private static final String AD_LINK = "naswall://browser?id=r1&ap=app7&a=ad9&u=" + Uri.encode("http://ads.test/page") + "&ua=&uid=d1";

	private Activity activity;
	private HttpServer server;

	@Before
	public void start() throws Exception {
		activity = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
		server = AdServer.start();
	}

	@After
	public void stop() {
		server.stop(0);
	}

	/** Lets the UI thread run until the work of the offerwall's threads has arrived. */
	static void idleUntil(BooleanSupplier done) throws InterruptedException {
		// It tries at most 500 rounds of 10 ms, about five seconds, before the final assert fails.
		for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		assertTrue(done.getAsBoolean());
	}

	static NASWallBrowserActivity openBrowser(String link) {
		return Robolectric.buildActivity(NASWallBrowserActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup().get();
	}

	@Test
	public void initAppPangFetchesTheAdvertisingId() throws Exception {
		// Installs a store package and binds the advertising-id intent to a local service, so
		// fetchAdInfo can bind to it and read its id.
		PackageInfo vending = new PackageInfo();
		vending.packageName = "com.android.vending";
		shadowOf(activity.getPackageManager()).installPackage(vending);
		AdIdService service = new AdIdService();
		Intent intent = new Intent("com.google.android.gms.ads.identifier.service.START").setPackage("com.google.android.gms");
		shadowOf(activity.getApplication()).setComponentNameAndServiceForBindServiceForIntent(intent, new ComponentName("com.google.android.gms", "AdIdService"), service);

		// The field is reset first because a static keeps its value across tests in the same
		// process.
		NASWall.adId = "";
		ActVeldevik.InitAppPang();
		idleUntil(() -> !NASWall.adId.isEmpty());
		assertEquals(service.id, NASWall.adId);
		assertEquals("HUNTERAGE_NASWALL_KEY", NASWall.appKey);
		assertFalse(NASWall.testMode);
	}

	@Test
	public void openAppPangShowsTheWallAndItsAdOpensInTheBrowser() throws Exception {
		ActVeldevik.InitAppPang();
		ActVeldevik.OpenAppPang("user 1");
		shadowOf(Looper.getMainLooper()).idle();
		WebView wall = (WebView) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
		// "user 1" arrives encoded as user%201. The adid value is not checked, since init's thread
		// may not have finished yet.
		assertTrue(shadowOf(wall).getLastLoadedUrl().startsWith("https://www.appang.kr/nas/ow/app/wall.asp?os=a&k=HUNTERAGE_NASWALL_KEY&u=user%201&adid="));

		// The ad on the wall page is a naswall: link, which Android routes to the browser activity.
		assertTrue(shadowOf(wall).getWebViewClient().shouldOverrideUrlLoading(wall, AD_LINK));
		// The package manager resolves the started intent to NASWallBrowserActivity.
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(NASWallBrowserActivity.class.getName(), activity.getPackageManager().resolveActivity(intent, 0).activityInfo.name);

		NASWallBrowserActivity browser = openBrowser(intent.getDataString());
		idleUntil(() -> browser.client.webView != null);
		assertEquals("http://ads.test/page", shadowOf(browser.client.webView).getLastLoadedUrl());
		// The progress bar is hidden once the server's answer has been handled.
		assertEquals(View.GONE, browser.client.progressBar.getVisibility());

		// A link that no app opens leaves the wall as it is.
		shadowOf(activity.getApplication()).checkActivities(true);
		// With checkActivities on, startActivity throws for a link no app opens, and the override
		// still returns true.
		assertTrue(shadowOf(wall).getWebViewClient().shouldOverrideUrlLoading(wall, "market://details?id=ad9"));
	}

	@Test
	public void browserRefusesMissingValuesAndFailedCalls() throws Exception {
		// Without ap and with an empty uid, the browser refuses before making any request, with
		// code NB-1.
		NASWallBrowserActivity browser = openBrowser("naswall://browser?id=r1&a=ad9&u=x&ua=&uid=");
		assertEquals("(NB-1) 참여할 수 없습니다.", ShadowToast.getTextOfLatestToast());
		assertTrue(browser.isFinishing());

		// The ad server refuses.
		browser = openBrowser(AD_LINK);
		// Called directly with a refusal; the body is not null, so the code is 2.
		new NASWallResponseHandler(browser.client).onResponse("{\"result\":false}");
		assertEquals("(NB-2) 참여할 수 없습니다.", ShadowToast.getTextOfLatestToast());
		assertTrue(browser.isFinishing());

		// The ad server cannot be reached.
		server.stop(0);
		NASWallBrowserActivity unreached = openBrowser(AD_LINK);
		idleUntil(() -> unreached.isFinishing());
		assertEquals("(NB-3) 참여할 수 없습니다.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void backGoesBackInTheAdPageThenCloses() throws Exception {
		NASWallBrowserActivity browser = openBrowser(AD_LINK);
		idleUntil(() -> browser.client.webView != null);
		// Back first steps back through the page history; the activity finishes only when no
		// history is left.
		shadowOf(browser.client.webView).setCanGoBack(true);

		browser.onBackPressed();
		assertEquals(1, shadowOf(browser.client.webView).getGoBackInvocations());
		assertFalse(browser.isFinishing());

		shadowOf(browser.client.webView).setCanGoBack(false);
		browser.onBackPressed();
		assertTrue(browser.isFinishing());
	}
}
