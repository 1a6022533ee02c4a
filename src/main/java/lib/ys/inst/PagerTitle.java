package lib.ys.inst;

import lib.ys.model.JsonModel;

/**
 * A pager tab's id and name.
 */
public class PagerTitle extends JsonModel<PagerTitle.PagerTitleField> {

    /**
     * The constant names are the JSON keys; renaming one stops that key parsing.
     */
    public enum PagerTitleField {
        id,
        name
    }
}
