package lib.ut.model;

import lib.ys.model.JsonModel;

/**
 * Picture with only a url field.
 */
public class Pic extends JsonModel<Pic.PicField> {
	public static enum PicField {
		url
	}
}
