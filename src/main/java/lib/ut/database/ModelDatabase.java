/*
 * Lazily opens one greenDAO session on the database file iutou.db and stores Record rows through
 * it. The instance registers itself with AppState. When AppState notifies it, it closes the helper
 * and drops itself, so the next getInstance call opens a fresh connection. Each write first
 * serializes the record's Demand into its JSON column, and each read by uid rebuilds Demand
 * objects from that column, which keeps the two in step.
 */
package lib.ut.database;

import android.content.Context;

import java.util.List;
import java.util.Observable;

import lib.ut.BaseApp;
import lib.ut.model.Demand;
import lib.ut.model.DaoMaster;
import lib.ut.model.DaoSession;
import lib.ut.model.Record;
import lib.ut.model.SrDao;
import lib.ys.inst.AppState;
import lib.ys.interfaces.DataObserver;
import lib.ys.util.StringUtils;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.query.WhereCondition;

public class ModelDatabase implements DataObserver {
    public static final String DATABASE_NAME = "iutou.db";

    /**
     * update(Observable, Object) clears this, so a later getInstance builds a new connection.
     */
    private static ModelDatabase instance;

    private DaoMaster.DevOpenHelper helper;
    private DaoMaster daoMaster;
    private DaoSession daoSession;

    private ModelDatabase(Context context) {
        helper = new DaoMaster.DevOpenHelper(context, DATABASE_NAME);
        // getWritableDatabase opens or creates the database file during construction.
        daoMaster = new DaoMaster(helper.getWritableDatabase());
        daoSession = daoMaster.newSession();
        AppState.getInstance().addObserver(this);
    }

    public synchronized static ModelDatabase getInstance() {
        if (instance == null) {
            synchronized (ModelDatabase.class) {
                if (instance == null) {
                    instance = new ModelDatabase(BaseApp.getAppContext());
                }
            }
        }
        return instance;
    }

    @Override
    public void update(Observable observable, Object arg) {
        // Deregistering first stops this closed instance from receiving further notifications, and
        // clearing instance afterwards lets getInstance reopen the database.
        AppState.getInstance().deleteObserver(this);
        helper.close();
        instance = null;
    }

    public void insert(Record record) {
        // getDemand must be non-null here, or the call throws NullPointerException before anything
        // is written; update(Record) has the same rule.
        record.setDemandJson(record.getDemand().toJson());
        daoSession.getSrDao().insert(record);
    }

    public void update(Record record) {
        record.setDemandJson(record.getDemand().toJson());
        daoSession.getSrDao().update(record);
    }

    public List<Record> findByName(String name) {
        // Matches the Uid column against the argument and sorts newest first by Timestamp. The
        // empty WhereCondition array adds no further conditions.
        List<Record> list = daoSession.getSrDao().queryBuilder().where(SrDao.Properties.Uid.eq(name), new WhereCondition[0])
                .orderDesc(new Property[]{SrDao.Properties.Timestamp}).build().list();

        if (list != null) {
            for (Record record : list) {
                // Rows whose JSON column is empty come back without a rebuilt Demand.
                if (StringUtils.isNotEmpty(record.getDemandJson())) {
                    Demand demand = new Demand();
                    demand.parse(record.getDemandJson());
                    record.setDemand(demand);
                }
            }
        }
        return list;
    }
}
