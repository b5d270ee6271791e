package com.samsung.android.sdk.camera.impl.filter;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.util.Range;
import android.util.Xml;

import com.samsung.android.sdk.camera.impl.internal.NativeProcessor;
import com.samsung.android.sdk.camera.impl.internal.Preconditions;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Hashtable;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import core.BaseFilter;
import app.core.FilterInfoSource;
import app.core.FilterManager2;

@SuppressWarnings("unused")
public class InternalFilterProvider extends FilterManager2 {
    /**
     * A filter whose parameter definitions are chosen by its info's package and name when it is
     * built; copies get their own parameter collections.
     */
    public static class FilterImpl extends BaseFilter implements Cloneable {
        /**
         * The context may be null, as NO_EFFECT_FILTER passes it; parameters are applied only
         * after the base constructor has received filterInfo.
         */
        FilterImpl(CameraFilterContextImpl context, FilterInfoImpl filterInfo) {
            super(filterInfo);
            this.cameraContext = context;

            applyParameters(filterInfo);
        }

        /**
         * Only entries from PROVIDER_PACKAGE with one of the listed names get parameter
         * definitions; every other filter gets none. For example "Brightness" gets one "intensity"
         * parameter in -100..100 with default 0, while "Beauty" uses the narrower 0..4 range.
         */
        private void applyParameters(FilterInfoImpl filterInfo) {
            if (!filterInfo.getPackageName().equals(PROVIDER_PACKAGE)) {
                // skip
            } else if (filterInfo.getName().equals("Beauty")) {
                parameterInfos.add(new BaseFilter.ParameterInfo("intensity", new Range<>(0, 4), 0));
            } else if (filterInfo.getName().equals("Brightness")) {
                parameterInfos.add(new BaseFilter.ParameterInfo("intensity", new Range<>(-100, 100), 0));
            } else if (filterInfo.getName().equals("Contrast")) {
                parameterInfos.add(new BaseFilter.ParameterInfo("intensity", new Range<>(-100, 100), 0));
            } else if (filterInfo.getName().equals("Saturate")) {
                parameterInfos.add(new BaseFilter.ParameterInfo("intensity", new Range<>(-100, 100), 0));
            } else if (filterInfo.getName().equals("Temperature")) {
                parameterInfos.add(new BaseFilter.ParameterInfo("intensity", new Range<>(-100, 100), 0));
            } else if (filterInfo.getName().equals("Tint Control")) {
                parameterInfos.add(new BaseFilter.ParameterInfo("intensity", new Range<>(-100, 100), 0));
            } else if (filterInfo.getName().equals("Highlights and Shadows")) {
                // The only case that declares two parameters, each with its own -100..100 range.
                parameterInfos.add(new BaseFilter.ParameterInfo("highlight", new Range<>(-100, 100), 0));
                parameterInfos.add(new BaseFilter.ParameterInfo("shadow", new Range<>(-100, 100), 0));
            }

            // setParameter runs once per declared parameter, so the values table starts out
            // holding each default.
            if (parameterInfos.size() > 0) {
                for (BaseFilter.ParameterInfo param : parameterInfos) {
                    setParameter(param.name, param.defaultValue);
                }
            }
        }

        /**
         * super.clone shares the collection fields between copies, so both are replaced with their
         * own clones; those clones are shallow, so the ParameterInfo objects and cameraContext
         * stay shared with the source.
         */
        @SuppressWarnings("unchecked")
        public FilterImpl copy() {
            try {
                FilterImpl v = (FilterImpl) super.clone();  // shallow copy
                v.parameterValues = (Hashtable) parameterValues.clone();
                v.parameterInfos = (ArrayList) parameterInfos.clone();
                return v;
            } catch (CloneNotSupportedException e) {
                // this shouldn't happen, since we are Cloneable
                throw new AssertionError();
            }
        }

