/*
 * JSON model holding a company name, bank name and bank account.
 */
package lib.ut.model;

import lib.ys.model.JsonModel;

public class Cba extends JsonModel<Cba.CbaField> {

	public static enum CbaField {
		company_name,
		bank_name,
		bank_account
	}
}
