/*
 * Tilts pages about their bottom-centre as they slide. The angle is MAX_ROTATION times position,
 * so -0.5 gives -10 degrees and 1 gives 20, and pages beyond one page away are reset to 0.
 */
package lib.ys.view.pager.transformer;

import android.view.View;

/**
 * 旋转 ViewPager 的 PageTransformer，如仿桌面
 * 
 */
public class RotatePageTransformer extends BasePageTransformer
{
	/**
	 * 最大旋转角度
	 */
	private static final float	MAX_ROTATION	= 20;
	/**
	 * Scratch value rewritten on every visible transform; it carries nothing between calls.
	 */
	private float				rotation;

	@Override
	protected void transformFarLeft(View v, float position)
	{
		v.setRotation(0);
	}

	@Override
	protected void transformVisible(View v, float position)
	{
		if (position < 0)
		// 即：position [-1,0)
		{
			// 控制View的倾斜角度，旋转角度对应于position
			rotation = MAX_ROTATION * position;
			// 旋转点的设置，这个设置为距离左边x的一半的距离，旋转点就是控件的水平中心点
			v.setPivotX(v.getMeasuredWidth() * 0.5f);
			// 旋转点的设置，这个设置为距离顶部v.getMeasuredHeight()的距离
			v.setPivotY(v.getMeasuredHeight());
			// 执行旋转
			v.setRotation(rotation);
		}
		else
		{
			// Same pivot and formula as the negative branch, producing positive angles for pages
			// to the right.
			rotation = MAX_ROTATION * position;
			v.setPivotX(v.getMeasuredWidth() * 0.5f);
			v.setPivotY(v.getMeasuredHeight());
			v.setRotation(rotation);
		}
	}

	@Override
	protected void transformFarRight(View v, float position)
	{
		v.setRotation(0);
	}

}
