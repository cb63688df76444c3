/*
 * Exposes SharedPreferences files through content URIs so other components can read and write them
 * via a ContentResolver. onCreate builds the authority from getAuthority() and the package name,
 * saves it to a preferences file, and registers typed URI patterns; it must run before any other
 * method because uriMatcher is created there. Every request first parses the path into a
 * QueryParams and then checks the matcher. query and delete both go through queryValue, which
 * dispatches on the match code and wraps the result in a one-cell cursor, while insert and update
 * write ContentValues through saveValues.
 */
package com.kwai.video.kscamerakit.sharedpreferences;

import app.profile.album.MiscUtils;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.text.TextUtils;

public class PreferencesProvider extends ContentProvider {
    /**
     * Match codes for UriMatcher; codes 106 (contains) and 108 (clear) appear as literals in
     * onCreate and queryValue.
     */
    private static final int BOOLEAN_SP = 105;
    private static final int DELETE_SP = 107;
    private static final int FLOAT_SP = 104;
    private static final int INTEGER_SP = 101;
    private static final int LONG_SP = 102;
    private static final int STRING_SP = 100;
    /**
     * Templates of type/spName/key; onCreate registers the typed ones a second time with one more
     * wildcard segment that carries a default value.
     */
    public String booleanPath = "boolean/*/*/";
    public String clearPath = "clear/*/*/";
    public String containsPath = "contains/*/*/";
    public String deletePath = "delete/*/*/";
    public String floatPath = "float/*/*/";
    public String integerPath = "integer/*/*/";
    public String longPath = "long/*/*/";
    public String stringPath = "string/*/*/";
    public UriMatcher uriMatcher;

    /**
     * Holds the parsed path: spName from segment 1, key from segment 2 and an optional default
     * from segment 3, all as strings.
     */
    public class QueryParams {
        public Object defaultValue;
        public String key;
        public String spName;

        private QueryParams() {
        }
    }

    // Path segments: <type>/<spName>/<key>[/<defaultValue>]
    public final QueryParams parseUri(Uri uri) {
        // Segment 0 is the type and is only checked by the matcher; for a path
        // integer/app_prefs/count/5 this yields spName app_prefs, key count and default "5". A
        // path with fewer than two segments throws, which is caught and turned into null.
        try {
            QueryParams queryParams = new QueryParams();
            queryParams.spName = uri.getPathSegments().get(1);
            if (uri.getPathSegments().size() > 2) {
                queryParams.key = uri.getPathSegments().get(2);
            }
            if (uri.getPathSegments().size() > 3) {
                queryParams.defaultValue = uri.getPathSegments().get(3);
            }
            return queryParams;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override // android.content.ContentProvider
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // Returns -1 only when the path cannot be parsed and 0 otherwise, even when a key was
        // removed; the work is done by queryValue, whose cursor is discarded.
        QueryParams queryParams = parseUri(uri);
        if (queryParams == null) {
            return -1;
        }
        int match = this.uriMatcher.match(uri);
        if (match == UriMatcher.NO_MATCH) {
            return 0;
        }
        queryValue(getContext(), queryParams, match);
        return 0;
    }

    @Override // android.content.ContentProvider
    public String getType(Uri uri) {
        return null;
    }

    @Override // android.content.ContentProvider
    public Uri insert(Uri uri, ContentValues contentValues) {
        // Returns the given URI whether or not it matched; on no match nothing is written.
        QueryParams queryParams = parseUri(uri);
        if (queryParams == null) {
            return null;
        }
        if (this.uriMatcher.match(uri) != UriMatcher.NO_MATCH) {
            saveValues(getContext(), contentValues, queryParams);
        }
        return uri;
    }

    @Override // android.content.ContentProvider
    public boolean onCreate() {
        // With the default getAuthority(), an app whose package is com.example gets the authority
        // CAMERKIT_PROVIDER_AUTHORITY.com.example.
        String authority = getAuthority() + "." + getContext().getPackageName();
        // Records the computed authority under a fixed preferences file and key so other code can
        // build URIs for it; commit writes it before the matcher is set up.
        SharedPreferences.Editor edit = getContext().getSharedPreferences("camerakit_authorities_spname", Context.MODE_PRIVATE).edit();
        edit.putString("authorities_key", authority);
        edit.commit();
        this.uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        this.uriMatcher.addURI(authority, this.stringPath, STRING_SP);
        // The second pattern accepts a fourth segment, which parseUri reads as the default value.
        this.uriMatcher.addURI(authority, this.stringPath + "*/", STRING_SP);
        this.uriMatcher.addURI(authority, this.integerPath, INTEGER_SP);
        this.uriMatcher.addURI(authority, this.integerPath + "*/", INTEGER_SP);
        this.uriMatcher.addURI(authority, this.longPath, LONG_SP);
        this.uriMatcher.addURI(authority, this.longPath + "*/", LONG_SP);
        this.uriMatcher.addURI(authority, this.floatPath, FLOAT_SP);
        this.uriMatcher.addURI(authority, this.floatPath + "*/", FLOAT_SP);
        this.uriMatcher.addURI(authority, this.booleanPath, BOOLEAN_SP);
        this.uriMatcher.addURI(authority, this.booleanPath + "*/", BOOLEAN_SP);
        // contains, delete and clear are registered only in the three-segment form, so a URI with
        // a default segment does not match them.
        this.uriMatcher.addURI(authority, this.containsPath, 106);
        this.uriMatcher.addURI(authority, this.deletePath, DELETE_SP);
        this.uriMatcher.addURI(authority, this.clearPath, 108);
        return false;
    }

    @Override // android.content.ContentProvider
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        QueryParams queryParams = parseUri(uri);
        if (queryParams == null) {
            return null;
        }
        int match = this.uriMatcher.match(uri);
        if (match == UriMatcher.NO_MATCH) {
            return null;
        }
        return queryValue(getContext(), queryParams, match);
    }

