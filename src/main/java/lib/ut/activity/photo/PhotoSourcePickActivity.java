/*
 * Offers two image sources on a full-screen page: the camera or the album. Each tap first requests
 * the needed permissions. If requestPermission returns true the action runs at once; otherwise
 * onPermissionResult runs it once permission is granted, or shows a toast when it is denied. The
 * camera path has the camera app write to a file from DownloadDirs through a FileProvider URI, and
 * on OK returns that single path under "images". The album path forwards the launching intent to
 * AlbumPickActivity and passes its result straight back. photoFile is kept in the saved instance
 * state so the camera result can still find the file after the activity is recreated.
 */
package lib.ut.activity.photo;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.View;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import lib.ut.AppResources;
import lib.ut.BaseApp;
import lib.app.activity.base.PlainActivity;
import lib.ut.util.DownloadDirs;
import lib.ys.Logger;
import lib.ys.util.DeviceInfo;

public class PhotoSourcePickActivity extends PlainActivity {

    /**
     * Bundle key under which the camera output path survives recreation.
     */
    private static final String KEY_PATH = "path";
    /**
     * The camera flow uses REQUEST_PICK_ALBUM both as its permission code and as its activity
     * request code. The album flow uses REQUEST_PERMISSION_READ for permission and
     * REQUEST_TAKE_PHOTO for the activity. onPermissionResult and onActivityResult match on these
     * same pairings, so any renumbering must keep them consistent.
     */
    private static final int REQUEST_PICK_ALBUM = 101;
    private static final int REQUEST_PERMISSION_READ = 102;
    private static final int REQUEST_TAKE_PHOTO = 100;
    /**
     * Set by takePhoto, restored from saved state, and read by saveCapturedImage to build the
     * result.
     */
    private File photoFile;
    String photoPath;

    @Override
    public int getContentViewId() {
        return AppResources.Layout.activity_global_source_pick;
    }

    @Override
    public void initData() {
    }

    @Override
    public void initViews() {
    }

    @Override
    public void initListeners() {
        bindClick(AppResources.Id.pic_source_tv_take);
        bindClick(AppResources.Id.pic_source_tv_photo);
        initSourceView();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == AppResources.Id.pic_source_tv_take) {
            // The camera flow needs both camera and storage-read permission. When they are not
            // granted yet, the outcome arrives in onPermissionResult under REQUEST_PICK_ALBUM.
            if (requestPermission(REQUEST_PICK_ALBUM, new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE})) {
                takePhoto();
            }
        } else if (id == AppResources.Id.pic_source_tv_photo) {
            if (requestPermission(REQUEST_PERMISSION_READ, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE})) {
                pickFromAlbum();
            }
        }
    }

    /**
     * The choices sit at the bottom of a full-screen page; a tap beside them closes it unpicked.
     */
    private void initSourceView() {
        getDecorLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void takePhoto() {
        // If no installed app can handle the capture intent, the tap does nothing.
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Ensure that there's a camera activity to handle the intent
        if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
            // Create the File where the photo should go
            try {
                // On IOException the trace is printed and photoFile keeps its earlier value, which
                // is null on a first attempt and stops the launch below.
                photoFile = DownloadDirs.createImageFile(this);
                photoPath = photoFile.getAbsolutePath();
                Log.e(TAG, "mCurrentPhotoPath " + photoPath);
            } catch (IOException ex) {
                // Error occurred while creating the File
                ex.printStackTrace();
            }
            // Continue only if the File was successfully created
            if (photoFile != null) {
                Uri photoURI = null;
                // The FileProvider authority is chosen by BaseApp.getUserType(). getUriForFile
                // throws if the authority or file path is not configured for a provider.
                if ("provider".equals(BaseApp.getUserType())) {
                    photoURI = FileProvider.getUriForFile(PhotoSourcePickActivity.this, "yt.biz.app.fileprovider", photoFile);
                } else {
                    photoURI = FileProvider.getUriForFile(PhotoSourcePickActivity.this, "yt.co.app.fileprovider", photoFile);
                }
                Log.e(TAG, "photoURI:" + photoURI.toString());

                // With EXTRA_OUTPUT set, the camera app writes the image to this URI. That is why
                // the result is built from photoFile rather than from the returned intent.
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                startActivityForResult(takePictureIntent, REQUEST_PICK_ALBUM);
            }
        }
    }

    private boolean startCameraIntent(File outFile, int reqCode) {
        boolean result = false;
        if (outFile != null) {
            try {
                final Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                final Uri fileUri = Uri.fromFile(outFile);
                cameraIntent.putExtra("orientation", 0);
                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
                startActivityForResult(cameraIntent, reqCode);
                result = true;
            } catch (Exception e) {
                Logger.logError(TAG, "startCameraActivityForResult", e);
            }
        }
        return result;
    }


    private void pickFromAlbum() {
        // The album is opened only when external storage is mounted; otherwise a toast is shown.
        if (DeviceInfo.isExternalStorageMounted()) {
            // Reusing the launching intent passes its extras, such as "pic_count", down through
            // AlbumPickActivity to PhotoPickActivity.
            Intent intent = getIntent();
            intent.setClass(this, AlbumPickActivity.class);
            startActivityForResult(intent, REQUEST_TAKE_PHOTO);
        } else {
            showToast(AppResources.StringRes.toast_sd_card_no_found);
        }
    }

    @Override
    public void onPermissionResult(int request, int pmRequest) {
        // Every outcome other than PERMISSION_GRANTED, including unexpected values, shows a toast
        // explaining the missing permission.
        if (request == REQUEST_PICK_ALBUM) {
            switch (pmRequest) {
                case PackageManager.PERMISSION_GRANTED:
                    takePhoto();
                    break;
                case PackageManager.PERMISSION_DENIED:
                default:
                    showToast(AppResources.StringRes.toast_please_granted_camera_permission);
                    break;
            }
        } else if (request == REQUEST_PERMISSION_READ) {
            switch (pmRequest) {
                case PackageManager.PERMISSION_GRANTED:
                    pickFromAlbum();
                    break;
                case PackageManager.PERMISSION_DENIED:
                default:
                    showToast(AppResources.StringRes.toast_please_granted_read_external_storage_permission);
                    break;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled result leaves this page open, so the user can choose again.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_TAKE_PHOTO:
                    // The album result already carries the "images" list from PhotoPickActivity
                    // and is forwarded as is.
                    setResult(RESULT_OK, data);
                    finish();
                    break;
                case REQUEST_PICK_ALBUM:
                    // The camera returns no path, so saveCapturedImage builds a one-item "images"
                    // list from photoFile, giving the caller the same shape as the album result.
                    saveCapturedImage();
                    finish();
                    break;
            }
        }
    }

    private void saveCapturedImage() {
        try {
            Intent intent = new Intent();
            ArrayList<String> arrayList = new ArrayList<>();
            // If photoFile is null, the exception is caught and logged and no result is set, so
            // the caller receives the default RESULT_CANCELED when the activity finishes.
            arrayList.add(photoFile.getAbsolutePath());
            intent.putStringArrayListExtra("images", arrayList);
            setResult(RESULT_OK, intent);
        } catch (Exception e) {
            Logger.logError(TAG, "saveImageFromCamera", e);
        }
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saving the path is needed because the activity can be destroyed while the camera app is
        // in the foreground.
        if (photoFile != null) {
            outState.putString(KEY_PATH, photoFile.getAbsolutePath());
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // A missing key leaves photoFile unchanged.
        String filePath = savedInstanceState.getString(KEY_PATH);
        if (filePath != null) {
            photoFile = new File(filePath);
        }
    }
}
