/*
 * Lazily built singleton that maps order-status codes to OsUnit entries with a localized label and
 * icon. Labels for two codes depend on the user type when the map is built. invalidate and
 * observer updates drop the instance, so the next getUnit or getInstance call rebuilds the map
 * with the current strings and user type.
 */
package lib.ut.model.order;

import android.support.annotation.DrawableRes;

import java.util.HashMap;
import java.util.Observable;

import lib.ut.BaseApp;
import lib.ut.R;
import lib.ys.interfaces.DataObserver;
import lib.ys.util.res.ResourceHelper;

public class OsUnitCache implements DataObserver {

    private static OsUnitCache instance = null;

    private final HashMap<Integer, OsUnit> units = new HashMap<>();

    private OsUnitCache() {
        // Map keys are the lookup codes, and a unit's id can differ from its key: key 4 holds id 2
        // and key 3 holds id 4. Codes not listed return null from getUnit.
        units.put(1, createUnit(0, ResourceHelper.getString(R.string.un_pay), R.drawable.order_state_ic_un_pay));
        units.put(2, createUnit(1, ResourceHelper.getString(R.string.un_check), R.drawable.order_status_ic_un_check));
        // Every user type other than "customer" gets the collection and receipt labels instead.
        if (BaseApp.getUserType().equals("customer")) {
            units.put(4, createUnit(2, ResourceHelper.getString(R.string.un_receive), R.drawable.order_state_ic_un_pay));
            units.put(3, createUnit(4, ResourceHelper.getString(R.string.finish), R.drawable.order_status_ic_finish));
        } else {
            units.put(4, createUnit(2, ResourceHelper.getString(R.string.un_collection), R.drawable.order_state_ic_un_pay));
            units.put(3, createUnit(4, ResourceHelper.getString(R.string.receipt), R.drawable.order_status_ic_received));
        }

    }

    private OsUnit createUnit(int id, String text, @DrawableRes int drawableId) {
        OsUnit unit = new OsUnit();
        unit.put(OsUnit.OsUnitField.id, id);
        unit.put(OsUnit.OsUnitField.text, text);
        unit.put(OsUnit.OsUnitField.drawable_id, drawableId);

        return unit;
    }

    public static OsUnit getUnit(int id) {
        if (instance == null) {
            instance = new OsUnitCache();
        }

        return instance.units.get(id);
    }

    public static OsUnitCache getInstance() {
        if (instance == null) {
            instance = new OsUnitCache();
        }

        return instance;
    }

    public void invalidate() {
        units.clear();
        instance = null;
    }


    @Override
    public void update(Observable o, Object arg) {
        units.clear();
        instance = null;
    }
}
