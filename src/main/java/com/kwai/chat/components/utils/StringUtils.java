/*
 * Static helpers for building and checking strings. The collection joins hand their iterator to
 * the iterator joins, and the array joins presize a StringBuffer from the first element. Every
 * join returns null for null input and an empty string when there is nothing to join. toUtf8Bytes
 * supplies the bytes that DigestUtils2.sha1 hashes, and toHex renders digest bytes as lowercase
 * hex.
 */
package com.kwai.chat.components.utils;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtils
{
    public static final Pattern WHITESPACE_PATTERN = Pattern.compile("\\s+");
    /**
     * Joins the elements of the provided array together as if they were a single string, with no separator.
     */
	public static String join(Object[] elements) {
		// The null separator selects the String overload, which turns it into an empty string.
		return join(elements, null);
	}
	
	public static String join(Object[] elements, char separator) {
        if (elements == null) {
            return null;
        }
        return join(elements, separator, 0, elements.length);
    }

    public static String join(Object[] elements, char separator, int startIndex, int endIndex)
    {
        if (elements == null) {
            return null;
        }
        int bufSize = (endIndex - startIndex);
        // A reversed or empty range returns an empty string before any element is read; an
        // endIndex past the array end throws ArrayIndexOutOfBoundsException.
        if (bufSize <= 0) {
            return "";
        }

        // The capacity is only an estimate: range length times (first element's length plus one),
        // with 16 assumed for a null first element. For example, three elements starting with "ab"
        // reserve 9 chars, and the buffer grows if more are needed.
        bufSize *= ((elements[startIndex] == null ? 16 : elements[startIndex].toString().length()) + 1);
        StringBuffer buf = new StringBuffer(bufSize);

        for (int i = startIndex; i < endIndex; i++) {
            if (i > startIndex) {
                buf.append(separator);
            }
            // Null elements add nothing but keep their separators: {"a", null, "b"} with ',' gives
            // "a,,b".
            if (elements[i] != null) {
                buf.append(elements[i]);
            }
        }
        return buf.toString();
    }

	public static String join(Object[] elements, String separator) {
        if (elements == null) {
            return null;
        }
        return join(elements, separator, 0, elements.length);
    }

    public static String join(Object[] elements, String separator, int startIndex, int endIndex)
    {
        if (elements == null) {
            return null;
        }
        if (separator == null) {
            separator = "";
        }
        int bufSize = (endIndex - startIndex);
        if (bufSize <= 0) {
            return "";
        }
        bufSize *= ((elements[startIndex] == null ? 16 : elements[startIndex].toString().length()) + separator.length());
        StringBuffer buf = new StringBuffer(bufSize);
        for (int i = startIndex; i < endIndex; i++) {
            if (i > startIndex) {
                buf.append(separator);
            }
            if (elements[i] != null) {
                buf.append(elements[i]);
            }
        }
        return buf.toString();
    }
    
    public static String join(Iterator<?> iterator, char separator) {
    	if (iterator == null) {
            return null;
        }
    	if (!iterator.hasNext()) {
            return "";
        }
        Object first = iterator.next();
        // A single element returns its toString directly, with no buffer and no separator.
        if (!iterator.hasNext()) {
            return first == null ? "" : first.toString();
        }
        StringBuffer buf = new StringBuffer(256); // Java default is 16, probably too small

        if (first != null) {
            buf.append(first);
        }

        while (iterator.hasNext()) {
            buf.append(separator);
            Object obj = iterator.next();
            if (obj != null) {
                buf.append(obj);
            }
        }

        return buf.toString();
    }

    public static String join(Iterator<?> iterator, String separator) {
    	if (iterator == null) {
            return null;
        }
    	if (!iterator.hasNext()) {
            return "";
        }
        Object first = iterator.next();
        if (!iterator.hasNext()) {
            return first == null ? "" : first.toString();
        }
        StringBuffer buf = new StringBuffer(256); 
        if (first != null) {
            buf.append(first);
        }

        while (iterator.hasNext()) {
        	// A null separator is left out, so the elements are simply concatenated.
        	if (separator != null) {
                buf.append(separator);
            }
            Object obj = iterator.next();
            if (obj != null) {
                buf.append(obj);
            }
        }

        return buf.toString();
    }
    
    public static String join(Collection<?> collection, char separator) {
        if (collection == null) {
            return null;
        }
        return join(collection.iterator(), separator);
    }
    
    public static String join(Collection<?> collection, String separator) {
        if (collection == null) {
            return null;
        }
        return join(collection.iterator(), separator);
    }
    
    
	public static String randomAlphanumeric(int len) {
        // Uses a new Random on each call. Characters are drawn uniformly from 62 ASCII letters and
        // digits, and a len of zero or less gives an empty string.
        Random rnd = new Random();  
		StringBuffer randomCode = new StringBuffer();
        String strTable = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";  
        for(int i = 0;i < len;++i){  
        	randomCode.append(strTable.charAt(rnd.nextInt(strTable.length())));  
        }  
        return randomCode.toString();
	}
	
	public static int utf8Length(String str){
        // Counts encoded bytes, not chars: "aé" gives 3, and null or empty gives 0.
        if (TextUtils.isEmpty(str)) { 
            return 0;   
        } else {   
            try {
				return str.getBytes("UTF-8").length;
			} catch (UnsupportedEncodingException e) {
				return 0;
			}    
        }   
    }


    /**
     * Returns whether or not the subsequenceString is contained by the largerString.
     * Characters in subsequenceString must occur in the same order, but they do not need to be together.
     * <p/>
     * For example:
     * "abc" in "apples before candy" will return true.
     */
    public static boolean containsInOrder(String largerString, String subsequenceString) {
        int i = 0;
        int j = 0;

        // Each char of the larger string advances j, and a match also advances i. For "abc" in
        // "axbyc", i reaches 3, so the result is true. An empty subsequence is always true, and
        // null arguments throw NullPointerException.
        while (i < subsequenceString.length() && j < largerString.length()) {
            if (subsequenceString.charAt(i) == largerString.charAt(j)) {
                i++;
            }
            j++;
        }

        return i == subsequenceString.length();
    }

    public static byte[] toUtf8Bytes(final String input)
    {
        try
        {
            // A null input throws NullPointerException; DigestUtils2.sha1 checks for null before
            // calling.
            return input.getBytes("UTF-8");
        }
        catch (final UnsupportedEncodingException e)
        {
            //should not happen
            return input.getBytes();
        }
    }

    public static String[] toStringArray(List<String> stringList) {
        String[] stringArray = new String[stringList.size()];
        stringList.toArray(stringArray);
        return stringArray;
    }

    public static long[] toLongArray(List<Long> stringList) {
        long[] stringArray = new long[stringList.size()];
        for (int i = 0; i < stringList.size(); i++) {
            // Unboxing throws NullPointerException on a null element, and the same applies in
            // toIntArray.
            stringArray[i] = stringList.get(i);
        }
        return stringArray;
    }

    public static int[] toIntArray(List<Integer> arrays) {
        int[] intArray = new int[arrays.size()];
        for (int i = 0; i < arrays.size(); ++i) {
            intArray[i] = arrays.get(i);
        }
        return intArray;
    }

    public static boolean isBlankWhitespace(String str) {
        // Null and empty count as blank; otherwise the whole string must be whitespace, so " \t"
        // is blank and " a " is not.
        if (!TextUtils.isEmpty(str)) {
            Matcher matcher = WHITESPACE_PATTERN.matcher(str);
            return matcher.matches();
        }
        return true;
    }

    public static String toHex(byte[] md5digest)
    {
        if (null != md5digest) {

            // The width 32 is a minimum, so leading zero bytes are padded back: a 16-byte value
            // starting 0x0f gives "0f...". Longer input simply yields more digits.
            return String.format("%1$032X", new BigInteger(1, md5digest)).toLowerCase();
        }
        return null;
    }

    public static boolean isWellFormedUnicode(CharSequence str) {
        if (TextUtils.isEmpty(str)) {
            return false;
        } else {
            int strLength = str.length();
            for (int i = 0; i < strLength; i++) {
                char ch = str.charAt(i);
                if (0xD800 <= ch && ch <= 0xDFFF) {
                    if (Character.codePointAt(str, i) < 0x10000)
                        return false;
                    i++;
                }
            }
            return true;
        }
    }

    public static boolean isAlphanumeric(char ch)
    {
        // ASCII only; accented letters and other Unicode digits return false.
        return ('a' <= ch && ch <= 'z') || ('A' <= ch && ch <= 'Z') || ('0' <= ch && ch <= '9');
    }

    /**
     * Returns the given string, or an empty string if it is null.
     */
    public static String nullToEmpty(String arg) {
        return (arg == null) ? "" : arg;
    }

    public static String getStringNotNull(String text) {
        return nullToEmpty(text);
    }

    public static boolean parseBoolean(String text, boolean def) {
        // Parsing and the fallback to def are left to SafeParser.
        return SafeParser.parseBooleanOrDefault(text, def);
    }
}