        /**
         * Delegates to copy so that clone and copy both give a filter with separate collections.
         */
        public Object clone() throws CloneNotSupportedException {
            return copy();
        }
    }

    /**
     * Filter description that also carries the URI used to locate the filter's data.
     */
    public static class FilterInfoImpl extends FilterInfoSource {
        private String uri = "";

        public String getUri() {
            return uri;
        }

        FilterInfoImpl(String packageName, String filterName, int mode, String uri) {
            super(packageName, filterName, mode);
            this.uri = uri;
        }
    }

    /**
     * Package of the built-in entries, and also the base of the provider URIs below.
     */
    public static final String PROVIDER_PACKAGE = "com.samsung.android.provider.filterprovider";
    private static final String LOG_TAG = "SEC_SDK/" + InternalFilterProvider.class.getSimpleName();
    private static final String FILTERS_PATH = PROVIDER_PACKAGE + "/filters";
    private static final String INCLUDE_DELETED_PATH = PROVIDER_PACKAGE + "/filters/include_deleted";
    private static final Uri FILTERS_URI = Uri.parse("content://" + FILTERS_PATH);
    /**
     * Both queries below use this URI rather than FILTERS_URI.
     */
    private static final Uri INCLUDE_DELETED_URI = Uri.parse("content://" + INCLUDE_DELETED_PATH);
    private static final String NAME_COLUMN = "name";
    private static final String FILENAME_COLUMN = "filename";
    private static final String FILTER_TYPE_COLUMN = "filter_type";
    private static final String PACKAGE_NAME_COLUMN = "package_name";
    /**
     * queryFilters and findFilter read the cursor by position, so this order fixes column 0 as
     * name through column 3 as package name.
     */
    private static final String[] PROJECTION = {NAME_COLUMN, FILENAME_COLUMN,
            FILTER_TYPE_COLUMN, PACKAGE_NAME_COLUMN};
    /**
     * parseInternalFilters uses MODE_LIST to collect every match into a list and MODE_SINGLE to
     * return the first match.
     */
    private static final int MODE_NONE = 0;
    private static final int MODE_LIST = 1;
    private static final int MODE_SINGLE = 2;
    private static final int MODE_RESERVED = 3;
    private static final int TYPE_DEFAULT = 1;
    private static final int TYPE_ALTERNATE = 2;
    private static final int NO_EFFECT_ID = 400;
    /**
     * Shared instance with no context; findFilter builds its own "No Effect" filter bound to
     * filterContext.
     */
    public static FilterImpl NO_EFFECT_FILTER = new FilterImpl(null, new FilterInfoImpl(PROVIDER_PACKAGE, "No Effect", TYPE_DEFAULT, "internal://" + NO_EFFECT_ID));

    /**
     * One context per provider, handed to every FilterImpl this provider creates.
     */
    private CameraFilterContextImpl filterContext = null;

    public InternalFilterProvider(Context context) {
        super(context);

        if (filterContext == null) {
            filterContext = new CameraFilterContextImpl();
            filterContext.initialize();
        }
    }

    @Override
    protected void finalize() throws Throwable {
        try {
            if (filterContext != null)
                filterContext.release();
        } catch (IllegalStateException e) {
            // Ignored.
        } finally {
            super.finalize();
        }
    }

    @Override
    public List<FilterInfoSource> getAvailableFilters() {
        return Collections.unmodifiableList(queryFilters(null, null));
    }

    @Override
    public List<FilterInfoSource> getAvailableFilters(String packageName) {
        Preconditions.checkNotNullWithMessage(packageName, "packageName must not null");
        return Collections.unmodifiableList(queryFilters(packageName, null));
    }

    @Override
    public List<FilterInfoSource> getAvailableFilters(int mode) {
        // The mode is passed as decimal text and compared as a string, e.g. mode 1 becomes "1".
        return Collections.unmodifiableList(queryFilters(null, String.valueOf(mode)));
    }

