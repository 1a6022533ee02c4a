/*
 * Static helpers: one builds a FormItem from a builder, and the other two hand one image path or a
 * list of them to an ImageUploader with a callback.
 */
package lib.ut.item.base;

import java.util.ArrayList;

import lib.ut.util.ImageUploader;
import lib.ys.form.FormItemBuilder;

public class FormItemUtils {

	public static FormItem getFormItem(FormItemBuilder builder){
		// Both casts throw ClassCastException unless the builder is a FormItemFactory and its
		// build returns a FormItem.
		return (FormItem)((FormItemFactory)builder).build();
	}

	public static void bindList(ImageUploader imageUploader, ArrayList<String> items, ImageUploader.UploadCallback callback){
		imageUploader.uploadImages(items, callback);
	}

	public static void bindText(ImageUploader imageUploader, String item, ImageUploader.UploadCallback callback){
		imageUploader.uploadImage(item, callback);
	}

}
