package lib.ys.view.pager.transformer;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * 基础的{@link ViewPager.PageTransformer}<br>
 * 
 * 
 * <pre>
 *        最左    左边   右边  最右
 * [-inf, -1) [-1, 0) [0, 1] (1, inf]
 * </pre>
 * 
 * 
 */
public abstract class BasePageTransformer implements ViewPager.PageTransformer
{
	/**
	 * 最左边的view
	 */
	private static final float	FAR_LEFT	= -1;
	/**
	 * 最右边的view
	 */
	private static final float	FAR_RIGHT	= 1;

	/**
	 * Splits the offset into three bands. Below -1 the page is fully off to the left, above 1 it
	 * is off to the right, and -1 to 1 inclusive is partly visible. For example, 0.3 goes to
	 * transformVisible.
	 */
	@Override
	public final void transformPage(View view, float position)
	{
		if (position < FAR_LEFT)
		{
			transformFarLeft(view, position);
		}
		else if (position <= FAR_RIGHT)
		{
			transformVisible(view, position);
		}
		else
		{
			transformFarRight(view, position);
		}
	}

	protected abstract void transformFarLeft(View v, float position);

	/**
	 * @param v
	 *            when {@link #FAR_LEFT}<=position<={@link #FAR_RIGHT}
	 * @param position
	 */
	protected abstract void transformVisible(View v, float position);

	protected abstract void transformFarRight(View v, float position);

}
