package lib.ut.model;

import lib.ys.model.JsonModel;

/**
 * Fields of a local photo entry.
 */
public class Photo extends JsonModel<Photo.PhotoField> {
	public static enum PhotoField {
		id,
		path,
		selected
	}
}
