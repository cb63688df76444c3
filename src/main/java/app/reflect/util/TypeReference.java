/*
 * Captures a java.lang.reflect.Type, either from the type argument an anonymous subclass supplies
 * or from an explicit Type, and rejects any type that still holds a type variable. Equality and
 * hashing go by the captured Type, with the hash cached at construction. Static helpers walk Type
 * trees recursively: containsTypeVariable checks them, and appendType renders them for toString.
 */
package app.reflect.util;

import java.lang.reflect.GenericArrayType;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.lang.reflect.WildcardType;

import app.util6.CommonUtils;

public abstract class TypeReference<T> {
	public final Type type;

	/**
	 * Cached from type.hashCode(), so it agrees with equals.
	 */
	public final int typeHash;

	/**
	 * Constructor which initializes the type from the type argument of the subclass.
	 * The type must not contain a type variable.
	 */
	public TypeReference() {
		Type clazz = getClass().getGenericSuperclass();
		// This works only when the direct superclass is written as TypeReference<X>, e.g. new
		// TypeReference<List<String>>(){} yields List<String>; for a raw subclass the superclass
		// is a plain Class and the cast fails.
		type = ((ParameterizedType) clazz).getActualTypeArguments()[0];

		// For example, new TypeReference<List<T>>(){} inside a generic method captures List<T> and
		// is rejected here.
		if (containsTypeVariable(type)) {
			throw new IllegalArgumentException("Including a type variable in a type reference is not allowed");
		}

		typeHash = type.hashCode();
	}

	/**
	 * Constructor which initializes the {@link Type} specified.
	 *
	 * @param type the referenced type
	 * @param typeTokenMarker unused marker
	 */
	public TypeReference(Type type, TypeTokenMarker typeTokenMarker) {
		// typeTokenMarker is ignored, so null is accepted, as ConcreteTypeReference passes.
		this.type = type;

		if (containsTypeVariable(this.type)) {
			throw new IllegalArgumentException("Including a type variable in a type reference is not allowed");
		}

		typeHash = this.type.hashCode();
	}

	public static <T> TypeReference<T> of(Class<T> type) {
		// of(Integer.class) gives type Integer, while of(List.class) throws, because List declares
		// a type parameter.
		return new ConcreteTypeReference<T>(type);
	}

	@Override
	public boolean equals(Object object) {
		// Subclass identity is ignored; two references are equal whenever their Types are equal,
		// and null gives false.
		return (object instanceof TypeReference)
				&& this.type.equals(((TypeReference<?>) object).type);
	}

	@Override
	public int hashCode() {
		return typeHash;
	}

	@Override
	public String toString() {
		StringBuilder builder = CommonUtils.createBuilder("TypeReference<");
		appendType(this.type, builder);
		return builder.append(">").toString();
	}

	public static boolean containsTypeVariable(Type type) {
		if (type == null) {
			return false;
		}

		if (type instanceof TypeVariable) {
			return true;
		}

		if (type instanceof Class<?>) {
			Class<?> cls = (Class<?>) type;
			// A raw generic class such as List.class counts as containing type variables.
			if (cls.getTypeParameters().length != 0) {
				return true;
			}

			// A top-level class has a null declaring class and so yields false; a nested class is
			// judged by its outer classes in turn.
			Type ownerType = cls.getDeclaringClass();
			return containsTypeVariable(ownerType);
		}

		if (type instanceof ParameterizedType) {
			// Only the actual arguments are examined, e.g. Map<String, T> is true because of T.
			Type[] typeArguments = ((ParameterizedType) type).getActualTypeArguments();
			for (Type argument : typeArguments) {
				if (containsTypeVariable(argument)) {
					return true;
				}
			}

			return false;
		}

		if (type instanceof WildcardType) {
			WildcardType wildcardType = (WildcardType) type;
			// An unbounded ? has only Object as upper bound and so yields false.
			return containsTypeVariables(wildcardType.getLowerBounds())
					|| containsTypeVariables(wildcardType.getUpperBounds());
		}

		if (type instanceof GenericArrayType) {
			return containsTypeVariable(((GenericArrayType) type).getGenericComponentType());
		}

		// Any other kind of type reports false.
		return false;
	}

	public static void appendType(Type type, StringBuilder buffer) {
		if (type == null) {
			return;
		}

		if (type instanceof TypeVariable) {
			String name = ((TypeVariable<?>) type).getName();
			buffer.append(name);
		} else if (type instanceof Class) {
			Class<?> cls = (Class<?>) type;
			buffer.append(cls.getName());
			// Declared parameters are appended, so List.class renders as java.util.List<E>.
			appendTypes(cls.getTypeParameters(), buffer);
		} else if (type instanceof ParameterizedType) {
			ParameterizedType pt = (ParameterizedType) type;
			buffer.append(((Class<?>) pt.getRawType()).getName());
			// For example, Map<String, Integer> renders as java.util.Map<java.lang.String,
			// java.lang.Integer>.
			appendTypes(pt.getActualTypeArguments(), buffer);
		} else if (type instanceof GenericArrayType) {
			Type componentType = ((GenericArrayType) type).getGenericComponentType();
			appendType(componentType, buffer);
			buffer.append("[]");
		} else {
			buffer.append(type.toString());
		}
	}

	public static void appendTypes(Type[] types, StringBuilder buffer) {
		// Empty arrays append nothing, so a non-generic class gets no "<>".
		if (types == null || types.length == 0) {
			return;
		}

		buffer.append("<");
		for (int i = 0; i < types.length; i++) {
			appendType(types[i], buffer);
			if (i != types.length - 1) {
				buffer.append(", ");
			}
		}
		buffer.append(">");
	}

	public static boolean containsTypeVariables(Type[] types) {
		if (types == null) {
			return false;
		}

		for (Type type : types) {
			if (containsTypeVariable(type)) {
				return true;
			}
		}

		return false;
	}


	public static class ConcreteTypeReference<T> extends TypeReference<T> {

		public ConcreteTypeReference(Class<T> cls) {
			// Passes null for the unused marker.
			super(cls, null);
		}
	}
}
