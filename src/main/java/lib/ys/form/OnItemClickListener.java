package lib.ys.form;

import android.view.View;

/** 视图项点击监听
 */
public interface OnItemClickListener {
    /** 点击回调
     *@param v 被点击的视图
     *@param position 位置
     *@param related FormItem关联信息
     */
    void onItemClickWithRelated(View v, int position, Object related);
}
