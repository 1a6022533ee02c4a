package lib.ys.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Path;
import android.graphics.RectF;

/**
 * Canvas操作类
 * <br/><br/>主要是提供便捷的绘制文字、图像等操作
 *
 */
public class CanvasHelper{
	
	/***************************************************************************
	 * -------------------------------------------------------------------------
	 * 文字类
	 ***************************************************************************/
	/**
	 * 自动纠正坐标系，以文字下方全部的左或者上或者右方的基线为原点进行绘制
	 * @param canvas 画布
	 * @param text 文字
	 * @param x X坐标
	 * @param y Y坐标
	 * @param font 画笔
	 * @param align 对齐类型{@link Align}
	 */
	public static void drawTextAligned(Canvas canvas, String text, float x, float y, Paint font, Align align){
		// Shifts y down by the text size, so y is the top of the text rather than its baseline.
		// With size 30 and y=10, the baseline lands at 40.
		y=y+font.getTextSize();
		// Any other Align value draws nothing.
		switch(align){
			case LEFT:
				drawTextLeft(canvas, text, x, y, font);
				break;
			case CENTER:
				drawTextCenter(canvas, text, x, y, font);
				break;
			case RIGHT:
				drawTextRight(canvas, text, x, y, font);
				break;
		}
	}
	
	/**x,y代表最左的基线位置 */
	private static void drawTextLeft(Canvas canvas, String text, float x, float y, Paint font){
		canvas.drawText(text, x, y, font);//往左边对齐
	}
	
	/**x,y代表中间的基线位置 */
	private static void drawTextCenter(Canvas canvas, String text, float x, float y, Paint font){
		// Centres horizontally: a 100px-wide text at x=200 starts at 150.
		canvas.drawText(text, x - font.measureText(text)/2, y, font);
	}
	
	/**x,y代表最右的基线位置 */
	private static void drawTextRight(Canvas canvas, String text, float x, float y, Paint font){
		canvas.drawText(text, x - font.measureText(text), y, font);
	}
	
	/**简单的使文字居中*/
	public static void drawTextCentered(Canvas canvas, String text, float x, float y, Paint font){
		// The vertical offset also uses half the text width, not its height, so y+width/2 is only
		// an estimate of centring.
		canvas.drawText(text, x - font.measureText(text)/2, y+font.measureText(text)/2, font);
	}
	
	/***************************************************************************
	 * -------------------------------------------------------------------------
	 * 图像类
	 ***************************************************************************/
	
	/**
	 * x,y代表要放的位置(即位置的左上部)
	 * @param canvas 画布
	 * @param bitmap 待绘制图片
	 * @param x X坐标
	 * @param y Y坐标
	 * @param paint 画笔
	 * @param align 对齐方式{@link Align}
	 */
	public static void drawBitmapAligned(Canvas canvas, Bitmap bitmap, float x, float y, Paint paint, Align align){
		switch(align){
			case LEFT:
				drawBitmapLeft(canvas, bitmap, x, y, paint);
				break;
			case CENTER:
				drawBitmapCentered(canvas, bitmap, x, y, paint);
				break;
			case RIGHT:
				drawBitmapRight(canvas, bitmap, x, y, paint);
				break;
		}
	}
	
	/**简单的使图片居中*/
	public static void drawBitmapCentered(Canvas canvas, Bitmap bitmap, float x, float y, Paint paint){
		// getWidth()/2 is integer division, so odd widths shift the image half a pixel left.
		canvas.drawBitmap(bitmap, x-bitmap.getWidth()/2, y, paint);
	}
	
	/**
	 * x,y代表要放的位置(即位置的左上部)
	 * @param canvas 画布
	 * @param bitmap 待绘制图片
	 * @param x X坐标
	 * @param y Y坐标
	 * @param paint 画笔
	 */
	private static void drawBitmapLeft(Canvas canvas, Bitmap bitmap, float x, float y, Paint paint){
		canvas.drawBitmap(bitmap, x, y, paint);
	}
	
	/**
	 * x,y代表要放的位置(即位置的右上部)
	 * @param canvas 画布
	 * @param bitmap 待绘制图片
	 * @param x X坐标
	 * @param y Y坐标
	 * @param paint 画笔
	 */
	private static void drawBitmapRight(Canvas canvas, Bitmap bitmap, float x, float y, Paint paint){
		canvas.drawBitmap(bitmap, x-bitmap.getWidth(), y, paint);
	}
	
	/**
	 * 缩放图片并绘制
	 * @param canvas 画布
	 * @param bitmap 待绘制图片
	 * @param x 目标X坐标（中心位置）
	 * @param y 目标Y坐标（中心位置）
	 * @param paint 画笔
	 * @param xScale 横向缩放比例
	 * @param yScale 竖向缩放比例
	 */
	public static void scaleBitmap(Canvas canvas, Bitmap bitmap, float x, float y, Paint paint, float xScale, float yScale){
		Matrix matrix = new Matrix(); 
		matrix.setScale(xScale, yScale);
	    // Scaling is applied first, then translation, so (x,y) is the centre of the scaled image.
	    // A 100x50 image at scale 2 with centre (300,300) has its top-left at (200,250).
	    matrix.postTranslate(x-bitmap.getWidth()*xScale/2, y-bitmap.getHeight()*yScale/2); 
	    canvas.drawBitmap(bitmap, matrix, paint);
	}
	
	public static void drawRoundRect(Canvas canvas, Paint paint, float cornerSize, float x, float y, float right, float bottom){
		drawRoundRect(canvas, paint, cornerSize, new RectF(x, y, right, bottom));
	}
	
	/**
	 * 以圆角绘制四边形
	 * @param canvas 画布
	 * @param paint 画笔
	 * @param cornerSize 拐角半径
	 * @param rect 四边形的四个方向的距离值
	 */
	public static void drawRoundRect(Canvas canvas, Paint paint, float cornerSize, RectF rect){
		// Below API 21 the shape is drawn through a Path; from 21 on, Canvas draws the rounded
		// rect directly.
		if(DeviceInfo.getSdkVersion() < 21){
			Path path = new Path();
			path.addRoundRect(rect, cornerSize, cornerSize, Path.Direction.CW);
			canvas.drawPath(path, paint);
		}else{
			canvas.drawRoundRect(rect, cornerSize, cornerSize, paint);
		}
	}

}
