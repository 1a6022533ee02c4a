package lib.ut.adapter;

import lib.ut.viewholder.BlankViewHolder;
import lib.ut.model.Language;
import lib.adapter.SingleTypeAdapter;
import lib.ys.util.StringUtils;

/**
 * Adapter for Language items that uses a BlankViewHolder and layout resource id 0; bindView reads
 * each item's language_name and tests it for emptiness.
 */
public class LanguageAdapter extends SingleTypeAdapter<Language, BlankViewHolder> {
    @Override
    public int getLayoutRes() {
        return 0;
    }

    @Override
    protected void bindView(int position, BlankViewHolder holder) {
        Language language = getItem(position);
        String name = language.getString(Language.LanguageField.language_name);
        if (StringUtils.isEmpty(name)) {

        } else {

        }
    }
}
