package ut.co.parser;

import org.json.JSONException;

import lib.ut.api.ResponseParser;
import lib.ut.net.response.ListResponse;
import lib.ut.net.response.ObjectResponse;
import ut.co.model.Banner;
import ut.co.model.BannerAction;
import ut.co.model.FourInvestAndTrade;
import ut.co.model.Headline;
import ut.co.model.Invite;
import ut.co.model.InviteResult;
import ut.co.model.MainSplashAd;
import ut.co.model.ServiceWindow;

/**
 * The app's own replies: the lists come under "data", an invite's result at the top level.
 */
public class ApiParser extends ResponseParser {

    public static ListResponse<MainSplashAd> parseMainSplashAd(String text) throws JSONException {
        return parseListByKey(text, MainSplashAd.class, DataKeys.KEY_DATA);
    }

    public static ObjectResponse<Banner> parseBanners(String content) throws JSONException {
        return parseListOrError(content, Banner.class, DataKeys.KEY_DATA);
    }

    public static ObjectResponse<BannerAction> parseBannerActions(String content) throws JSONException {
        return parseListOrError(content, BannerAction.class, DataKeys.KEY_DATA);
    }

    public static ObjectResponse<Headline> parseHeadlines(String content) throws JSONException {
        return parseListOrError(content, Headline.class, DataKeys.KEY_DATA);
    }

    public static ObjectResponse<FourInvestAndTrade> parseFourInvestAndTrades(String content) throws JSONException {
        return parseListOrError(content, FourInvestAndTrade.class, DataKeys.KEY_DATA);
    }

    public static ObjectResponse<ServiceWindow> parseServiceWindows(String content) throws JSONException {
        return parseListOrError(content, ServiceWindow.class, DataKeys.KEY_DATA);
    }

    public static ObjectResponse<Invite> parseInvites(String content) throws JSONException {
        return parseListOrError(content, Invite.class, DataKeys.KEY_DATA);
    }

    public static ListResponse<InviteResult> parseInviteResult(String content) throws JSONException {
        return parseList(content, InviteResult.class);
    }
}
