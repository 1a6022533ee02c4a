package ut.co.model;

import lib.ys.model.JsonModel;

public class FourInvestAndTrade extends JsonModel<FourInvestAndTrade.FourInvestAndTradeField> {

    public enum FourInvestAndTradeField {
        pic,
        content,
        c_time,
        url
    }
}