    @Override // android.content.ContentProvider
    public int update(Uri uri, ContentValues contentValues, String selection, String[] selectionArgs) {
        QueryParams queryParams = parseUri(uri);
        if (queryParams == null) {
            return -1;
        }
        if (this.uriMatcher.match(uri) == UriMatcher.NO_MATCH) {
            return 0;
        }
        saveValues(getContext(), contentValues, queryParams);
        return 0;
    }

    public final void saveValues(Context context, ContentValues contentValues, QueryParams queryParams) {
        // The URI supplies only the preferences file name; the keys written come from
        // contentValues, so the URI key segment is not used here.
        SharedPreferences.Editor edit = context.getSharedPreferences(queryParams.spName, Context.MODE_PRIVATE).edit();
        for (String key : contentValues.keySet()) {
            Object value = contentValues.get(key);
            if (value instanceof Integer) {
                // Each value is stored by its boxed type; the string round-trip yields the same
                // number.
                edit.putInt(key, Integer.parseInt(value + ""));
            } else if (value instanceof Long) {
                edit.putLong(key, Long.parseLong(value + ""));
            } else if (value instanceof Float) {
                edit.putFloat(key, Float.parseFloat(value + ""));
            } else if (value instanceof Boolean) {
                edit.putBoolean(key, Boolean.valueOf(value + "").booleanValue());
            } else {
                // Any other type, including Double or Short, is stored as its string form, and a
                // null value becomes an empty string.
                edit.putString(key, (value == null ? "" : value) + "");
            }
        }
        // apply writes asynchronously, unlike delete and clear in queryValue, which use commit.
        edit.apply();
    }

