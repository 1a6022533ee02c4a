/*
 * Resolves a dimension value: Integer.MIN_VALUE takes the scaled default, 0 stays 0, and any other
 * value goes through pxToDesign.
 */
package lib.ys.util;

import lib.ys.layout.DimensionScaler;

public class DimensionUtils {

	public static int resolveDimension(int value, int defaultValue){
		if(value==Integer.MIN_VALUE){
			value= DimensionScaler.toPx((float) defaultValue);
		}else if(value!=0){
			value = DimensionScaler.pxToDesign(value);
		}
		return value;
	}
	
}
