/*
 * Global configuration variant of the shared sync: parses with parseGlobalConfig and a true flag,
 * falls back to R.raw.config, keeps its timestamp under "timestamp_gl" and its saved text in
 * GlPrefs.
 */
package lib.ut.model.config.sync;

import lib.b.b.HttpRequest;
import lib.ut.R;
import lib.ut.api.ApiRequests;
import lib.ut.api.ResponseParser;
import lib.ut.prefs.ConfigPrefs;
import lib.ut.prefs.city.GlPrefs;
import lib.ys.preference.BasePreferences;

import org.json.JSONException;

public class GlobalConfigSync extends ConfigSyncBase {
    @Override
    protected void applyConfig(String text) throws JSONException {
        ResponseParser.parseGlobalConfig(text, true);
    }

    @Override
    protected int getConfigResId() {
        return R.raw.config;
    }

    @Override
    protected HttpRequest createRequest() {
        // Sends the last accepted global timestamp, so the server can tell which version is
        // already held.
        return ApiRequests.initConfigRequest(ConfigPrefs.getInstance().getString(getTimestampKey()));
    }

    @Override
    protected String getTimestampKey() {
        return "timestamp_gl";
    }

    @Override
    protected BasePreferences getStore() {
        return GlPrefs.getInstance();
    }
}
