/*
 * Serves as the translator app's home screen: a grid of tiles that each open one feature screen,
 * an options menu, and a one-time "remove ads" in-app purchase. onCreate connects Play Billing and
 * checks owned purchases. If ads are still enabled, it loads an interstitial and a bottom banner,
 * personalized or not according to a stored preference. Each tile writes its destination number
 * into ad_code before showing the interstitial, and the ad's close callback reads that field to
 * open the matching screen, so the tap handler and the callback share that state. Purchase results
 * go from onPurchasesUpdated through handlePurchase into the PrefManager flag and HideViews, and
 * onResume re-reads that flag to show or hide the remove-ads tile.
 */
package epic.portuguese.translator;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import epic.portuguese.translator.flickr.ImageSearchActivity;
import epic.portuguese.translator.wordoftheday.Notification_Activity2;

import java.util.ArrayList;
import java.util.List;

/**
 * Registered as the billing client's PurchasesUpdatedListener, so every purchase result, including
 * those from launchBillingFlow in InAppPurchase, arrives at onPurchasesUpdated on this activity.
 */
public class MainActivity extends AppCompatActivity implements PurchasesUpdatedListener {

	LinearLayout lin_dictionary, lin_en2es, lin_es2en, lin_word, lin_speak_word, lin_favourite, lin_history;
	LinearLayout lin_imageSearch,lin_remove_ads;
	Context mContext;
	Toolbar toolbar;
	InterstitialAd mInterstitialAd;
	TextView txt_eng, txt_hindi, txt_img, txt_history, txt_fav;
	/**
	 * Destination chosen by the last tile tap: 0 until a tile is tapped, then 1 to 8, matched
	 * against the same numbers in onAdClosed. A value with no match opens nothing when the ad
	 * closes.
	 */
	int ad_code;
	public BillingClient mBillingClient;
	PrefManager prefManager;
	RelativeLayout layout;
	SharedPreferences spref;
	/**
	 * Read once in onCreate from the "pref_ads" preferences. 0, which is also the default when the
	 * key is absent, builds ordinary ad requests. Any other value adds the non-personalized extras
	 * bundle to both the interstitial and the banner requests.
	 */
	int ads_const;

	/**
	 * Loads a fresh interstitial, since one load can be shown only once. It is called once during
	 * setup and again after every close, so the next tile tap can find a loaded ad.
	 */
	private void requestNewInterstitial() {
		if (ads_const == 0) {
			AdRequest adRequest = new AdRequest.Builder()
					.addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID")
					.build();
			mInterstitialAd.loadAd(adRequest);
		} else {
			AdRequest adRequest = new AdRequest.Builder()
					.addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID")
					.addNetworkExtrasBundle(AdMobAdapter.class, getNonPersonalizedAdsBundle())
					.build();
			mInterstitialAd.loadAd(adRequest);
		}
	}

	/**
	 * Sets "npa" to "1" in the AdMob network extras, which asks AdMob for non-personalized ads. It
	 * is used only when ads_const is non-zero.
	 */
	public Bundle getNonPersonalizedAdsBundle() {
		Bundle extras = new Bundle();
		extras.putString("npa", "1");
		return extras;
	}

