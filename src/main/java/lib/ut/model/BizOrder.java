/*
 * JSON model for a business order with its status, descriptions and linked demand service.
 */
package lib.ut.model;

import lib.ys.model.JsonModel;

public class BizOrder extends JsonModel<BizOrder.BizOrderField> {
	public static enum BizOrderField {
		id,
		title,
		business_demand_status,
		c_time,
		desc_translate,
		desc,
		demand_service_id,
		country_id;
	}
}
