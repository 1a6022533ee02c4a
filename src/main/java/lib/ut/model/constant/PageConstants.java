/*
 * Seven page identifier strings, each the snake_case form of its field name, for example servHall
 * is serv_hall.
 */
package lib.ut.model.constant;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface PageConstants {
    String demandEdit = "demand_edit";
    String profile = "profile";
    String servHall = "serv_hall";
    String chatAv = "chat_av";
    String chatServUm = "chat_serv_um";
    String vipCountries = "vip_countries";
    String mainCalc = "main_calc";
}
