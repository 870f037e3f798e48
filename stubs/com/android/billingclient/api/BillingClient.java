// Stand-in for Google Play Billing's BillingClient. It answers unpaid: a purchase flow grants nothing
// unless a test's recordPurchase call paid for it. Purchases are kept as product id -> acknowledged.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class BillingClient {

	public interface SkuType {
		String INAPP = "inapp";
	}

	public interface BillingResponseCode {
		int OK = 0;
		int USER_CANCELED = 1;
		int ITEM_ALREADY_OWNED = 7;
	}

	private final SharedPreferences purchases;
	private PurchasesUpdatedListener listener;

	private BillingClient(Context context) {
		purchases = context.getSharedPreferences("billing_stand_in", Context.MODE_PRIVATE);
	}

	public static BillingClient newBuilder(Context context) {
		return new BillingClient(context);
	}

	/** Tests only: records that the user paid for sku, not yet acknowledged. */
	public static void recordPurchase(Context context, String sku) {
		new BillingClient(context).purchases.edit().putBoolean(sku, false).apply();
	}

	public BillingClient enablePendingPurchases() {
		return this;
	}

	public BillingClient setListener(PurchasesUpdatedListener listener) {
		this.listener = listener;
		return this;
	}

	public BillingClient build() {
		return this;
	}

	public void startConnection(BillingClientStateListener stateListener) {
		// Reports OK at once on the caller's thread, whereas the real client connects to Google
		// Play and calls back later.
		stateListener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK));
	}

	public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener responseListener) {
		List<SkuDetails> details = new ArrayList<>();
		for (String sku : params.skus) {
			details.add(new SkuDetails(sku));
		}
		responseListener.onSkuDetailsResponse(new BillingResult(BillingResponseCode.OK), details);
	}

	public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
		String sku = params.skuDetails.getSku();
		// No purchase UI is shown here. The answer comes from the stored record, and the listener
		// is called before this returns.
		int code = !purchases.contains(sku) ? BillingResponseCode.USER_CANCELED
				: purchases.getBoolean(sku, false) ? BillingResponseCode.ITEM_ALREADY_OWNED : BillingResponseCode.OK;
		BillingResult result = new BillingResult(code);
		listener.onPurchasesUpdated(result, code == BillingResponseCode.OK ? Collections.singletonList(new Purchase(sku, false)) : null);
		return result;
	}

	public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener responseListener) {
		purchases.edit().putBoolean(params.purchaseToken, true).apply();
		responseListener.onAcknowledgePurchaseResponse(new BillingResult(BillingResponseCode.OK));
	}

	public Purchase.PurchasesResult queryPurchases(String skuType) {
		List<Purchase> list = new ArrayList<>();
		for (Map.Entry<String, ?> purchase : purchases.getAll().entrySet()) {
			list.add(new Purchase(purchase.getKey(), (Boolean) purchase.getValue()));
		}
		return new Purchase.PurchasesResult(list);
	}
}
