/*
 * Extends JsonModel keyed by the UploadField constants id and url.
 */
package lib.ut.model;

import lib.ys.model.JsonModel;

public class UploadResult extends JsonModel<UploadResult.UploadField> {

    public enum UploadField {
        id,
        url
    }

}
