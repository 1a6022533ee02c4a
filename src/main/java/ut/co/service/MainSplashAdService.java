/*
 * Runs when the service receives an intent: it requests the splash ad config, parses it into a
 * MainSplashAd, then reads the en and cn image url lists from it. For each list, it issues one
 * download request per url whose file is absent from that locale's splash directory. Download
 * responses are not parsed; only their progress is logged.
 */
package ut.co.service;

import android.content.Intent;

import java.io.File;
import java.util.List;

import lib.b.b.HttpResponse;
import lib.ut.api.ApiRequests;
import lib.ut.net.response.ListResponse;
import lib.ut.service.ServiceWithBus;
import lib.ut.util.DownloadDirs;
import lib.ys.Logger;

import org.json.JSONException;

import ut.co.model.MainSplashAd;
import ut.co.parser.ApiParser;

/**
 * Fetches the splash ad config and downloads any images that are not cached locally yet.
 */
public class MainSplashAdService extends ServiceWithBus {

	private final int loadRequest = 0;
	private final int cacheRequest = 1;

	@Override
	protected void handleIntent(Intent intent) {
		// Each intent triggers a fresh config fetch, whose result comes back through parseResponse
		// and then onSuccess with id 0.
		request(loadRequest, ApiRequests.flashRequest());
	}

	@Override
	public Object parseResponse(int reqId, HttpResponse hr) throws JSONException {
		Logger.debug(tag, hr.getContent());
		switch (reqId) {
		case loadRequest:
			// Only the config response is parsed; any other request id returns null.
			return ApiParser.parseMainSplashAd(hr.getContent());

		case cacheRequest:
			break;
		}
		return null;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onSuccess(int reqId, Object data) {
		switch (reqId) {
		case loadRequest:
			ListResponse lr = (ListResponse) data;
			if (lr.isSuccess()) {
				MainSplashAd ad = (MainSplashAd) (lr.getData());
				List<String> enList = (List<String>) ad.getObject(MainSplashAd.MainSplashAdLocale.en);
				List<String> cnList = (List<String>) ad.getObject(MainSplashAd.MainSplashAdLocale.cn);

				downloadMissing(enList, DownloadDirs.getEnSplashDir());
				downloadMissing(cnList, DownloadDirs.getCnSplashDir());
			}
			break;
		}
	}

	@Override
	public void onProgress(int reqId, float progress, long speed) {
		super.onProgress(reqId, progress, speed);
		// Progress is logged only for download requests, not for the config load.
		if (reqId != loadRequest) {
			Logger.debug(tag, "progress ===== " + progress);
		}
	}

	/**
	 * Downloads every url whose file name does not exist in the given directory yet.
	 * Download request ids start at 1 so they never collide with the load request.
	 */
	private void downloadMissing(List<String> list, String dir) {
		if (list == null || list.isEmpty()) {
			return;
		}

		for (int i = 0; i < list.size(); i++) {
			String url = list.get(i);

			String localPath = dir + url.substring(url.lastIndexOf("/") + 1, url.length());

			File file = new File(localPath);
			if (!file.exists()) {
				// The request id is the list index plus one, so the first url of either list uses
				// id 1.
				request(i + 1, ApiRequests.newRequest(url, dir, file.getName()).build());
			}
		}
	}
}
