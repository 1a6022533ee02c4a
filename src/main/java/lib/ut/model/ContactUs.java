/*
 * JSON model holding a contact telephone number and email.
 */
package lib.ut.model;

import lib.ys.model.JsonModel;

public class ContactUs extends JsonModel<ContactUs.ContactUsField> {
	
	public static enum ContactUsField {
		telephone,
		email
	}
}
