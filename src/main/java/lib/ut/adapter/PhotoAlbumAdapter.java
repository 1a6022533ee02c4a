package lib.ut.adapter;

import lib.ut.R;
import lib.ut.viewholder.AlbumViewHolder;
import lib.ut.model.PhotoAlbum;
import lib.adapter.SingleTypeAdapter;

/**
 * Lists photo albums; each row shows a thumbnail of the album's first photo, the album name and a
 * photo-count line.
 */
public class PhotoAlbumAdapter extends SingleTypeAdapter<PhotoAlbum, AlbumViewHolder> {

    /**
     * 66 dp converted to pixels; thumbSize starts at the same value, so both resize arguments are
     * equal.
     */
    private int defaultThumbSize = dpToPx(66.0F);
    private int thumbSize = defaultThumbSize;

    @Override
    public int getLayoutRes() {
        return R.layout.layout_item_photo_album;
    }

    @Override
    protected void bindView(int position, AlbumViewHolder holder) {
        PhotoAlbum album = getItem(position);
        String pic = album.getString(PhotoAlbum.PhotoAlbumField.firstPhotoId);
        holder.getAlbumItemImage()
                .url(pic)
                .resize(thumbSize, defaultThumbSize)
                .placeholder(R.mipmap.ic_pic_def)
                .load();
        holder.getAlbumItemName().setText(album.getString(PhotoAlbum.PhotoAlbumField.name));
        // The count goes into the photo_count format resource as a string argument, so the wording
        // around the number comes from that resource.
        holder.getAlbumItemNumber()
                .setText(getContext().getString(R.string.photo_count,
                        album.getString(PhotoAlbum.PhotoAlbumField.count)));
    }
}