    // Runs the operation selected by the matched URI and returns its result as a single-cell cursor.
    public final Cursor queryValue(Context context, QueryParams queryParams, int match) {
        // Without a default segment the typed reads fall back to -1, -1L, -1.0f or false; results
        // are boxed so they fit in the cursor row.
        Object result;
        Object defaultValue = queryParams.defaultValue;
        Object value;
        switch (match) {
            case STRING_SP /* 100 */:
                if (defaultValue == null) {
                    value = MiscUtils.getStringFromPrefs(context, queryParams.spName, queryParams.key);
                } else {
                    value = context.getSharedPreferences(queryParams.spName, Context.MODE_PRIVATE).getString(queryParams.key, String.valueOf(defaultValue));
                }
                result = value;
                break;
            case INTEGER_SP /* 101 */:
                if (defaultValue == null) {
                    value = context.getSharedPreferences(queryParams.spName, Context.MODE_PRIVATE).getInt(queryParams.key, -1);
                } else {
                    // A default that is not all digits is replaced by -1 before parsing;
                    // isDigitsOnly rejects a leading minus sign, so "-5" also becomes -1.
                    if (!TextUtils.isDigitsOnly(defaultValue + "")) {
                        defaultValue = -1;
                    }
                    value = context.getSharedPreferences(queryParams.spName, Context.MODE_PRIVATE).getInt(queryParams.key, Integer.parseInt(defaultValue + ""));
                }
                result = value;
                break;
            case LONG_SP /* 102 */:
                if (defaultValue == null) {
                    value = context.getSharedPreferences(queryParams.spName, Context.MODE_PRIVATE).getLong(queryParams.key, -1L);
                } else {
                    if (!TextUtils.isDigitsOnly(defaultValue + "")) {
                        defaultValue = -1;
                    }
                    value = context.getSharedPreferences(queryParams.spName, Context.MODE_PRIVATE).getLong(queryParams.key, Long.parseLong(defaultValue + ""));
                }
                result = value;
                break;
            case FLOAT_SP /* 104 */:
                if (defaultValue == null) {
                    value = context.getSharedPreferences(queryParams.spName, Context.MODE_PRIVATE).getFloat(queryParams.key, -1.0f);
                } else {
                    // Float defaults skip the digit check and are passed straight to parseFloat.
                    value = context.getSharedPreferences(queryParams.spName, Context.MODE_PRIVATE).getFloat(queryParams.key, Float.parseFloat(defaultValue + ""));
                }
                result = value;
                break;
            case BOOLEAN_SP /* 105 */:
                if (defaultValue == null) {
                    // Booleans are returned as the strings "true" or "false" rather than as
                    // Boolean objects.
                    value = context.getSharedPreferences(queryParams.spName, Context.MODE_PRIVATE).getBoolean(queryParams.key, false) + "";
                } else {
                    value = context.getSharedPreferences(queryParams.spName, Context.MODE_PRIVATE).getBoolean(queryParams.key, Boolean.valueOf(defaultValue + "").booleanValue()) + "";
                }
                result = value;
                break;
            case 106:
                // Returns the presence test as the string "true" or "false".
                result = context.getSharedPreferences(queryParams.spName, Context.MODE_PRIVATE).contains(queryParams.key) + "";
                break;
            case DELETE_SP /* 107 */:
                SharedPreferences sharedPreferences = context.getSharedPreferences(queryParams.spName, Context.MODE_PRIVATE);
                // Removal is committed synchronously and only when the key exists; the cursor then
                // carries null.
                if (sharedPreferences.contains(queryParams.key)) {
                    sharedPreferences.edit().remove(queryParams.key).commit();
                }
                result = null;
                break;
            case 108:
                context.getSharedPreferences(queryParams.spName, Context.MODE_PRIVATE).edit().clear().commit();
                result = null;
                break;
            default:
                result = null;
                break;
        }
        // Every path, including delete, clear and the default case, yields one row in a single
        // column, whose cell is null when there is no value.
        MatrixCursor matrixCursor = new MatrixCursor(new String[]{"SPCOLUMNNAME"});
        matrixCursor.addRow(new Object[]{result});
        return matrixCursor;
    }

    /**
     * Prefix joined with the package name in onCreate to form the authority; the class is not
     * final, so a subclass may return another prefix.
     */
    public String getAuthority() {
        return "CAMERKIT_PROVIDER_AUTHORITY";
    }
}