    @Override
    public List<FilterInfoSource> getAvailableFilters(String packageName, int mode) {
        Preconditions.checkNotNullWithMessage(packageName, "packageName must not null");
        return Collections.unmodifiableList(queryFilters(packageName, String.valueOf(mode)));
    }

    @Override
    public BaseFilter createFilter(FilterInfoSource filterInfo) {
        Preconditions.checkNotNullWithMessage(filterInfo, "filterInfo must not null");
        return findFilter(filterInfo.getPackageName(), filterInfo.getName());
    }

    @Override
    public BaseFilter createFilter(String packageName, String filterName) {
        Preconditions.checkNotNullWithMessage(packageName, "packageName must not null");
        Preconditions.checkNotNullWithMessage(filterName, "filterName must not null");
        return findFilter(packageName, filterName);
    }

    // Maps the filter type text to its numeric type: "SINGLE" is 1, anything else 0
    private String toModeValue(String filterType) {
        if (filterType != null && filterType.equals("SINGLE")) {
            return String.valueOf(1);
        } else {
            return String.valueOf(0);
        }
    }

    /**
     * Built-in entries come before provider rows; any parse or query failure is printed and the
     * entries collected up to that point are returned.
     */
    private List<FilterInfoSource> queryFilters(String packageName, String mode) {
        ArrayList<FilterInfoSource> filters = new ArrayList<>();

        // "No Effect" is listed only when no package is given or the provider package is given,
        // and the mode is absent or equals the text of MODE_LIST, "1".
        if ((packageName == null || packageName.equals(PROVIDER_PACKAGE)) &&
                (mode == null || mode.equals(String.valueOf(MODE_LIST)))) {
            filters.add(new FilterInfoImpl(PROVIDER_PACKAGE, "No Effect", TYPE_DEFAULT, "internal://" + NO_EFFECT_ID));
        }

        // A missing or malformed XML file is printed here and does not stop the provider query.
        try {
            parseInternalFilters(filters, MODE_LIST, packageName, null, mode);
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        Cursor cursor = null;

        try {
            // No selection is passed, so every row comes back and the loop filters row by row.
            cursor = context.getContentResolver().query(INCLUDE_DELETED_URI, PROJECTION, null, null, null);

            // A null cursor returns the list as it is, with only the built-in entries.
            if (cursor == null) {
                return filters;
            }

            while (cursor.moveToNext()) {
                String filterName = cursor.getString(0);
                // Placeholder values mark rows with no usable name, file or type, and these rows
                // are skipped.
                if (filterName == null || filterName.equals("Unnamed filter")) {
                    continue;
                }

                String uri = cursor.getString(1);
                if (uri == null || uri.equals("Unnamed filter")) {
                    continue;
                }

                String filterType = cursor.getString(2);
                if (filterType == null || filterType.equals("Unknown FilterType")) {
                    continue;
                }

                // Provider rows are filtered by the mapped "1" or "0", not by their raw type text.
                String modeValue = toModeValue(filterType);
                if (mode != null && !mode.equals(modeValue)) {
                    continue;
                }

                String identifier = cursor.getString(3);
                if (identifier == null || identifier.isEmpty()) {
                    continue;
                }

                if (packageName != null && !packageName.equals(identifier)) {
                    continue;
                }

                // The filename column is expected to begin with the package identifier plus one
                // separator character, which is cut off here. With a 7-character identifier, the
                // kept part starts at index 8. A shorter filename skips only this row.
                if (uri.length() < identifier.length() + 1) {
                    continue;
                }
                uri = uri.substring(identifier.length() + 1);

                // modeValue is always "0" or "1", so parseInt cannot fail here.
                filters.add(new FilterInfoImpl(identifier, filterName, Integer.parseInt(modeValue),
                        "external://" + identifier + "," + uri));
            }
        } catch (Exception e) {
            // Any exception, such as a bad column, ends the loop, but the rows already added are
            // still returned.
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return filters;
    }

    /**
     * Returns the first match in this order: "No Effect", the XML file, then the provider; each
     * call builds a new FilterImpl, and null means no match or a failure.
     */
    private FilterImpl findFilter(String packageName, String filterName) {
        if (packageName == null || filterName == null) {
            return null;
        }

        if (packageName.equals(PROVIDER_PACKAGE) && filterName.equals("No Effect")) {
            FilterInfoImpl filterInfo = new FilterInfoImpl(PROVIDER_PACKAGE, "No Effect", TYPE_DEFAULT, "internal://" + NO_EFFECT_ID);
            return new FilterImpl(filterContext, filterInfo);
        }

        try {
            FilterInfoImpl filterInfo = parseInternalFilters(null, MODE_SINGLE, packageName, filterName, null);
            if (filterInfo != null) {
                return new FilterImpl(filterContext, filterInfo);
            }
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        Cursor cursor = null;

        try {
            // Unlike queryFilters, this search does not filter by mode; only package and name must
            // match.
            cursor = context.getContentResolver().query(INCLUDE_DELETED_URI, PROJECTION, null, null, null);

            if (cursor == null) {
                return null;
            }

            while (cursor.moveToNext()) {
                String name_ = cursor.getString(0);
                if (name_ == null || name_.equals("Unnamed filter")) {
                    continue;
                }

                String uri_ = cursor.getString(1);
                if (uri_ == null || uri_.equals("Unnamed filter")) {
                    continue;
                }

                String filterType = cursor.getString(2);
                if (filterType == null || filterType.equals("Unknown FilterType")) {
                    continue;
                }

                String mode_ = toModeValue(filterType);

                String identifier = cursor.getString(3);
                if (identifier == null || identifier.isEmpty()) {
                    continue;
                }

                // This substring runs only after the name match, so a short filename on another
                // row does not end the search.
                if (packageName.equals(identifier) && filterName.equals(name_)) {
                    // A filename shorter than the identifier plus one throws here, and the catch
                    // below turns that into a null result.
                    String uri = uri_.substring(identifier.length() + 1);
                    FilterInfoImpl filterInfo = new FilterInfoImpl(identifier, name_, Integer.parseInt(mode_),
                            "external://" + identifier + "," + uri);
                    return new FilterImpl(filterContext, filterInfo);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return null;
    }

    /**
     * In list mode, matches are appended to filters and null is returned; in single mode, the
     * first entry matching both package and name is returned. Either mode returns null when its
     * needed arguments are null or when the file could not be read or is empty.
     */
    private FilterInfoImpl parseInternalFilters(ArrayList<FilterInfoSource> filters, int mode,
                                                String packageName, String filterName, String modeValue)
            throws XmlPullParserException, IOException {
        if (mode == MODE_SINGLE && (packageName == null || filterName == null)) {
            return null;
        } else if (mode == MODE_LIST && filters == null) {
            return null;
        }

        String xmlFile = "";
        BufferedReader bufferedReader = null;

        try {
            // The whole file is read into memory, with each line ended by "\n", before parsing
            // starts.
            bufferedReader = new BufferedReader(
                    new InputStreamReader(new FileInputStream("/system/cameradata/preloadfilters/internal_filter.xml"), "UTF-8"));

            if (bufferedReader != null) {
                StringBuilder stringBuilder = new StringBuilder();
                String line;

                while ((line = bufferedReader.readLine()) != null) {
                    stringBuilder.append(line).append("\n");
                }

                bufferedReader.close();
                xmlFile = stringBuilder.toString();
            }
        } catch (IOException e) {
            // When opening or reading fails, xmlFile stays empty, so the check below returns null.
            if (bufferedReader != null) {
                bufferedReader.close();
            }
            e.printStackTrace();
        }

        if (xmlFile.equals("")) {
            return null;
        }

        XmlPullParser parser = Xml.newPullParser();
        parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
        parser.setInput(new StringReader(xmlFile));
        // nextTag moves to the root element; require throws XmlPullParserException when the root
        // is not internal_filter, and both callers catch that.
        parser.nextTag();

        parser.require(XmlPullParser.START_TAG, null, "internal_filter");

        // The loop stops at the root's END_TAG because parseFilter and skipElement each consume an
        // entire child element, including its end tag.
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }

            String name = parser.getName();

            if (name.equals("filter")) {
                if (mode == MODE_LIST) {
                    FilterInfoImpl filterInfo = parseFilter(parser);
                    if (filterInfo != null) {
                        // A null packageName or modeValue accepts every entry on that field.
                        if (packageName == null ||
                                packageName != null && packageName.equals(filterInfo.getPackageName())) {
                            if (modeValue == null ||
                                    modeValue != null && modeValue.equals(String.valueOf(filterInfo.getType()))) {
                                filters.add(filterInfo);
                            }
                        }
                    }
                } else {
                    FilterInfoImpl filterInfo = parseFilter(parser);
                    if (filterInfo != null) {
                        // In single mode, entries after the first match are never parsed.
                        if (packageName.equals(filterInfo.getPackageName()) && filterName.equals(filterInfo.getName())) {
                            return filterInfo;
                        }
                    }
                }
            } else {
                skipElement(parser);
            }
        }

        return null;
    }

    /**
     * Child elements may come in any order, and unknown ones are skipped; an absent package or
     * identifier stays null. A missing type maps to mode 0 through toModeValue. Null is returned
     * when the name is missing.
     */
    private FilterInfoImpl parseFilter(XmlPullParser parser) throws XmlPullParserException, IOException {
        String filterPkg = null;
        String filterName = null;
        String filterMode = null;
        String filterPath = null;

        parser.require(XmlPullParser.START_TAG, null, "filter");

        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }

            String name = parser.getName();

            if (name.equals("package")) {
                filterPkg = readTextTag(parser, "package");
            } else if (name.equals("name")) {
                filterName = readTextTag(parser, "name");
            } else if (name.equals("type")) {
                filterMode = readTextTag(parser, "type");
            } else if (name.equals("identifier")) {
                filterPath = readTextTag(parser, "identifier");
            } else {
                skipElement(parser);
            }
        }

        // Because && binds tighter than ||, this rejects entries with no name, and rejects
        // "Beauty" only when the native check reports no support.
        if (filterName == null || !NativeProcessor.isBeautyFilterSupported() && filterName.equals("Beauty")) {
            return null;
        }

        return new FilterInfoImpl(filterPkg, filterName, Integer.parseInt(toModeValue(filterMode)), "internal://" + filterPath);
    }

    /**
     * Returns "" for an element with no text, such as an empty name element; if the text is
     * followed by a child element instead of the end tag, nextTag or the final require throws.
     */
    private String readTextTag(XmlPullParser parser, String tagName) throws XmlPullParserException, IOException {
        parser.require(XmlPullParser.START_TAG, null, tagName);
        String value = "";

        if (parser.next() == XmlPullParser.TEXT) {
            value = parser.getText();
            parser.nextTag();
        }

        parser.require(XmlPullParser.END_TAG, null, tagName);

        return value;
    }

    /**
     * Must be called on a START_TAG and returns on its matching END_TAG; for example, a then b,
     * end of b, end of a moves depth through 1, 2, 1, 0.
     */
    private void skipElement(XmlPullParser parser) throws XmlPullParserException, IOException {
        if (parser.getEventType() != XmlPullParser.START_TAG) {
            throw new IllegalStateException();
        }

        int depth = 1;

        while (depth != 0) {
            switch (parser.next()) {
                case XmlPullParser.END_TAG:
                    depth--;
                    break;

                case XmlPullParser.START_TAG:
                    depth++;
                    break;
            }
        }
    }
}
