/*
 * JSON model for one service within a demand, with status, amount, timing and contract state, plus
 * its bids.
 */
package lib.ut.model;

import lib.ys.model.JsonModel;
import lib.ys.annotation.TypeDefault;

public class DemandServ extends JsonModel<DemandServ.DemandServField> {
	public static enum DemandServField {
		id, 
		demand_id, 
		service_type_id, 
		service_status_id, 
		c_time, 
		u_time, 
		order_id, 
		amount, 
		start_time,
		duration, 
		pass,
		contract_state,
		
		/**
		 * Annotated with Bid as its default type.
		 */
		@TypeDefault(type = Bid.class)
		bids;
	}
}
