/*
 * Shows a grid of photos for multi-selection up to a limit. The photos come from the album in the
 * intent, or, if none is given, from a MediaStore query of all external images, newest added
 * first. Each tap toggles the selected flag on a Photo and keeps selectedPaths in step with it.
 * The title bar's complete button returns the selected paths under "images" with RESULT_OK, but
 * refuses an empty selection with a toast.
 */
package lib.ut.activity.photo;

import android.content.Intent;
import android.database.Cursor;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import java.util.ArrayList;
import java.util.List;

import lib.ut.AppResources;
import lib.app.activity.base.BaseActivity;
import lib.ut.adapter.PhotoAdapter;
import lib.ut.model.Photo;
import lib.ut.model.PhotoAlbum;

public class PhotoPickActivity extends BaseActivity {
	/**
	 * Holds paths in tap order. Each entry matches a Photo whose selected flag is true.
	 */
	private ArrayList<String> selectedPaths;
	private GridView mGvPhotos;
	private int maxCount;
	private PhotoAdapter mPhotoAdapter;

	@Override
	public void initData() {
		selectedPaths = new ArrayList<>();
		mPhotoAdapter = new PhotoAdapter();
		// The limit comes from "pic_count" and defaults to 9.
		maxCount = getIntent().getIntExtra("pic_count", 9);
		if (getIntent().hasExtra("photoAlbum")) {
			PhotoAlbum photoAlbum = (PhotoAlbum)getIntent().getExtras().get("photoAlbum");
			// The adapter shows the album's own Photo objects, so the selection flags set below
			// are stored on them.
			mPhotoAdapter.setData(photoAlbum.<List<Photo>>getField(PhotoAlbum.PhotoAlbumField.photos));
		} else {
			mPhotoAdapter.setData(loadSystemPhotos());
		}
	}

	@Override
	public void initTitle() {
		setupTitleBar();
		getTitleBar().setTitle(AppResources.StringRes.title_photo);
		getTitleBar().setRightButton(AppResources.StringRes.title_complete, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// An empty selection shows a hint and keeps the screen open.
				if(selectedPaths.isEmpty()){
					showToast(AppResources.StringRes.hint_select);
				}else {
					Intent intent = new Intent();
					intent.putStringArrayListExtra("images", selectedPaths);
					setResult(RESULT_OK, intent);
					finish();
				}

			}
		});
	}

	@Override
	public void initViews() {
		mGvPhotos = (GridView)findView(AppResources.Id.gvPhoto);
	}

	@Override
	public void initListeners() {
		mGvPhotos.setAdapter(mPhotoAdapter);
		mGvPhotos.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Photo photo = mPhotoAdapter.getItem(position);
				// A photo with no selected flag counts as unselected.
				if (photo.getBoolean(Photo.PhotoField.selected, false)) {
					photo.setField(Photo.PhotoField.selected, false);
					selectedPaths.remove(photo.getField(Photo.PhotoField.path));
				} else {
					// Example: with maxCount 9 and nine photos already picked, a tenth tap shows
					// the toast with 9 and returns before marking anything. Deselecting is never
					// blocked.
					if (selectedPaths.size() == maxCount) {
						showToast(getString(AppResources.StringRes.toast_pick_photo_reached_max_limit, maxCount));
						return;
					}
					photo.setField(Photo.PhotoField.selected, true);
					selectedPaths.add(photo.getField(Photo.PhotoField.path));
				}
				// Redraws the grid so the changed selection marks appear.
				mPhotoAdapter.notifyDataSetChanged();
			}
		});
	}

	@Override
	public int getContentViewId() {
		return AppResources.Layout.activity_global_photo_pick;
	}

	/**
	 * Uses the same query pattern as AlbumPickActivity but sorts by DATE_ADDED. Columns 0 and 1
	 * follow photoProjection. On an exception the stack trace is printed and the photos read so
	 * far are returned.
	 */
	private List<Photo> loadSystemPhotos() {
		Cursor cursor = null;
		List<Photo> systemPhotos = new ArrayList<>();
		try {
			cursor = MediaStore.Images.Media.query(
				getContentResolver(), MediaStore.Images.Media.EXTERNAL_CONTENT_URI, photoProjection(),
				"", MediaStore.Images.Media.DATE_ADDED + " DESC");
			while (cursor.moveToNext()) {
				String id = cursor.getString(0);
				String path = cursor.getString(1);
				Photo systemPhoto = new Photo();
				systemPhoto.setField(Photo.PhotoField.id, id);
				systemPhoto.setField(Photo.PhotoField.path, path);
				systemPhotos.add(systemPhoto);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (cursor != null) {
					cursor.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return systemPhotos;
	}

	private String[] photoProjection() {
		String[] projection = {
			MediaStore.Images.Media._ID,
			MediaStore.Images.Media.DATA
		};
		return projection;
	}
}
