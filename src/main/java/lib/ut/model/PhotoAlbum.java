package lib.ut.model;

import lib.ys.model.JsonModel;

/**
 * Fields of a photo album entry.
 */
public class PhotoAlbum extends JsonModel<PhotoAlbum.PhotoAlbumField> {
	public static enum PhotoAlbumField {
		name,
		count,
		photos,
		firstPhotoId
	}
}
