/*
 * JSON model for a bid on a demand service, with amounts, status and order counts.
 */
package lib.ut.model;

import lib.ys.model.JsonModel;
import lib.ys.annotation.ComponentType;

public class Bid extends JsonModel<Bid.BidField> {
	public static enum BidField {
		id, 
		demand_service_id, 
		enterprise_uid, 
		service_provider_uid, 
		amount, 
		amount_rmb, 
		amount_detail, 
		status, 
		u_time, 
		order, 
		order_num, 
		high_praise_num,
		/**
		 * Annotated with Profile as its component type.
		 */
		@ComponentType(component = Profile.class)
		user_info
	}
}
