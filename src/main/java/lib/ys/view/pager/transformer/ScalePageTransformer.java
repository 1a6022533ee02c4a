/*
 * Shrinks and dims pages as they leave the centre, and hides pages more than one page away.
 */
package lib.ys.view.pager.transformer;

import android.view.View;

public class ScalePageTransformer extends BasePageTransformer
{

	private static final float MIN_SCALE = 0.85f;
	private static final float MIN_ALPHA = 0.5f;

	@Override
	protected void transformFarLeft(View v, float position)
	{
		v.setAlpha(0);
	}

	@Override
	protected void transformVisible(View v, float position)
	{
		// Scale falls with |position| but is clamped at MIN_SCALE: 0.1 gives 0.9, and 0.5 gives
		// 0.85.
		float scaleValue = Math.max(MIN_SCALE, 1 - Math.abs(position));
		int width = v.getWidth();
		int height = v.getHeight();
		float vertMargin = height * (1 - scaleValue) / 2;
		float horzMargin = width * (1 - scaleValue) / 2;
		if (position < 0)
		{
			// Shifts the shrunken page by its side margin, less half the vertical margin, in
			// opposite directions on each side.
			v.setTranslationX(horzMargin - vertMargin / 2);
		}
		else
		{
			v.setTranslationX(-horzMargin + vertMargin / 2);
		}
		v.setScaleX(scaleValue);
		v.setScaleY(scaleValue);
		// Maps scale 0.85 to 1 onto alpha 0.5 to 1; for example, scale 0.9 gives 0.5 +
		// 0.05/0.15*0.5 ≈ 0.667.
		v.setAlpha(MIN_ALPHA + (scaleValue - MIN_SCALE) / (1 - MIN_SCALE) * (1 - MIN_ALPHA));
	}

	@Override
	protected void transformFarRight(View v, float position)
	{
		v.setAlpha(0);
	}
}
