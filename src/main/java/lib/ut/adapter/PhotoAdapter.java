package lib.ut.adapter;

import lib.ut.R;
import lib.ut.viewholder.PhotoViewHolder;
import lib.ut.model.Photo;
import lib.adapter.SingleTypeAdapter;

/**
 * Binds Photo items to thumbnail rows. Each image loads from the photo id at a fixed size, and a
 * select icon shows for photos flagged as selected.
 */
public class PhotoAdapter extends SingleTypeAdapter<Photo, PhotoViewHolder> {

    /**
     * 60 dp converted to pixels; thumbSize starts at the same value, so both resize arguments are
     * equal.
     */
    private int defaultThumbSize = dpToPx(60.0F);
    private int thumbSize = defaultThumbSize;

    @Override
    public int getLayoutRes() {
        return R.layout.layout_item_photo_item;
    }

    @Override
    protected void bindView(int position, PhotoViewHolder holder) {
        Photo photo = getItem(position);
        holder.getPhoto()
                .url(photo.getString(Photo.PhotoField.id))
                .loadType(0)
                .resize(thumbSize, defaultThumbSize)
                .placeholder(R.mipmap.ic_pic_def)
                .load();

        // A photo without a selected field counts as unselected, and its icon is hidden.
        boolean isSelected = photo.getBoolean(Photo.PhotoField.selected, false);
        if (isSelected) {
            showView(holder.getPhotoSelectIcon());
        } else {
            goneView(holder.getPhotoSelectIcon());
        }
    }
}
