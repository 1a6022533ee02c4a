/*
 * JSON model with a result field and a duration.
 */
package lib.ut.model;

import lib.ys.model.JsonModel;

public class Captcha extends JsonModel<Captcha.CaptchaField> {

	public static enum CaptchaField {
		ret_result,
		duration
	}
	
}
