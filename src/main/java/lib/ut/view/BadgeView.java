/*
 * A small badge view: a RelativeLayout holding one square ImageView with the badge drawable, given
 * a fixed id so other layouts can refer to it, and switched between shown and invisible.
 */
package lib.ut.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import lib.ut.AppResources.Drawable2;
import lib.ut.AppResources.Id;
import lib.ys.util.ScreenUtils;
import lib.ys.layout2.LayoutParamsFactory;
import lib.ys.layout2.ViewUtils;

public class BadgeView extends RelativeLayout{

  public BadgeView(Context context, AttributeSet attrs) {
    super(context, attrs);
    // In the layout editor no child is added, so the preview shows an empty layout.
    if(isInEditMode()){
      return;
    }
    ImageView imageView = new ImageView(context);
    imageView.setImageResource(Drawable2.badge);
    // 8dp converted to pixels for the current screen density, used for both width and height.
    int size = ScreenUtils.dpToPx(8, context);
    ViewGroup.LayoutParams params = LayoutParamsFactory.createRelativeParams(size, size);
    addView(imageView, params);
    setId(Id.layout_badge);
  }

  public void show(){
    ViewUtils.show(this);
  }

  public void hide(){
    ViewUtils.makeInvisible(this);
  }
}
