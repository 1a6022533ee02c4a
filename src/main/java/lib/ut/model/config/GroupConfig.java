/*
 * Base for the city configs. setGroups stores a group list and indexes each child's name by child
 * id, and getChildName reads that index. A null list leaves both the stored groups and the index
 * unchanged.
 */
package lib.ut.model.config;

import java.util.ArrayList;
import java.util.HashMap;

import lib.ut.model.group.Child;
import lib.ut.model.group.Group;

public abstract class GroupConfig {
    
    private ArrayList<Group> groups;
    
    private HashMap<String, String> childNames = new HashMap<String, String>();
    
    public void setGroups(ArrayList<Group> groups) {
        
        if (groups != null) {
            
            this.groups = groups;
            
            for (Group group : groups) {
                
                // Names accumulate across calls and are never cleared; a repeated id keeps the
                // last name seen.
                for (Child child : group.getItems()) {
                    
                    childNames.put(child.getString(Child.ChildField.id), child.getString(Child.ChildField.name));
                }
            }
        }
    }
    
    public String getChildName(String childId) {
        
        return childNames.get(childId);
    }
    
    public ArrayList<Group> getGroups() {
        
        return groups;
    }
}
