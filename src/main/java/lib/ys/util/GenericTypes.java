/*
 * Reads actual type arguments from generic declarations by reflection: from the superclass of a
 * class, a method's return type, a method parameter, or a field. The class-based lookups walk up
 * the superclass chain to the nearest parameterized superclass and look only there. When no
 * parameterized type is found, the lookups return Object.class, null (getAssignableTypeArgument)
 * or an empty list, and they throw RuntimeException for an index outside the available arguments
 * or parameters.
 */
package lib.ys.util;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 属于泛型在高级用法中的工具类
 */
public class GenericTypes{
	
	/**
	 * 属于泛型在高级用法中的方法，用于获取泛型中实现了base接口/继承了base抽象类的真实类型
	 * @param clazz 类型，实现类或者子类
	 * @param base 父类或者接口的类型
	 * @return 返回泛型中实现了base接口/继承了base抽象类的真实类型，如果找不到则返回null
	 */
	public static Class getAssignableTypeArgument(Class clazz, Class base){
		// Stops at the first parameterized superclass; if none of its arguments is assignable to
		// base, the break ends the search with null instead of going further up. Example: for
		// class A extends B<String, Foo> with base Foo, Foo.class is returned.
		while(clazz.getSuperclass()!=null){
			Type type=clazz.getGenericSuperclass();
			if(type instanceof ParameterizedType){
				Type[] typeArguments=((ParameterizedType)type).getActualTypeArguments();
				for(Type typeArgument : typeArguments){
					if(base.isAssignableFrom((Class)typeArgument))
						return (Class)typeArgument;
				}
				break;
			}else{
				clazz=clazz.getSuperclass();
			}
		}
		return null;
	}
	
	/**
	 * 属于泛型在高级用法中的方法，用于获取clazz中的泛型
	 * @param clazz 类型
	 * @return 返回泛型中的真实类型，如果找不到则返回Object.class
	 */
	public static Class getTypeArgument(Class clazz, int index){
		Class<?> superClass=clazz;  
        Type genericSuperclass = null;
        // Leaves superClass at the first class whose generic superclass is parameterized, or at
        // Object when none is; e.g. class UserList extends Base<User> stops at UserList, and
        // getTypeArgument(UserList.class) gives User.class.
        while(superClass.getSuperclass()!=null){
        	genericSuperclass = superClass.getGenericSuperclass();
        	if(!(genericSuperclass instanceof ParameterizedType)){
                superClass=superClass.getSuperclass();
            }else{
            	break;
            }
        }
        // Reaching Object means no parameterized superclass was found, so Object.class is returned
        // without an index check.
        if(!superClass.equals(Object.class)){
        	Type[] paramsType = ((ParameterizedType)genericSuperclass).getActualTypeArguments();
            if(index >=paramsType.length || index<0){
            	throw new RuntimeException("你输入的索引"+(index<0 ? "不能小于0":"超出了参数的总数"));  
            } 
            // An argument that is a type variable or a parameterized type such as List<User> is
            // not a Class, so Object.class is returned for it.
            if(!(paramsType[index] instanceof Class)){                     
                return Object.class;
            }
            return (Class)paramsType[index];    
        }
        else {
        	return Object.class;
        }		
	}
	
	/**
	 * 属于泛型在高级用法中的方法，用于获取clazz中的泛型
	 * @param clazz 类型
	 * @return 返回泛型中的真实类型，如果找不到则返回Object.class
	 */
	public static Class getTypeArgument(Class clazz){
		return getTypeArgument(clazz, 0);
	}
	
	/**
	 * 该方法用于获取方法返回值中的泛型的实际类型<br>
	 * 例如List&lt;User&gt; getUsers() 返回值的泛型实际类型就是User.class
	 * @param method
	 * @param index 第几个参数，从0开始
	 * @return 泛型 类型
	 * @throws RuntimeException 当index小于0或大于泛型总数时抛出
	 */
	public static Class getReturnTypeArgument(Method method, int index){
		// A return type that is not parameterized yields Object.class and skips the index check.
		Class clazz=Object.class;
		Type type=method.getGenericReturnType();
		if(type instanceof ParameterizedType){
			Type[] paramsType = ((ParameterizedType)type).getActualTypeArguments();
			if(index >=paramsType.length || index<0){
				throw new RuntimeException("你输入的索引"+(index<0 ? "不能小于0":"超出了参数的总数"));  
			} 
			clazz=(Class)paramsType[index];
		}
		return clazz;
	}
	
	/**
	 * 该方法用于获取方法返回值中的泛型的实际类型<br>
	 * 例如List&lt;User&gt; getUsers() 返回值的泛型实际类型就是User.class
	 * @param method
	 * @return 泛型 类型
	 * @throws RuntimeException 当索引小于0或大于泛型总数时抛出
	 */
	public static Class getReturnTypeArgument(Method method){
		return getReturnTypeArgument(method, 0);
	}
	
	/**
	 * 该方法用于获取泛型参数中的泛型实际类型<br>
	 * 例如List&lt;User&gt;的泛型实际类型就是User.class
	 * @param method
	 * @param index 第几个参数，从0开始
	 * @return 泛型实际类型，放在List中
	 * @throws RuntimeException 当索引小于0或大于参数总数时抛出
	 */
	public static List<Class> getParamTypeArguments(Method method, int index){
		List<Class> typeArguments = new ArrayList<>();
		Type[] paramsType = method.getGenericParameterTypes();
		// The index is checked against the number of method parameters, not type arguments, so it
		// throws even for a valid parameter count mismatch before generics are inspected.
		if(index >=paramsType.length || index<0){
			throw new RuntimeException("你输入的索引"+(index<0 ? "不能小于0":"超出了参数的总数"));  
		}
		Type type = paramsType[index];
		// A parameter that is not parameterized yields an empty list; for void f(Map<String,
		// Integer> m) with index 0 the result is [String, Integer].
		if(type instanceof ParameterizedType) {
            Type[] types = ((ParameterizedType)type).getActualTypeArguments(); // 得到泛型里的class类型对象
            for(Type t : types) {
                typeArguments.add((Class)t);
            }
        } 
		return typeArguments;
	}
	
	public static List<Class> getParamTypeArguments(Method method){
		return getParamTypeArguments(method, 0);
	}
	
	public static Class getFieldTypeArgument(Field field, int index){
		// Same rules as getReturnTypeArgument, applied to the field's declared generic type.
		Class clazz=Object.class;
		Type type=field.getGenericType();
		if(type instanceof ParameterizedType){
			Type[] paramsType = ((ParameterizedType)type).getActualTypeArguments();
			if(index >=paramsType.length || index<0){
				throw new RuntimeException("你输入的索引"+(index<0 ? "不能小于0":"超出了参数的总数"));  
			} 
			clazz=(Class)paramsType[index];
		}
		return clazz;
	}
	public static Class getFieldTypeArgument(Field field){
		return getFieldTypeArgument(field, 0);
	}
}
