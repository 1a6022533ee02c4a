/*
 * JSON model holding a trial price and a normal price.
 */
package lib.ut.model;

import lib.ys.model.JsonModel;

public class CountryPrice extends JsonModel<CountryPrice.CountryPriceField> {
	
	public static enum CountryPriceField {
		// 试用价格
		trial_price,
		// 普通价格
		normal_price
	}
}
