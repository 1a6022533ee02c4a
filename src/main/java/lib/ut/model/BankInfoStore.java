/*
 * Holds one lazily created, process-wide Cba value that callers store and read back through the
 * shared instance.
 */
package lib.ut.model;

public class BankInfoStore {

    private static BankInfoStore instance;
    private Cba cba;

    private BankInfoStore(){

    }

    public static BankInfoStore getInstance(){
        if(null == instance){
            instance = new BankInfoStore();
        }

        return instance;
    }

    public void setCba(Cba cba){
        this.cba = cba;
    }

    public Cba getCba(){
        return cba;
    }
}
