/*
 * JSON model for a demand with its status, descriptions, budget and timing, plus nested user info,
 * services and pictures.
 */
package lib.ut.model;

import lib.ys.model.JsonModel;
import lib.ys.annotation.ComponentType;
import lib.ys.annotation.TypeDefault;

public class Demand extends JsonModel<Demand.DemandField> {

	public static enum DemandField {
		id, 
		uid, 
		demand_category_id, 
		demand_status_id, 
		title, 
		desc, 
		desc_translate, 
		voice_url, 
		budget, 
		im_id, 
		c_time, 
		u_time, 
		state, 
		country_id, 
		end_time, 
		is_have_sev,
		/**
		 * Annotated with Profile as its component type.
		 */
		@ComponentType(component = Profile.class)
		user_info, 
		
		/**
		 * Annotated with DemandServ as its default type.
		 */
		@TypeDefault(type = DemandServ.class)
		services,
		
		/**
		 * Annotated with Pic as its default type.
		 */
		@TypeDefault(type = Pic.class)
		pics
	}
}
