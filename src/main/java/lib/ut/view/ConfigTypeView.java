/*
 * Lays out one checkbox per Cu item in a FlowLayout and reports which items are checked. setItems
 * must run before getCheckedList, since the checked list maps each child index back to the items
 * list. When mode is 0 the boxes act as a single-choice group; any other mode leaves them
 * independent.
 */
package lib.ut.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

import lib.ut.AppResources.Id;
import lib.ut.AppResources.Layout;
import lib.ut.model.config.Cu;
import lib.ys.device.DeviceUtils;
import lib.ys.layout.ViewScaler;
import lib.ys.layout2.LayoutParamsFactory;
import lib.ys.view.FlowLayout;

/**
 * 类型选择视图，支持单选和多选
 */
public class ConfigTypeView extends RelativeLayout {

  private FlowLayout flowLayout;
  private List<Cu> items;
  /** 当前选中的按钮，单选的时候有效 */
  private CompoundButton checkedButton;
  /** 选择模式，0为单选，其他为多选 */
  private int mode;

  public ConfigTypeView(Context context, AttributeSet attrs) {
    super(context, attrs);
    inflate(context, Layout.layout_config_type,this);
    flowLayout = (FlowLayout) findViewById(Id.layout_config_type_vg);
  }

  public void setItems(List<Cu> items, int columns){
    this.items = items;
    // Each cell gets an equal share of the screen width, e.g. columns 3 on a 1080px screen gives
    // 360px per item; columns of 0 throws ArithmeticException.
    int width = DeviceUtils.getScreenWidth()/columns;
    ViewGroup.LayoutParams params = LayoutParamsFactory.createViewGroupParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
    for(Cu item : items){
      String name = item.getString(Cu.ContactUsField.name);
      flowLayout.addView(createItemView(name), params);
    }
  }

  public void setMode(int mode) {
    this.mode = mode;
  }

  private View createItemView(String name){
    View view = inflate(getContext(), Layout.layout_item_config_type, null);
    ViewScaler.scaleView(view);
    CheckBox checkBox = (CheckBox) view.findViewById(Id.item_config_type_cb);
    checkBox.setText(name);
    checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only mode 0 links the boxes: checking a new one unchecks the previous one, whose own
        // callback then runs with isChecked false and briefly sets checkedButton to itself before
        // this call sets it to buttonView.
        if(mode ==0){
          //单选
          if(isChecked&&checkedButton!=null&&checkedButton!=buttonView){
            checkedButton.setChecked(false);
          }
          //更新当前选中的按钮
          checkedButton = buttonView;
        }
      }
    });
    return view;
  }

  public List<Cu> getCheckedList(){
    List<Cu> itemList = new ArrayList<>();
    for(int i=0; i<flowLayout.getChildCount(); i++){
      View typeItem = flowLayout.getChildAt(i);
      CheckBox cb = (CheckBox) typeItem.findViewById(Id.item_config_type_cb);
      if(cb.isChecked()){
        // Child i is matched to items.get(i) because setItems adds exactly one view per item, in
        // list order.
        itemList.add(items.get(i));
      }
    }
    return itemList;
  }


}
