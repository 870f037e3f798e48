// Stand-in for Google Play Billing's SkuDetailsParams: the products to look up.
package com.android.billingclient.api;

import java.util.List;

public class SkuDetailsParams {
	List<String> skus;

	public static Builder newBuilder() {
		return new Builder();
	}

	public static class Builder extends SkuDetailsParams {
		public Builder setSkusList(List<String> skus) {
			this.skus = skus;
			return this;
		}

		public Builder setType(String skuType) {
			return this;
		}

		public SkuDetailsParams build() {
			return this;
		}
	}
}
