/*
 * Keeps one lazily created list of Record entries, loaded from ModelDatabase for the current
 * Profile uid when the instance is built, and writes each add or change through to the database.
 * New records go to the front, so index 0 is the newest. When AppInstance notifies its observers,
 * the list and the singleton are dropped, and the next getInstance call reloads from the database.
 * getSize reports the unread count.
 */
package lib.ut.model;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;

import lib.ut.database.ModelDatabase;
import lib.ut.event.EventCenter;
import lib.ys.interfaces.DataObserver;
import lib.ys.inst.AppInstance;

/**
 * Keeps the current user's service records in memory and in the database.
 */

public class ServiceRecordManager implements EventCenter.Payload, DataObserver {

    private static ServiceRecordManager instance = null;

    private List<Record> records;

    public static ServiceRecordManager getInstance(){
        if(instance == null){
            instance = new ServiceRecordManager();
        }

        return instance;
    }

    private ServiceRecordManager() {
        records = ModelDatabase.getInstance().findByName(Profile.getInstance().getUid()); //从数据库读取当前用户的记录

        if(records == null){
            records = new ArrayList<Record>();
        }

        AppInstance.getInstance().addObserver(this);
    }

    public void addRecord(Record record){
        record.setTimestamp(System.currentTimeMillis());

        records.add(0, record);

        ModelDatabase.getInstance().insert(record);
    }

    /**
     * @param index starting at 0.
     * @return the record, or null if index is past the end
     */
    public Record getRecord(int index){
        // Only the upper bound is checked here. A negative index goes on to records.get, which
        // throws IndexOutOfBoundsException.
        if (index > getCount()-1){
            return null;
        }
        return records.get(index);
    }

    public int getCount(){
        return records.size();
    }

    public List<Record> getRecords(){
        return records;
    }

    public void markOffered(Record record, String amount){
        record.setOffered(true);
        record.setAmount(amount);
        ModelDatabase.getInstance().update(record);
    }

    public void clear(){
        if(records!=null)
            records.clear();
        records = null;

        // Clearing the static field makes the next getInstance build a fresh manager and query the
        // database again.
        instance = null;
    }

    /**
     * from AppInstance, when it notifies its observers
     */
    @Override
    public void update(Observable observable, Object data) {
        clear();
    }

    @Override
    public long getSize() {
        // Counts unread records; for example, three records with one read gives 2. A cleared list
        // yields 0.
        int cnt = 0;
        if (records != null)
            for (Record r : records) {
                if (!r.isRead())
                    cnt++;
            }
        return cnt;
    }

    public void markRead(int index) {
        Record record = records.get(index);
        // The database is written only when the flag actually changes.
        if (!record.isRead()){
            record.setRead(true);
            ModelDatabase.getInstance().update(record);
        }
    }
}