	/**
	 * Converts the screen width from pixels to dp for the anchored adaptive banner. For example,
	 * 1080 px at density 3.0 gives 1080 / 3.0 = 360 dp, and the cast truncates any fraction.
	 */
	private AdSize getAdSize() {

		// Determine the screen width (less decorations) to use for the ad width.
		Display display = getWindowManager().getDefaultDisplay();
		DisplayMetrics outMetrics = new DisplayMetrics();
		display.getMetrics(outMetrics);

		// You can also pass your selected width here in dp.
		return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, (int) (outMetrics.widthPixels / outMetrics.density));

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main_new1);
		// setStatusBarColor exists only from API 21. Translucent status must be cleared and
		// system-bar backgrounds enabled, or the color has no effect.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			Window window = getWindow();
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			window.setStatusBarColor(getResources().getColor(R.color.color4));
		}


		prefManager = new PrefManager(this);
		// enablePendingPurchases must be called before build on this billing library.
		// setListener(this) routes purchase results to onPurchasesUpdated.
		mBillingClient = BillingClient.newBuilder(this).enablePendingPurchases().setListener(this).build();
		// Both callbacks are empty, so nothing here waits for setup to finish or reconnects after
		// a disconnect.
		mBillingClient.startConnection(new BillingClientStateListener() {
			@Override
			public void onBillingSetupFinished(BillingResult billingResult) {
			}

			@Override
			public void onBillingServiceDisconnected() {

			}
		});
		// Runs right after startConnection without waiting for onBillingSetupFinished. If it finds
		// an owned remove-ads purchase, it sets the stored flag before the ad check below reads
		// it.
		queryPurchases();
		layout = findViewById(R.id.adView);
		spref = getSharedPreferences("pref_ads", Context.MODE_PRIVATE);
		ads_const = spref.getInt("ads_const", 0);
		// Created unconditionally, so mInterstitialAd is never null in the tile handlers. When ads
		// are off, no ad is loaded, isLoaded() returns false, and taps go straight to their
		// screen.
		mInterstitialAd = new InterstitialAd(this);
		// Ads are set up only when the remove-ads flag is false and the global AdMob switch is on.
		// Any exception thrown during setup is caught and ignored, and the rest of onCreate still
		// runs.
		if (!prefManager.getvalue() && Epic_const.isActive_adMob) {
			try {
				mInterstitialAd.setAdUnitId(Epic_const.INTERSTITIAL_AD_PUB_ID);
				mInterstitialAd.setAdListener(new AdListener() {
					@Override
					public void onAdClosed() {
						// Requests the next ad before navigating, so a loaded ad is ready when the
						// user comes back. The target screen is then picked from ad_code, which
						// was set by the tile that triggered the ad.
						requestNewInterstitial();
						if (ad_code == 1) {
							Intent back = new Intent(MainActivity.this, DictionaryActivity.class);
							back.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							startActivity(back);
						}
						if (ad_code == 2) {
							Intent back = new Intent(MainActivity.this, EnglishPortugueseActivity.class);
							back.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							startActivity(back);
						}
						if (ad_code == 3) {
							Intent back = new Intent(MainActivity.this, PortugueseEnglishActivity.class);
							back.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							startActivity(back);
						}
						if (ad_code == 4) {
							Intent back = new Intent(MainActivity.this, ImageSearchActivity.class);
							back.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							startActivity(back);
						}
						if (ad_code == 5) {
							Intent back = new Intent(MainActivity.this, HistoryActivity.class);
							back.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							startActivity(back);
						}
						if (ad_code == 6) {
							Intent back = new Intent(MainActivity.this, FavouriteActivity.class);
							back.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							startActivity(back);
						}
						if (ad_code == 7) {
							Intent back = new Intent(MainActivity.this, Notification_Activity2.class);
							back.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							startActivity(back);
						}
						if (ad_code == 8) {
							Intent back = new Intent(MainActivity.this, Text_To_Speech_English.class);
							back.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							startActivity(back);
						}
					}
				});
				requestNewInterstitial();
				// The banner follows the same ads_const rule as the interstitial. It is added
				// inside the layout container, which HideViews later collapses after a purchase.
				if (ads_const == 0) {
					AdView mAdView = new AdView(this);
					mAdView.setAdSize(getAdSize());
					mAdView.setAdUnitId(Epic_const.BANNER_AD_PUB_ID);
					layout.addView(mAdView);
					AdRequest adRequest = new AdRequest.Builder().build();
					mAdView.loadAd(adRequest);
				} else {
					AdView mAdView = new AdView(this);
					mAdView.setAdSize(getAdSize());
					mAdView.setAdUnitId(Epic_const.BANNER_AD_PUB_ID);
					layout.addView(mAdView);
					AdRequest adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, getNonPersonalizedAdsBundle()).build();
					mAdView.loadAd(adRequest);
				}
			} catch (Exception e) {

			}
		}
		toolbar = findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		// The up arrow is handled as android.R.id.home in onOptionsItemSelected, where it closes
		// this screen.
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayShowTitleEnabled(false);


		mContext = this;
		lin_dictionary = findViewById(R.id.lin_dictionary);
		lin_en2es = findViewById(R.id.lin_en2es);
		lin_es2en = findViewById(R.id.lin_es2en);
		lin_imageSearch = findViewById(R.id.lin_imageSearch);
		lin_history = findViewById(R.id.lin_history);
		lin_favourite = findViewById(R.id.lin_favorite);
		lin_word = findViewById(R.id.lin_word);
		lin_speak_word = findViewById(R.id.lin_speak_word);
		txt_hindi = findViewById(R.id.txt_hindi);
		txt_eng = findViewById(R.id.txt_eng);
		txt_img = findViewById(R.id.txt_img);
		txt_history = findViewById(R.id.txt_history);
		txt_fav = findViewById(R.id.txt_fav);
		// Loads the font file from assets once and shares the single Typeface across five labels.
		Typeface myCustomFont = Typeface.createFromAsset(getAssets(), "PTN57F.ttf");
		txt_eng.setTypeface(myCustomFont);
		txt_hindi.setTypeface(myCustomFont);
		txt_img.setTypeface(myCustomFont);
		txt_history.setTypeface(myCustomFont);
		txt_fav.setTypeface(myCustomFont);

		lin_remove_ads = findViewById(R.id.lin_remove_ads);
		// Tapping the tile opens the confirmation dialog; the billing flow starts only from its
		// Buy button.
		lin_remove_ads.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ConfirmPurchaseDialog();
			}
		});

		// Every tile uses the same pattern: store its code, then show a loaded ad, or open the
		// screen directly if no ad is ready. When an ad is shown, navigation happens later in
		// onAdClosed instead of here.
		lin_dictionary.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// Must be assigned before show(), because onAdClosed reads this field to pick the
				// destination.
				ad_code = 1;
				if (mInterstitialAd == null) {
					Intent front = new Intent(MainActivity.this, DictionaryActivity.class);
					front.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(front);
				} else {
					if (mInterstitialAd.isLoaded()) {
						mInterstitialAd.show();
					} else {
						Intent front = new Intent(MainActivity.this, DictionaryActivity.class);
						front.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(front);
					}
				}
			}
		});

		// Code 2 opens the English to Portuguese screen.
		lin_en2es.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				ad_code = 2;
				if (mInterstitialAd == null) {
					Intent back = new Intent(MainActivity.this, EnglishPortugueseActivity.class);
					back.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(back);
				} else {
					if (mInterstitialAd.isLoaded()) {
						mInterstitialAd.show();
					} else {
						Intent back = new Intent(MainActivity.this, EnglishPortugueseActivity.class);
						back.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(back);
					}
				}
			}
		});

		// Code 3 opens the Portuguese to English screen.
		lin_es2en.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				ad_code = 3;
				if (mInterstitialAd == null) {
					Intent iss = new Intent(MainActivity.this, PortugueseEnglishActivity.class);
					iss.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(iss);
				} else {
					if (mInterstitialAd.isLoaded()) {
						mInterstitialAd.show();
					} else {
						Intent iss = new Intent(MainActivity.this, PortugueseEnglishActivity.class);
						iss.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(iss);
					}
				}
			}
		});

		// Code 4 opens image search.
		lin_imageSearch.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				ad_code = 4;
				if (mInterstitialAd == null) {
					Intent iss = new Intent(MainActivity.this, ImageSearchActivity.class);
					iss.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(iss);
				} else {
					if (mInterstitialAd.isLoaded()) {
						mInterstitialAd.show();
					} else {
						Intent iss = new Intent(MainActivity.this, ImageSearchActivity.class);
						iss.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(iss);
					}
				}
			}
		});

		// Code 5 opens history.
		lin_history.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				ad_code = 5;
				if (mInterstitialAd == null) {
					Intent iss = new Intent(MainActivity.this, HistoryActivity.class);
					iss.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(iss);
				} else {
					if (mInterstitialAd.isLoaded()) {
						mInterstitialAd.show();
					} else {
						Intent iss = new Intent(MainActivity.this, HistoryActivity.class);
						iss.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(iss);
					}
				}
			}
		});

		// Code 6 opens favourites.
		lin_favourite.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				ad_code = 6;
				if (mInterstitialAd == null) {
					Intent iss = new Intent(MainActivity.this, FavouriteActivity.class);
					iss.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(iss);
				} else {
					if (mInterstitialAd.isLoaded()) {
						mInterstitialAd.show();
					} else {
						Intent iss = new Intent(MainActivity.this, FavouriteActivity.class);
						iss.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(iss);
					}
				}
			}
		});

		// Code 7 opens Notification_Activity2.
		lin_word.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				ad_code = 7;
				if (mInterstitialAd == null) {
					Intent iss = new Intent(MainActivity.this, Notification_Activity2.class);
					iss.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(iss);
				} else {
					if (mInterstitialAd.isLoaded()) {
						mInterstitialAd.show();
					} else {
						Intent iss = new Intent(MainActivity.this, Notification_Activity2.class);
						iss.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(iss);
					}
				}
			}
		});

		// Code 8 opens the English text-to-speech screen.
		lin_speak_word.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				ad_code = 8;
				if (mInterstitialAd == null) {
					Intent iss = new Intent(MainActivity.this, Text_To_Speech_English.class);
					iss.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(iss);
				} else {
					if (mInterstitialAd.isLoaded()) {
						mInterstitialAd.show();
					} else {
						Intent iss = new Intent(MainActivity.this, Text_To_Speech_English.class);
						iss.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(iss);
					}
				}
			}
		});
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_main1, menu);
		return true;
	}

	/**
	 * Each handled item returns true to consume the event; unknown ids fall through to the
	 * superclass.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		switch (item.getItemId()) {
			case android.R.id.home:
				finish();
				return true;
			case R.id.Privacy_Policy:
				Intent fb1 = new Intent(this, Privacy_Policy_activity.class);
				fb1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(fb1);
				return true;
			// Unlike the other menu screens, this one is started without FLAG_ACTIVITY_CLEAR_TOP.
			case R.id.change_consent:
				startActivity(new Intent(this, ChangeConsent_Activity.class));
				return true;
			case R.id.contact_us:
				// The message/rfc822 type limits the chooser to email apps. If no app can handle
				// it, the ActivityNotFoundException is caught and the tap does nothing.
				Intent email = new Intent(Intent.ACTION_SEND);
				email.setType("message/rfc822");
				email.putExtra(Intent.EXTRA_EMAIL, new String[]{
						"support@mail.example"});
				email.putExtra(Intent.EXTRA_SUBJECT, "");
				email.putExtra(Intent.EXTRA_TEXT, "");
				try {
					startActivity(Intent.createChooser(email, "Send mail..."));
				} catch (ActivityNotFoundException ex) {
				}

				return true;
			case R.id.rate_us:
				// Rating and sharing both need a network. Without one, a centered short toast is
				// shown and the item still counts as handled.
				if (isOnline()) {
					// The store link is built from this app's own package name, so it stays
					// correct if the application id changes.
					Intent rate_the_app = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + mContext.getPackageName()));
					rate_the_app.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					rate_the_app.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(rate_the_app);
				} else {
					Toast toast = Toast.makeText(getApplicationContext(),
							"No Internet Connection..", Toast.LENGTH_SHORT);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
				}
				return true;
			case R.id.share_app:
				if (isOnline()) {
					Intent share_app = new Intent(Intent.ACTION_SEND);
					share_app.setType("text/plain");
					share_app.putExtra(Intent.EXTRA_TEXT, "Hi! I'm using a great English Portuguese Translator application. Check it out: http://play.google.com/store/apps/details?id=" + mContext.getPackageName());
					share_app.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(Intent.createChooser(share_app, "Share with Friends"));
				} else {
					Toast toast = Toast.makeText(getApplicationContext(),
							"No Internet Connection..", Toast.LENGTH_SHORT);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
				}
				return true;
			default:
				return super.onOptionsItemSelected(item);
		}
	}

	/**
	 * Returns true when an active network exists and is connected or still connecting. A null
	 * NetworkInfo, meaning no active network, returns false.
	 */
	public boolean isOnline() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(
				Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		if (netInfo != null && netInfo.isConnectedOrConnecting())
			return true;
		return false;
	}

	public void ConfirmPurchaseDialog() {
		// The dialog uses a transparent-background style and no title bar, so the
		// remove_ads_dialog layout supplies the whole look.
		final Dialog dialog = new Dialog(this, R.style.TransparentBackground);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		{
			dialog.setContentView(R.layout.remove_ads_dialog);
			LinearLayout cancel = dialog.findViewById(R.id.lin_cancel);
			LinearLayout buy = dialog.findViewById(R.id.lin_buy);
			cancel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
			buy.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Only starts an asynchronous query, so the dialog closes at once. The
					// purchase result arrives later in onPurchasesUpdated.
					InAppPurchase();
					dialog.dismiss();
				}
			});
			dialog.show();

		}
	}

	/**
	 * Queries details for the single remove-ads product. It launches the billing flow only for a
	 * returned entry whose SKU matches that id, and the response code from launchBillingFlow is
	 * read but not used.
	 */
	public void InAppPurchase() {
		List<String> skuList = new ArrayList<>();
		skuList.add(PrefManager.REMOVE_ADS_PRODUCT_ID);
		SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
		params.setSkusList(skuList).setType(BillingClient.SkuType.INAPP);
		mBillingClient.querySkuDetailsAsync(params.build(),
				new SkuDetailsResponseListener() {
					@Override
					public void onSkuDetailsResponse(BillingResult billingResult,
													 List<SkuDetails> skuDetailsList) {
						// The list is null when the query fails, e.g. while billing is not connected
						if (skuDetailsList == null) {
							return;
						}
						for (SkuDetails skuDetails : skuDetailsList) {
							String sku = skuDetails.getSku();
							// Checked even though only one SKU was requested, so an unexpected
							// entry in the response never opens a purchase sheet.
							if (PrefManager.REMOVE_ADS_PRODUCT_ID.equals(sku)) {
								BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
										.setSkuDetails(skuDetails)
										.build();
								mBillingClient.launchBillingFlow(MainActivity.this, billingFlowParams).getResponseCode();
							}
						}
					}
				});
	}

	/**
	 * Reads the purchases cached by the billing client for in-app products. It can only set the
	 * flag to true and never clears it, so a stored true stays even if no purchase is returned.
	 */
	private void queryPurchases() {
		Purchase.PurchasesResult queryResult = mBillingClient.queryPurchases(BillingClient.SkuType.INAPP);
		if (queryResult != null) {
			List<Purchase> purchasesList = queryResult.getPurchasesList();
			if (purchasesList != null && !purchasesList.isEmpty()) {
				for (Purchase purchase : purchasesList) {
					if (purchase.getSku().equals(PrefManager.REMOVE_ADS_PRODUCT_ID)) {
						prefManager.setvalue(true);
					}
				}
			}
		}
	}

	@Override
	public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
		// OK passes each purchase to handlePurchase. USER_CANCELED does nothing, and any response
		// code not listed here is ignored.
		if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
			if (purchases != null) {
				for (Purchase purchase : purchases) {
					handlePurchase(purchase);
				}
			}
		} else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
		} else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
			// An already-owned item is treated as a completed purchase: the flag is set and the ad
			// views are hidden right away.
			prefManager.setvalue(true);
			HideViews();
		}
	}

	/**
	 * Only PURCHASED purchases are handled, so pending ones are left alone until a later update.
	 * Unacknowledged purchases are acknowledged, and the flag is set only when that call returns
	 * OK.
	 */
	private void handlePurchase(Purchase purchase) {
		if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
			AcknowledgePurchaseResponseListener acknowledgePurchaseResponseListener = new AcknowledgePurchaseResponseListener() {
				@Override
				public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
					Log.e("result", billingResult.getResponseCode() + "::" + billingResult.getDebugMessage());
					// This path sets the flag for the acknowledged purchase without checking its
					// SKU; the already-acknowledged branch below does check the SKU.
					if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
						prefManager.setvalue(true);
						HideViews();
					}
				}
			};
			if (!purchase.isAcknowledged()) {
				AcknowledgePurchaseParams acknowledgePurchaseParams =
						AcknowledgePurchaseParams.newBuilder()
								.setPurchaseToken(purchase.getPurchaseToken())
								.build();
				mBillingClient.acknowledgePurchase(acknowledgePurchaseParams, acknowledgePurchaseResponseListener);
			} else {
				if (purchase.getSku().equals(PrefManager.REMOVE_ADS_PRODUCT_ID)) {
					prefManager.setvalue(true);
					HideViews();
				}
			}
		}
	}

	/**
	 * Collapses the banner container and the remove-ads tile with GONE, so the rest of the layout
	 * reclaims their space.
	 */
	private void HideViews() {
		layout.setVisibility(View.GONE);
		lin_remove_ads.setVisibility(View.GONE);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every return to this screen, so the remove-ads tile reflects the stored flag
		// even after a purchase finished elsewhere. Only the tile is toggled here, not the banner
		// container.
		if (prefManager.getvalue()) {
			lin_remove_ads = findViewById(R.id.lin_remove_ads);
			lin_remove_ads.setVisibility(View.GONE);
		} else {
			lin_remove_ads = findViewById(R.id.lin_remove_ads);
			lin_remove_ads.setVisibility(View.VISIBLE);
		}
	}
}
