/*
 * Shows a full-screen tip image with the title bar hidden. The image resource and whether the tip
 * is clickable must be set before setupViews reads them. When the tip is enabled, a tap opens the
 * activity class passed in the host intent's "clz" extra and finishes the host activity.
 */
package lib.ut.fragment;

import android.view.View;
import android.widget.ImageView;

import lib.ut.AppResources;
import lib.ut.demand.base.BaseFragment;

public class NewTipFragment extends BaseFragment {
    private ImageView tipImageView;
    private int tipImageRes;
    private boolean tipEnabled;

    @Override
    public int getContentViewId() {
        return AppResources.Layout.fragment_new_tip;
    }

    @Override
    public void initData() {

    }

    @Override
    public void setupTitleBar() {
        getTitleBar().hide();
    }

    @Override
    public void initViews() {
        tipImageView = (ImageView) findViewById(AppResources.Id.new_tip_iv);
    }

    @Override
    public void setupViews() {
        tipImageView.setImageResource(tipImageRes);
        if (tipEnabled) {
            bindClick(tipImageView);
        }
    }

    /**
     * Read once in setupViews, so calls made afterwards do not change the image shown.
     */
    public void setTipImageRes(int imageRes) {
        this.tipImageRes = imageRes;
    }

    public void enableTip() {
        this.tipEnabled = true;
    }

    @Override
    public void onClick(View v) {
        // The extra is cast to Class, so the host intent must carry a Class under "clz".
        Class<?> targetClass = (Class<?>) getIntent().getSerializableExtra("clz");
        openActivity(targetClass);
        // Finishing the host activity takes the tip screen off the back stack after the target
        // opens.
        getActivity().finish();
    }
}
