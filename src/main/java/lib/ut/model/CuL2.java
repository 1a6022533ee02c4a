/*
 * JSON model holding an id, name, detail and selected flag.
 */
package lib.ut.model;

import lib.ys.model.JsonModel;

public class CuL2 extends JsonModel<CuL2.CustomLevel2Field> {
	public static enum CustomLevel2Field {
		id,
		name,
		detail,
		selected
	}
}
