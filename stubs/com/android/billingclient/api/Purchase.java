// Stand-in for Google Play Billing's Purchase; its token is the product id.
package com.android.billingclient.api;

import java.util.List;

public class Purchase {

	public interface PurchaseState {
		int PURCHASED = 1;
	}

	public static class PurchasesResult {
		private final List<Purchase> purchases;

		PurchasesResult(List<Purchase> purchases) {
			this.purchases = purchases;
		}

		public List<Purchase> getPurchasesList() {
			return purchases;
		}
	}

	private final String sku;
	private final boolean acknowledged;

	Purchase(String sku, boolean acknowledged) {
		this.sku = sku;
		this.acknowledged = acknowledged;
	}

	public String getSku() {
		return sku;
	}

	public String getPurchaseToken() {
		return sku;
	}

	public int getPurchaseState() {
		// Always PURCHASED in this stub; the real Purchase can also report PENDING.
		return PurchaseState.PURCHASED;
	}

	public boolean isAcknowledged() {
		return acknowledged;
	}
}
