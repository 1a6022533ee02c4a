/*
 * A category picker: setData fills a FlowLayout with one icon checkbox and label per Cu item,
 * three per screen width, tagging each view with its item id. How a check is handled depends on
 * mode: 0 ignores it, 3 records the id and reports it to the ItemObserver, and any other value
 * makes the boxes single-choice. getCateId returns the last recorded id, or in mode 1 a
 * comma-joined list rebuilt from the checked boxes, and clearChecked resets both boxes and id.
 */
package lib.ut.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

import lib.ut.AppResources.Drawable2;
import lib.ut.AppResources.Id;
import lib.ut.AppResources.Layout;
import lib.ut.BaseApp;
import lib.ut.model.config.Cu;
import lib.ys.device.DeviceUtils;
import lib.ys.form.ItemObserver;
import lib.ys.layout.ViewScaler;
import lib.ys.util.res.ResourceHelper;
import lib.ys.layout2.LayoutParamsFactory;
import lib.ys.view.FlowLayout;

/**
 * 需求类别选择器 */
public class FlowView extends RelativeLayout{

  private FlowLayout flowLayout;
  private CompoundButton checkedButton;
  /** 所有类别集合 */
  private List<Cu> items;
  /** 用于动态获取类别图标的id前缀 */
  private static final String idPrefix = "demand_selector_id_";
  /** 当前选中的需求大类 */
  private String cateId;

  /**
   * Defaults to 0, in which checks are neither recorded nor reported.
   */
  private int mode = 0;

  /** 监听器，只在模式3下回调 */
  private ItemObserver listener;

  public FlowView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context);
  }

  public FlowView(Context context) {
    this(context, null);
  }

  private void init(Context context){
    if(isInEditMode()){
      return;
    }
    inflate(context, Layout.layout_flow, this);
    flowLayout = (FlowLayout) findViewById(Id.layout_flow_root);
  }

  /** 加载所有类别 */
  public void setData(List<Cu> items){
    this.items = items;
    populate();
  }

  private void populate(){
    // A null list leaves the layout unchanged.
    if(items==null){
      return;
    }
    int width = DeviceUtils.getScreenWidth()/3;
    ViewGroup.LayoutParams params = LayoutParamsFactory.createViewGroupParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
    // Providers only see items flagged display_in_biz_register; every other user type sees all
    // items.
    boolean provider = BaseApp.getUserType().equals("provider") ;
    for(Cu item : items){
      boolean canDisplay = item.getBoolean(Cu.ContactUsField.display_in_biz_register);
      if(canDisplay||!provider){
        String id = item.getString(Cu.ContactUsField.id);
        String name = item.getString(Cu.ContactUsField.name);
        // The icon is looked up by name, prefix plus item id, e.g. id 5 gives
        // demand_selector_id_5; an identifier of 0 means no such drawable, so the default icon is
        // used.
        int drawableId = ResourceHelper.getIdentifier(idPrefix + id, "drawable");
        //默认选择id_10
        if(drawableId==0){
          drawableId = Drawable2.demand_selector_id_10;
        }
        flowLayout.addView(createItemView(id, name, drawableId), params);
      }
    }

  }

  private View createItemView(final String id, String name, int drawableId){
    View view = inflate(getContext(), Layout.layout_flow_item, null);
    // The tag keeps the item id on the view so getCateId can read it without indexing into items.
    view.setTag(id);
    final CheckBox pic = (CheckBox) view.findViewById(Id.item_flow_cb);
    TextView label = (TextView) view.findViewById(Id.item_flow_tv);
    pic.setBackgroundResource(drawableId);
    label.setText(name);
    pic.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch(mode){
        case 0:
          break;
        case 3:
          // In mode 3 only checks are reported; unchecking a box changes neither cateId nor the
          // observer.
          if(listener!=null&&isChecked){
            cateId = id;
            listener.notifyChanged(id);
          }
          break;
        default:
          if(isChecked){
            cateId = id;
          }
          //单选
          if(isChecked&&checkedButton!=null&&checkedButton!=buttonView){
            checkedButton.setChecked(false);
          }
          //更新当前选中的按钮
          checkedButton = buttonView;
          break;
        }
      }
    });
    ViewScaler.scaleView(view);
    return view;
  }

  public void setMode(int mode) {
    this.mode = mode;
  }

  /** 获取当前选中的大类id */
  public String getCateId(){
    if(mode==1){
      //多选，用逗号分隔
      StringBuilder cateId = new StringBuilder();
      int childCount = flowLayout.getChildCount();
      for(int i=0; i<childCount&&i<items.size(); i++){
        View item = flowLayout.getChildAt(i);
        CheckBox pic = (CheckBox) item.findViewById(Id.item_flow_cb);
        if(pic.isChecked()){
          // Each view carries its own item's id, since hidden items leave no child.
          String id = (String) item.getTag();
          // Commas go only between ids, so checked ids 2 and 7 give "2,7", and no checked box
          // gives an empty string.
          if(cateId.length()>0){
            cateId.append(",");
          }
          cateId.append(id);
        }
      }
      this.cateId = cateId.toString();
    }
    // In other modes this is the id recorded by the latest check, or null before any check and
    // after clearChecked.
    return cateId;
  }
  
  public void clearChecked(){
    for(int i=0; i<flowLayout.getChildCount(); i++){
      View item = flowLayout.getChildAt(i);
      CheckBox pic = (CheckBox) item.findViewById(Id.item_flow_cb);
      pic.setChecked(false);
    }
    cateId = null;
  }

  public void setListener(ItemObserver listener) {
    this.listener = listener;
  }
}
