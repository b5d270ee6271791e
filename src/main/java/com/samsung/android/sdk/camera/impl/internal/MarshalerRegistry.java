/*
 * Keeps a static map from type tokens to marshalers that convert values to and from strings. The
 * static initializer fills it once, and getMarshaler reads it. Formats are plain toString and
 * parse for primitives and their boxes, "WxH" for Size, comma-joined elements for arrays and
 * "(lower,upper)" for an Integer Range. Array and range marshalers look up their element marshaler
 * in this same map inside their constructors. Registration order therefore matters: each element
 * type must be put before the composite type that uses it.
 */
package com.samsung.android.sdk.camera.impl.internal;

import android.text.TextUtils;
import android.util.Range;
import android.util.Rational;
import android.util.Size;

import com.samsung.android.sdk.camera.internal.SdkLogger;

import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class MarshalerRegistry {
    private static final String TAG = "SEC_SDK/" + MarshalerRegistry.class.getSimpleName();
    private static Map<TypeReference2<?>, Marshaler<?>> marshalers = new HashMap<TypeReference2<?>, Marshaler<?>>();

    private MarshalerRegistry() {
        throw new UnsupportedOperationException("This class cannot be instantiated.");
    }

    @SuppressWarnings("unchecked")
    public static <T> Marshaler<T> getMarshaler(TypeReference2<T> managedSubType) {
        return (Marshaler<T>) marshalers.get(managedSubType);
    }

    /**
     * Get the boxed type (if necessary) from a managed type.
     *
     * @param managedType
     *            a Class object, possibly of a primitive type
     * @return the boxed Class object for a primitive type, otherwise the given Class object
     */
    @SuppressWarnings("unchecked")
    private static <T> Class<T> toBoxedType(Class<T> managedType) {
        // Only byte, int, float, long, double and boolean are boxed. Any other class, including
        // short and char, comes back unchanged.
        if (managedType == byte.class) {
            return (Class<T>) Byte.class;
        } else if (managedType == int.class) {
            return (Class<T>) Integer.class;
        } else if (managedType == float.class) {
            return (Class<T>) Float.class;
        } else if (managedType == long.class) {
            return (Class<T>) Long.class;
        } else if (managedType == double.class) {
            return (Class<T>)Double.class;
        } else if (managedType == boolean.class) {
            return (Class<T>)Boolean.class;
        } else {
            return managedType;
        }
    }

    @SuppressWarnings("unchecked")
    private static void registerAllMarshalers() {
        SdkLogger.verbose(TAG, "registerAllMarshalers");

        // Scalar types come first because the array and range marshalers below fetch the int,
        // Size, String and Integer entries from this map when they are built. Putting them later
        // would leave those element marshalers null.
        marshalers.put(TypeReference2.ofClass(int.class), new PrimitiveMarshaler<Integer>(TypeReference2.ofClass(int.class)));
        marshalers.put(TypeReference2.ofClass(Integer.class), new PrimitiveMarshaler<Integer>(TypeReference2.ofClass(Integer.class)));
        marshalers.put(TypeReference2.ofClass(float.class), new PrimitiveMarshaler<Float>(TypeReference2.ofClass(float.class)));
        marshalers.put(TypeReference2.ofClass(Float.class), new PrimitiveMarshaler<Float>(TypeReference2.ofClass(Float.class)));
        marshalers.put(TypeReference2.ofClass(boolean.class), new PrimitiveMarshaler<Boolean>(TypeReference2.ofClass(boolean.class)));
        marshalers.put(TypeReference2.ofClass(Boolean.class), new PrimitiveMarshaler<Boolean>(TypeReference2.ofClass(Boolean.class)));

        marshalers.put(TypeReference2.ofClass(Size.class), new SizeMarshaler(TypeReference2.ofClass(Size.class)));

        marshalers.put(TypeReference2.ofClass(String.class), new StringMarshaler(TypeReference2.ofClass(String.class)));

        marshalers.put(TypeReference2.ofClass(int[].class), new ArrayMarshaler<int[]>(TypeReference2.ofClass(int[].class)));
        marshalers.put(TypeReference2.ofClass(Size[].class), new ArrayMarshaler<Size[]>(TypeReference2.ofClass(Size[].class)));
        marshalers.put(TypeReference2.ofClass(String[].class), new ArrayMarshaler<String[]>(TypeReference2.ofClass(String[].class)));

        // The anonymous subclass form supplies a parameterized Range<Integer> type; RangeMarshaler
        // rejects a token that is not parameterized.
        marshalers.put(new TypeReference2<Range<Integer>>() {},
                new RangeMarshaler<Integer>(new TypeReference2<Range<Integer>>() {}));
    }

    static {
        registerAllMarshalers();
    }

    private static class PrimitiveMarshaler<T> extends Marshaler<T> {
        PrimitiveMarshaler(TypeReference2<T> managedType) {
            super(managedType);
        }

        @Override
        public String marshal(T value) {
            // The raw type is boxed first because Class.cast on a primitive class such as
            // int.class fails for any non-null value.
            @SuppressWarnings("unchecked")
            Class<T> boxType = (Class<T>) toBoxedType(type.getRawType());
            return boxType.cast(value).toString();
        }

        @SuppressWarnings("unchecked")
        @Override
        public T unmarshal(String value) {
            Object parseResult;
            Class<T> boxedClass = (Class<T>) toBoxedType(type.getRawType());
            // The parser is chosen by the boxed class; for example, "42" under an int token
            // becomes Integer 42. Boolean.parseBoolean gives false for anything but "true" in any
            // case, and a type with no branch throws UnsupportedOperationException.
            if (boxedClass.equals(Integer.class)) {
                parseResult = Integer.parseInt(value);
            } else if (boxedClass.equals(Float.class)) {
                parseResult = Float.parseFloat(value);
            } else if (boxedClass.equals(Long.class)) {
                parseResult = Long.parseLong(value);
            } else if (boxedClass.equals(Rational.class)) {
                parseResult = Rational.parseRational(value);
            } else if (boxedClass.equals(Double.class)) {
                parseResult = Double.parseDouble(value);
            } else if (boxedClass.equals(Byte.class)) {
                parseResult = Byte.parseByte(value);
            } else if (boxedClass.equals(Boolean.class)) {
                parseResult = Boolean.parseBoolean(value);
            } else {
                throw new UnsupportedOperationException("Can't marshal managed type " + type);
            }
            return boxedClass.cast(parseResult);
        }


    }

    private static class ArrayMarshaler<T> extends Marshaler<T> {
        private final Marshaler<?> elementMarshaler;
        private final Class<?> componentType;

        ArrayMarshaler(TypeReference2<T> arrayTypeToken) {
            super(arrayTypeToken);

            // The element marshaler and the component's raw class are fixed here.
            // Array.newInstance with that class keeps the array's exact type, so the final cast to
            // the raw array type in unmarshal succeeds.
            TypeReference2<?> elementType = arrayTypeToken.getComponentType();
            elementMarshaler = marshalers.get(elementType);
            componentType = elementType.getRawType();
        }

        private <TElem> String marshalElement(Marshaler<TElem> marshaler, Object array,
                int index) {
            @SuppressWarnings("unchecked")
            TElem elem = (TElem) Array.get(array, index);

            return marshaler.marshal(elem);
        }

        /**
         * Null input gives null; otherwise the pieces between commas are returned in order.
         */
        private List<String> splitString(String text) {
            if (text == null) {
                return null;
            }

            TextUtils.StringSplitter sizeSplitter = new TextUtils.SimpleStringSplitter(',');
            sizeSplitter.setString(text);

            List<String> elements = new ArrayList<String>();
            for (String str : sizeSplitter) {
                elements.add(str);
            }

            return elements;
        }

        @Override
        public String marshal(T value) {
            // Elements are marshaled one by one and joined with commas, with none trailing. For
            // example, int[]{1, 2, 3} becomes "1,2,3", and an empty array becomes an empty string.
            int length = Array.getLength(value);

            StringBuilder sb = new StringBuilder();

            for (int i = 0; i < length; ++i) {
                sb.append(marshalElement(elementMarshaler, value, i));

                if (i != length - 1) {
                    sb.append(",");
                }
            }

            return sb.toString();
        }

        @Override
        public T unmarshal(String str) {
            // The text is split on every comma, so element strings must not contain commas. Each
            // piece goes through the element marshaler, and Array.set unboxes it when the array is
            // primitive.
            List<String> elements = splitString(str);

            Object array = Array.newInstance(componentType, elements.size());

            for (int i = 0; i < elements.size(); ++i) {
                Array.set(array, i, elementMarshaler.unmarshal(elements.get(i)));
            }

            @SuppressWarnings("unchecked")
            T result = (T)type.getRawType().cast(array);
            return result;
        }
    }

    /**
     * Strings pass through unchanged in both directions; marshal only casts the value to String.
     */
    private static class StringMarshaler extends Marshaler {

        @Override
        public Object unmarshal(String value) {
            return fromString(value);
        }

        @Override
        public String marshal(Object value) {
            return toStringValue((String) value);
        }

        StringMarshaler(TypeReference2 managedType) {
            super(managedType);
        }

        public String toStringValue(String value) {
            return value;
        }

        public String fromString(String value) {
            return value;
        }
    }

    private static class RangeMarshaler<T extends Comparable<? super T>> extends Marshaler {
        /**
         * Field initializers run after the super constructor, so type is already set when its raw
         * class is read here.
         */
        private final Class<? super Range<T>> rangeClass = type.getRawType();

        private final Marshaler<T> elementMarshaler;
        private final Constructor<Range<T>> constructor;
        @Override
        public Object unmarshal(String value) {
            return parseRange(value);
        }

        @Override
        public String marshal(Object value) {
            return formatRange((Range<T>) value);
        }

        @SuppressWarnings("unchecked")
        RangeMarshaler(TypeReference2 typeToken) {
            super(typeToken);

            ParameterizedType rangeType;
            try {
                // The token must carry Range's type argument; a raw Range token fails this cast
                // and ends in an AssertionError.
                rangeType = (ParameterizedType) typeToken.getType();
            } catch (ClassCastException e) {
                throw new AssertionError("Raw use of Range is not supported", e);
            }

            // The first type argument, such as Integer for Range<Integer>, selects the element
            // marshaler, which must already be registered.
            TypeReference2<?> elementType = TypeReference2.ofType(rangeType.getActualTypeArguments()[0]);
            elementMarshaler = (Marshaler<T>) marshalers.get(elementType);

            try {
                // Range's public constructor erases to (Comparable, Comparable), so that signature
                // is the one looked up by reflection.
                constructor =
                        (Constructor<Range<T>>) rangeClass.getConstructor(new Class<?>[] {
                                Comparable.class, Comparable.class });
            } catch (NoSuchMethodException e) {
                throw new AssertionError(e);
            }
        }

        public String formatRange(Range<T> value) {
            StringBuilder sb = new StringBuilder();

            // A range from 1 to 30 is written as "(1,30)", with each bound formatted by the
            // element marshaler.
            sb.append("(");
            sb.append(elementMarshaler.marshal(value.getLower()));
            sb.append(",");
            sb.append(elementMarshaler.marshal(value.getUpper()));
            sb.append(")");

            return sb.toString();
        }

        public Range<T> parseRange(String rangeString) {
            String[] elements = splitRange(rangeString);
            T lower = elementMarshaler.unmarshal(elements[0]);
            T upper = elementMarshaler.unmarshal(elements[1]);
            // Every reflective failure becomes an AssertionError. An exception raised inside the
            // Range constructor, such as its IllegalArgumentException when lower is above upper,
            // arrives wrapped in InvocationTargetException and ends the same way.
            try {
                return constructor.newInstance(lower, upper);
            } catch (InstantiationException e) {
                throw new AssertionError(e);
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            } catch (IllegalArgumentException e) {
                throw new AssertionError(e);
            } catch (InvocationTargetException e) {
                throw new AssertionError(e);
            }
        }

        /**
         * Split the first parenthesized range of the string into its elements.
         *
         * <pre>
         * splitRange("(1,2)") => ["1", "2"]
         * </pre>
         *
         * @param rangeList
         * @return the elements inside the first pair of parentheses
         */
        private String[] splitRange(String rangeList) {
            if (rangeList == null || rangeList.charAt(0) != '('
                    || rangeList.charAt(rangeList.length() - 1) != ')') {
                throw new UnsupportedOperationException("Invalid range list string=" + rangeList);
            }

            // Only the text up to the first ')' is used, and it must yield at least two
            // comma-separated values. For example, "(1,30)" gives ["1","30"]; parseRange reads
            // only the first two values.
            int endIndex = rangeList.indexOf(")", 1); //start matching from index 1
            if (endIndex == -1) {
                throw new UnsupportedOperationException("Invalid range list string=" + rangeList);
            }

            return splitList(rangeList.substring(1, endIndex)).toArray(new String[0]);
        }

        /**
         * Uses the same comma split as ArrayMarshaler.splitString.
         */
        private List<String> splitList(String str) {
            if (str == null) {
                return null;
            }

            TextUtils.StringSplitter sizeSplitter = new TextUtils.SimpleStringSplitter(',');
            sizeSplitter.setString(str);

            List<String> elements = new ArrayList<String>();
            for (String s : sizeSplitter) {
                elements.add(s);
            }

            return elements;
        }
    }

    private static class SizeMarshaler extends Marshaler {

        @Override
        public Object unmarshal(String value) {
            return parseSize(value);
        }

        @Override
        public String marshal(Object value) {
            return formatSize((Size) value);
        }

        SizeMarshaler(TypeReference2 managedType) {
            super(managedType);
        }

        /**
         * Writes width, 'x' and height with no spaces, the same form splitSize reads back.
         */
        public String formatSize(Size value) {
            return value.getWidth() + "x" + value.getHeight();
        }

        public Size parseSize(String value) {
            return splitSize(value);
        }

        /**
         * Splits at the first 'x', so "1920x1080" gives Size(1920, 1080). Null yields null, a
         * string without 'x' throws UnsupportedOperationException, and a non-numeric side throws
         * NumberFormatException.
         */
        private Size splitSize(String sizeString) {
            // 1920x1080
            if (sizeString == null) {
                return null;
            }

            int xPos = sizeString.indexOf('x');
            if (xPos == -1) {
                throw new UnsupportedOperationException("Invalid size parameter string=" + sizeString);
            }

            String wstring = sizeString.substring(0, xPos);
            String hstring = sizeString.substring(xPos + 1);

            return new Size(Integer.parseInt(wstring), Integer.parseInt(hstring));
        }
    }

    /**
     * Base for every marshaler. It holds the managed type token, whose raw class the subclasses
     * read to choose parsing, array creation or constructor lookup.
     */
    public static abstract class Marshaler<T> {
        protected final TypeReference2<T> type;
        Marshaler(TypeReference2<T> type) {
            this.type = type;
        }

        /**
         * Parse a value of the managed type from its string form.
         */
        public abstract T unmarshal(String value);

        /**
         * Format the managed value as a string.
         */
        public abstract String marshal(T value);

    }
}
