package lib.ys.config;

/**
 * A config list whose entries are looked up by id.
 */
public interface DemandConfig {

    /**
     * @return the entry with this id, or null
     */
    Object findById(String id);
}
