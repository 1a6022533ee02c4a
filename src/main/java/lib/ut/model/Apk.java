/*
 * JSON model with keys for an app package entry, including its download URL and a forced-update
 * flag.
 */
package lib.ut.model;

import lib.ys.model.JsonModel;

public class Apk extends JsonModel<Apk.ApkField>{

	public static enum ApkField {
		name,
		version,
		version_description_cn,
		version_description_en,
		url,
		app_type,
		is_force_update
	}
}
