/*
 * Fades pages by their distance from the centre: a visible page gets alpha 1 - |position| (0.25 at
 * -0.75), and pages farther out get 0.
 */
package lib.ys.view.pager.transformer;

import android.view.View;

public class FadePageTransformer extends BasePageTransformer
{

	@Override
	protected void transformFarLeft(View v, float position)
	{
		v.setAlpha(0F);
	}

	@Override
	protected void transformVisible(View v, float position)
	{
		v.setAlpha(1 - Math.abs(position));
	}

	@Override
	protected void transformFarRight(View v, float position)
	{
		v.setAlpha(0F);
	}
}
