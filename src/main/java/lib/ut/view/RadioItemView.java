/*
 * A row with a check icon and a label that flips its own checked state on each click, mirrors it
 * in the icon's selected state and reports it to an optional CheckedListener.
 */
package lib.ut.view;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import lib.ut.AppResources.Id;
import lib.ut.AppResources.Layout;

/** 单选item形式view */
public class RadioItemView extends RelativeLayout{

  private boolean checked;
  private View icon;
  private TextView label;
  private CheckedListener listener;

  public RadioItemView(Context context){
    super(context);
    inflate(context, Layout.layout_radio_item, this);
    icon = findViewById(Id.radio_item_iv_check);
    label = (TextView) findViewById(Id.radio_item_tv_name);
    setOnClickListener(new OnClickListener() {
      @Override public void onClick(View v) {
        // The icon takes the new state first, then the flag flips, so both agree before the
        // listener is called with this view.
        icon.setSelected(!checked);
        checked = !checked;
        if(listener!=null){
          listener.onChecked(v, checked);
        }
      }
    });
  }

  /** 设置该item的内容 */
  public void setText(CharSequence text){
    label.setText(text);
  }

  /** 设置该item是否选中 */
  public void setChecked(boolean checked){
    // Changes state silently: the listener is only called for clicks.
    this.checked = checked;
    icon.setSelected(checked);
  }

  public void setListener(CheckedListener listener) {
    this.listener = listener;
  }

  public boolean isChecked(){
    return checked;
  }

  public interface CheckedListener{
    /**
     * @param v
     * @param checked true:选中；false:取消选中 */
    void onChecked(View v, boolean checked);
  }
}
