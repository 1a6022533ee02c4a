package lib.ys.form;

/** 查找FormItem
 */
public interface ItemLookup {
    /** 根据key查找指定的FormItem
     * @return FormItem
     */
    <T extends FormItemEx> T find(Object key);

    /** 根据ID查找指定的FormItem
     * @param id ID
     * @return FormItem
     */
    <T extends FormItemEx> T findById(int id);
}
