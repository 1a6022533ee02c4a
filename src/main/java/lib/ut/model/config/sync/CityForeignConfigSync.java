/*
 * Runs the same sync flow as the city variant for foreign cities, with its own timestamp key,
 * bundled resource and preference store; parsing goes through the option-type parser.
 */
package lib.ut.model.config.sync;

import android.util.Log;

import lib.b.b.HttpRequest;
import lib.ut.R;
import lib.ut.api.ApiRequests;
import lib.ut.api.ResponseParser;
import lib.ut.prefs.ConfigPrefs;
import lib.ut.prefs.city.ForeignCityPrefs;
import lib.ys.preference.BasePreferences;

import org.json.JSONException;

public class CityForeignConfigSync extends ConfigSyncBase {
    @Override
    protected void applyConfig(String text) throws JSONException {
        // Any parse failure is logged with the raw text and rethrown as JSONException, the only
        // checked exception the signature allows; String.valueOf turns a null message into "null".
        try {
			ResponseParser.parseOptionTypes(text);
		} catch (Exception e) {
			Log.e(tag, " text " + text);
			e.printStackTrace();
			throw new JSONException(String.valueOf(e.getMessage()));
		}
    }

    @Override
    protected int getConfigResId() {
        return R.raw.config_city_foreign;
    }

    @Override
    protected HttpRequest createRequest() {
        return ApiRequests.getForeignCitiesRequest(ConfigPrefs.getInstance().getString(getTimestampKey()));
    }

    @Override
    protected String getTimestampKey() {
        return "timestamp_city_foreign";
    }

    @Override
    protected BasePreferences getStore() {
        return ForeignCityPrefs.getInstance();
    }
}
