/*
 * JSON model of an order: times, titles in two languages, amounts, status fields and an addon
 * entry held as a Demand.
 */
package lib.ut.model.order;

import lib.ut.model.Demand;
import lib.ys.model.JsonModel;
import lib.ys.annotation.ComponentType;

public class Order extends JsonModel<Order.OrderField> {

    public static enum OrderField {
        order_id
        , c_time
        , pay_time
        , confirm_time
        , demand_title_cn
        , demand_title_en
        , cny_amount
        , home_amount
        , amount_detail
        , pay_status
        , confirm_status
        , order_type
        , original_price
        , discount
        , huodong_desc
        , nation_code_en
        , @ComponentType(component = Demand.class)
        addon
    }

    public Demand getAddon() {
        // The cast relies on the addon value being a Demand, as the field's ComponentType
        // annotation declares.
        return (Demand) getObject(OrderField.addon);
    }
}
