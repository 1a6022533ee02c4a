/*
 * Reads typed attribute values from an XmlPullParser. Empty or absent attributes map to defaults:
 * "invalid" for strings, false for booleans, and 0 for numbers and colours.
 */
package lib.ys.util;

import android.graphics.Color;
import android.text.TextUtils;

import org.xmlpull.v1.XmlPullParser;

public class XmlAttributeUtils {

	public static final String INVALID_VALUE="invalid";
	
	private static final String DECIMAL_POINT=
			String.valueOf('\u002e');

	public static boolean isNotEmpty(String value){
		return value!=null&&value.length()>0;
	}
	
	public static float parseNumber(String value) throws NumberFormatException{
		// A '.' selects float parsing: "1.5" gives 1.5f and "12" gives 12.
		return (value.indexOf(DECIMAL_POINT)!=-1)?
				Float.parseFloat(value):Integer.parseInt(value);
	}

	public static String getAttribute(XmlPullParser parser,String name){
		String value=parser.getAttributeValue(null, name);
		return TextUtils.isEmpty(value)?INVALID_VALUE:value;
	}

	public static String getEnumAttribute(XmlPullParser parser,
			Enum<?> keyEnum){
		return getAttribute(parser, keyEnum.name());
	}

	public static boolean getBooleanAttribute(XmlPullParser parser,
			String name){
		String value=parser.getAttributeValue(null, name);
		// Only "true", in any letter case, yields true.
		return TextUtils.isEmpty(value)?false:Boolean.parseBoolean(value
				.toLowerCase());
	}

	/**
	 * 解析十六进制色值，只保留RGB分量
	 * @param parser 解析器
	 * @param name 属性名
	 * @return 色彩值
	 */
	public static int getColorAttribute(XmlPullParser parser,String name){
		String value=parser.getAttributeValue(null, name);
		int color=0;
		if(!TextUtils.isEmpty(value)){
			// Parsed as a long so that 8-digit values with a high alpha fit before the int cast;
			// Color.rgb then forces alpha to 0xFF, so "80FF0000" yields opaque red. A leading '#'
			// throws NumberFormatException.
			color=(int)Long.parseLong(value, 16);
			color=Color.rgb(Color.red(color),Color.green(color)
					,Color.blue(color));
		}
		return color;
	}

	public static int getIntAttribute(XmlPullParser parser,String name){
		String value=parser.getAttributeValue(null, name);
		return TextUtils.isEmpty(value)?0:Integer.parseInt(value);
	}

	public static float getFloatAttribute(XmlPullParser parser,
			String name){
		String value=parser.getAttributeValue(null, name);
		return TextUtils.isEmpty(value)?0:Float.parseFloat(value);
	}

}
