package lib.ut.model;

import lib.ys.model.JsonModel;

/**
 * Fields of a language entry.
 */
public class Language extends JsonModel<Language.LanguageField> {

	public static enum LanguageField {
		id, 
		language_name, 
		language_code,
		language_pic
	}
}
