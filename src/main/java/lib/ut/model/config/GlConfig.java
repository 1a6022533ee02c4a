/*
 * Holds the global configuration as a JSON model keyed by ConfigType and turns parts of it into
 * id-keyed lookup tables. loadGroups fills four per-child maps from continent groups, and
 * loadServices fills two name maps from the service list and its lower-level entries. The name,
 * currency and price getters read only those maps, so until the matching load method has run they
 * return null, or throw for prices. Every field read of the model goes through the getObject
 * override, which narrows the value to MapList.
 */
package lib.ut.model.config;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import lib.ut.model.ContactUs;
import lib.ut.model.CuL2;
import lib.ut.model.group.Child;
import lib.ut.model.group.Group;
import lib.ys.model.JsonModel;
import lib.ys.model.MapList;
import lib.ys.annotation.ComponentType;

public class GlConfig extends JsonModel<GlConfig.ConfigType> {

    public enum ConfigType {
        company,
        invest,
        demand,
        service,
        continent,
        continent_free,
        
        @ComponentType(component = ContactUs.class)
        contact_us,

        country_unit_price,
    }

    /**
     * The four maps from here down are keyed by child id and written together by loadGroups; a
     * later child with a repeated id replaces the earlier values.
     */
    private HashMap<String, String> childNames = new HashMap<String, String>();

    private HashMap<String, String> childCurrencyCodes = new HashMap<String, String>();

    private HashMap<String, String> selectableCurrencyCodes = new HashMap<String, String>();

    private HashMap<String, Float> youmiPrices = new HashMap<String, Float>();

    /**
     * Top-level service id to name, filled by loadServices.
     */
    private HashMap<String, String> serviceNames = new HashMap<String, String>();

    /**
     * Lower-level entry id to name, filled by loadServices and read only when serviceNames has no
     * match.
     */
    private HashMap<String, String> contactUsNames = new HashMap<String, String>();

    /**
     * The JVM initializes this holder, and so the single instance, on the first getInstance()
     * call, and runs that initialization once even across threads.
     */
    private static class InstanceHolder {
        private static GlConfig instance = new GlConfig();
    }

    private GlConfig() {
    }

    public static GlConfig getInstance() {
        return InstanceHolder.instance;
    }

    public ArrayList<Group> getContinents() {

        return (ArrayList<Group>) getObject(ConfigType.continent);
    }

    /**
     * Maps are only added to, never cleared, so a second call merges with the first.
     */
    public void loadGroups(List<Group> continents) {

        for (Group continent : continents) {
            for (int i = 0; i < continent.size(); i++) {
                Child child = continent.getChild(i);

                String id = child.getString(Child.ChildField.id);
                childNames.put(id,
                        child.getString(Child.ChildField.name));
                childCurrencyCodes.put(id, child.getString(Child.ChildField.currency_code));
                selectableCurrencyCodes.put(id, child.getString(Child.ChildField.selectable_currency_codes));
                youmiPrices.put(id, child.getFloat(Child.ChildField.youmi_price));
            }
        }
    }

    public void loadServices() {

        MapList<?, Cu> services = (MapList<?, Cu>) getObject(ConfigType.service);

        for (Cu service : services) {
            serviceNames.put(service.getString(Cu.ContactUsField.id),
                    service.getString(Cu.ContactUsField.name));

            List<CuL2> lowerLevel = service.getObject(Cu.ContactUsField.lower_level);
            // Services without a lower_level list contribute only their top-level name.
            if (lowerLevel != null) {
                for (CuL2 cuL2 : lowerLevel) {
                    contactUsNames.put(cuL2.getString(CuL2.CustomLevel2Field.id),
                            cuL2.getString(CuL2.CustomLevel2Field.name));
                }
            }
        }
    }

    public String getChildName(String id) {

        return childNames.get(id);
    }

    public String getChildCurrencyCode(String id) {

        return childCurrencyCodes.get(id);
    }

    public String getSelectableCurrencyCodes(String id) {

        return selectableCurrencyCodes.get(id);
    }

    /**
     * The stored Float is unboxed, so an id loadGroups never recorded throws NullPointerException.
     */
    public float getYoumiPrice(String id) {

        return youmiPrices.get(id);
    }

    public String getCompanyOrServiceName(String id) {

        // Fall back to the lower-level entries when no top-level service matches
        String name = serviceNames.get(id);
        // For example, an id known only as a lower-level entry returns its contactUsNames name; an
        // id in neither map returns null.
        return name == null ? contactUsNames.get(id) : name;
    }

    public String[] getCompanyOrServiceNames(String[] companyIds) {

        // names[i] always matches companyIds[i]; unknown ids leave null in their slot.
        String[] names = new String[companyIds.length];
        for (int i = 0; i < names.length; i++) {
            names[i] = getCompanyOrServiceName(companyIds[i]);
        }
        return names;
    }
    
    /**
     * The entries of a config list by id, as the chat's service shortcuts read them.
     */
    @SuppressWarnings("unchecked")
    public MapList<String, Cu> getConfigList(ConfigType type) {
        return getObject(type);
    }

    @Override
    public MapList getObject(ConfigType type) {
        
        // A stored value that is not a MapList throws ClassCastException here.
        return (MapList) super.getObject(type);
    }

    public String getCompanyName(String id) {
        
        MapList companies = getObject(ConfigType.company);
        // A missing id gives null; a present one is cast to Cu and its name returned.
        return companies.getByKey(id) != null ? ((Cu) companies.getByKey(id)).getString(Cu.ContactUsField.name) : null;
    }
}
