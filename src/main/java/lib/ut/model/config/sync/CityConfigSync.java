/*
 * Keeps city option groups current: the shared base applies the text saved in CityPrefs or the
 * bundled city resource, then requests newer data, sending the last accepted city timestamp, and
 * saves any newer response that parses.
 */
package lib.ut.model.config.sync;

import lib.b.b.HttpRequest;
import lib.ut.R;
import lib.ut.api.ApiRequests;
import lib.ut.api.ResponseParser;
import lib.ut.prefs.ConfigPrefs;
import lib.ut.prefs.city.CityPrefs;
import lib.ys.preference.BasePreferences;

import org.json.JSONException;

public class CityConfigSync extends ConfigSyncBase {
    @Override
    protected void applyConfig(String text) throws JSONException {
        ResponseParser.parseOptionGroups(text);
    }

    @Override
    protected int getConfigResId() {
        return R.raw.config_city;
    }

    @Override
    protected HttpRequest createRequest() {
        // The timestamp sent is the one parseResponse stores under this same key after a newer
        // response has been applied.
        return ApiRequests.getCitiesRequest(ConfigPrefs.getInstance().getString(getTimestampKey()));
    }

    @Override
    protected String getTimestampKey() {
        return "timestamp_city";
    }

    @Override
    protected BasePreferences getStore() {
        return CityPrefs.getInstance();
    }
}
