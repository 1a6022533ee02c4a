package ut.co.parser;

import org.json.JSONException;

import lib.ut.api.ResponseParser;
import lib.ut.net.response.ListResponse;

import ut.co.model.MainSplashAd;

/**
 * Parsers of the ut.co screens' replies.
 */
public class ApiParser extends ResponseParser {

    public static ListResponse<MainSplashAd> parseMainSplashAd(String text) throws JSONException {
        return parseListByKey(text, MainSplashAd.class, DataKeys.KEY_DATA);
    }
}
