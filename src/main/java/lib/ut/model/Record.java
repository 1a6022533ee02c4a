package lib.ut.model;

import java.io.Serializable;

import org.greenrobot.greendao.DaoException;

/**
 * Fields mirror the columns of table "ao" through SrDao. demand has no column, so it is neither
 * stored nor read back.
 */
public class Record implements Serializable {

    /**
     * Fixed; changing it makes previously serialized instances unreadable.
     */
    public static final long serialVersionUID = 0L;

    /**
     * Used for active entity operations.
     */
    private transient SrDao dao;

    public Record(){

    }

    public Record(Long id, String content, int serviceId, boolean offered, String amount, String uid, long timestamp, boolean read){
        this.id = id;
        this.content = content;
        this.serviceId = serviceId;
        this.offered = offered;
        this.amount = amount;
        this.uid = uid;
        this.timestamp = timestamp;
        this.read = read;
    }

    public Demand getDemand() {
        return demand;
    }

    public void setDemand(Demand demand) {
        this.demand = demand;
    }

    private Demand demand;
    /**
     * null until the record is inserted; SrDao stores the new row id here afterwards.
     */
    private Long id;
    private String content;
    private int serviceId;
    private boolean offered;
    private String amount;
    private String uid;
    private long timestamp;
    /**
     * New records start unread and count toward ServiceRecordManager.getSize.
     */
    private boolean read = false;
    /**
     * The demand as JSON; ModelDatabase writes it from demand and parses it back on reading.
     */
    private String demandJson;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getServiceId() {
        return serviceId;
    }

    public void setServiceId(int serviceId) {
        this.serviceId = serviceId;
    }

    public boolean isOffered() {
        return offered;
    }

    public void setOffered(boolean offered) {
        this.offered = offered;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    public String getDemandJson() {
        return demandJson;
    }

    public void setDemandJson(String demandJson) {
        this.demandJson = demandJson;
    }

    /**
     * Convenient call for refreshing this entity through its DAO.
     * Entity must be attached to an entity context.
     */
    public void refresh() {
        if (dao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        dao.refresh(this);
    }

    /**
     * Convenient call for updating this entity through its DAO.
     * Entity must be attached to an entity context.
     */
    public void update() {
        if (dao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        dao.update(this);
    }

    /**
     * Convenient call for deleting this entity through its DAO.
     * Entity must be attached to an entity context.
     */
    public void delete() {
        if (dao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        dao.delete(this);
    }

    /** called by internal mechanisms, do not call yourself. */
    public void attachSession(DaoSession session) {
        this.session = session;
        // A null session detaches the entity, after which refresh, update and delete throw.
        dao = session != null ? session.getSrDao() : null;
    }
    private transient DaoSession session;

}
