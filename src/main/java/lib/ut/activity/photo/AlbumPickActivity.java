/*
 * Lists the device's photo albums, built by grouping one MediaStore image query by bucket. Tapping
 * an album reuses the launching intent, adds the chosen album, and starts PhotoPickActivity for a
 * result. An OK result from that pick is handed back to this activity's caller unchanged, and this
 * activity finishes.
 */
package lib.ut.activity.photo;

import android.content.Intent;
import android.database.Cursor;
import android.provider.MediaStore;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lib.ut.AppResources;
import lib.app.activity.base.GenericActivity;
import lib.ut.adapter.PhotoAlbumAdapter;
import lib.ut.model.Photo;
import lib.ut.model.PhotoAlbum;
import lib.ys.Logger;
import lib.adapter.BaseListAdapter;
import lib.adapter.ItemGroup;
import lib.ys.adapter.interfaces.WidgetAdapter;

public class AlbumPickActivity extends GenericActivity<PhotoAlbum> {
	/**
	 * This request code is the only one checked in onActivityResult.
	 */
	private static final int REQUEST_PICK_PHOTO = 0x9001;

	@Override
	public WidgetAdapter getAdapter() {
		return createAdapter();
	}

	@Override
	public void initData() {
		// Albums are loaded on the calling thread during initData.
		List<PhotoAlbum> photoAlbums = loadAlbums();
		setItems(photoAlbums);
	}

	@Override
	public void initTitle() {
		findTextView(AppResources.StringRes.title_album);
		injectViews();
	}

	@Override
	public BaseListAdapter<PhotoAlbum, ? extends ItemGroup> createAdapter() {
		return new PhotoAlbumAdapter();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled pick leaves this screen open, so another album can be chosen.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
				case REQUEST_PICK_PHOTO:
					setResult(RESULT_OK, data);
					finish();
					break;
			}
		}
	}

	@Override
	public void onItemClicked(View v, int pos) {
		// Reusing the launching intent carries its extras, such as "pic_count", through to
		// PhotoPickActivity along with the album.
		Intent intent = getIntent();
		intent.setClass(this, PhotoPickActivity.class);
		intent.putExtra("photoAlbum", getItem(pos));
		startActivityForResult(intent, REQUEST_PICK_PHOTO);
	}

	/**
	 * Queries all external images, newest taken first, and groups them by bucket id. Example: rows
	 * A (bucket 1), B (bucket 2), C (bucket 1) give a bucket 1 album with count 2, photos [A, C]
	 * and first photo id A, plus a bucket 2 album with count 1. Because of the sort order, each
	 * album's first photo is its newest.
	 */
	private List<PhotoAlbum> loadAlbums() {
		List<PhotoAlbum> systemPhotoAlbumList = new ArrayList<>();
		Cursor cursor = null;
		try {
			cursor = MediaStore.Images.Media.query(
					getContentResolver(), MediaStore.Images.Media.EXTERNAL_CONTENT_URI, albumProjection(),
					"", "datetaken desc");
			// photos are grouped into albums by bucket id
			Map<String, PhotoAlbum> globalBucket = new HashMap<>();
			while (cursor.moveToNext()) {
				// Column indexes follow albumProjection: 0 is the id, 1 the data path, 2 the
				// bucket id and 3 the bucket name.
				String photoId = cursor.getString(0);
				String path = cursor.getString(1);
				String bucketId = cursor.getString(2);
				String bucketName = cursor.getString(3);
				PhotoAlbum photoAlbum;
				if (!globalBucket.containsKey(bucketId)) {
					photoAlbum = new PhotoAlbum();
					photoAlbum.setField(PhotoAlbum.PhotoAlbumField.name, bucketName);
					// The count starts at 1 for the row that creates the album and rises by one
					// for each later row, so it always equals the size of the photos list.
					photoAlbum.setField(PhotoAlbum.PhotoAlbumField.count, 1);
					photoAlbum.setField(PhotoAlbum.PhotoAlbumField.photos, new ArrayList<Photo>());
					photoAlbum.setField(PhotoAlbum.PhotoAlbumField.firstPhotoId, photoId);
					globalBucket.put(bucketId, photoAlbum);
				} else {
					photoAlbum = globalBucket.get(bucketId);
					int old = photoAlbum.getInt(PhotoAlbum.PhotoAlbumField.count);
					photoAlbum.setField(PhotoAlbum.PhotoAlbumField.count, old + 1);
				}
				Photo p = new Photo();
				p.setField(Photo.PhotoField.id, photoId);
				p.setField(Photo.PhotoField.path, path);
				photoAlbum.<List<Photo>>getField(PhotoAlbum.PhotoAlbumField.photos).add(p);

			}
			// Albums come out in HashMap key order, not in date order.
			for (String id : globalBucket.keySet()) {
				systemPhotoAlbumList.add(globalBucket.get(id));
			}
		} catch (Exception e) {
			// Any exception is logged, and the method returns the list built so far. That list is
			// empty unless the failure happened during the final copy.
			Logger.logError(TAG, "getSystemPhotoAlbum", e);
		} finally {
			try {
				if (cursor != null) {
					// Closing in finally releases the cursor on both the normal and the failing
					// path.
					cursor.close();
				}
			} catch (Exception e) {
				Logger.logError(TAG, "getSystemPhotoAlbum", e);
			}
		}
		return systemPhotoAlbumList;
	}

	private String[] albumProjection() {
		String[] projection = {
				MediaStore.Images.Media._ID,
				MediaStore.Images.Media.DATA,
				MediaStore.Images.Media.BUCKET_ID,
				MediaStore.Images.Media.BUCKET_DISPLAY_NAME};
		return projection;
	}
}
