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
    private static final int BOOLEAN_SP = 105;
    private static final int DELETE_SP = 107;
    private static final int FLOAT_SP = 104;
    private static final int INTEGER_SP = 101;
    private static final int LONG_SP = 102;
    private static final int STRING_SP = 100;
    public String booleanPath = "boolean/*/*/";
    public String clearPath = "clear/*/*/";
    public String containsPath = "contains/*/*/";
    public String deletePath = "delete/*/*/";
    public String floatPath = "float/*/*/";
    public String integerPath = "integer/*/*/";
    public String longPath = "long/*/*/";
    public String stringPath = "string/*/*/";
    public UriMatcher uriMatcher;

    public class QueryParams {
        public Object defaultValue;
        public String key;
        public String spName;

        private QueryParams() {
        }
    }

    // Path segments: <type>/<spName>/<key>[/<defaultValue>]
    public final QueryParams parseUri(Uri uri) {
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
    public int delete(Uri uri, String str, String[] strArr) {
        QueryParams parseUri = parseUri(uri);
        if (parseUri == null) {
            return -1;
        }
        int match = this.uriMatcher.match(uri);
        if (match == UriMatcher.NO_MATCH) {
            return 0;
        }
        queryValue(getContext(), parseUri, match);
        return 0;
    }

    @Override // android.content.ContentProvider
    public String getType(Uri uri) {
        return null;
    }

    @Override // android.content.ContentProvider
    public Uri insert(Uri uri, ContentValues contentValues) {
        QueryParams parseUri = parseUri(uri);
        if (parseUri == null) {
            return null;
        }
        if (this.uriMatcher.match(uri) != UriMatcher.NO_MATCH) {
            saveValues(getContext(), contentValues, parseUri);
        }
        return uri;
    }

    @Override // android.content.ContentProvider
    public boolean onCreate() {
        String str = getAuthority() + "." + getContext().getPackageName();
        SharedPreferences.Editor edit = getContext().getSharedPreferences("camerakit_authorities_spname", Context.MODE_PRIVATE).edit();
        edit.putString("authorities_key", str);
        edit.commit();
        this.uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        this.uriMatcher.addURI(str, this.stringPath, STRING_SP);
        this.uriMatcher.addURI(str, this.stringPath + "*/", STRING_SP);
        this.uriMatcher.addURI(str, this.integerPath, INTEGER_SP);
        this.uriMatcher.addURI(str, this.integerPath + "*/", INTEGER_SP);
        this.uriMatcher.addURI(str, this.longPath, LONG_SP);
        this.uriMatcher.addURI(str, this.longPath + "*/", LONG_SP);
        this.uriMatcher.addURI(str, this.floatPath, FLOAT_SP);
        this.uriMatcher.addURI(str, this.floatPath + "*/", FLOAT_SP);
        this.uriMatcher.addURI(str, this.booleanPath, BOOLEAN_SP);
        this.uriMatcher.addURI(str, this.booleanPath + "*/", BOOLEAN_SP);
        this.uriMatcher.addURI(str, this.containsPath, 106);
        this.uriMatcher.addURI(str, this.deletePath, DELETE_SP);
        this.uriMatcher.addURI(str, this.clearPath, 108);
        return false;
    }

    @Override // android.content.ContentProvider
    public Cursor query(Uri uri, String[] strArr, String str, String[] strArr2, String str2) {
        QueryParams parseUri = parseUri(uri);
        if (parseUri == null) {
            return null;
        }
        int match = this.uriMatcher.match(uri);
        if (match == UriMatcher.NO_MATCH) {
            return null;
        }
        return queryValue(getContext(), parseUri, match);
    }

    @Override // android.content.ContentProvider
    public int update(Uri uri, ContentValues contentValues, String str, String[] strArr) {
        QueryParams parseUri = parseUri(uri);
        if (parseUri == null) {
            return -1;
        }
        if (this.uriMatcher.match(uri) == UriMatcher.NO_MATCH) {
            return 0;
        }
        saveValues(getContext(), contentValues, parseUri);
        return 0;
    }

    public final void saveValues(Context context, ContentValues contentValues, QueryParams queryParams) {
        SharedPreferences.Editor edit = context.getSharedPreferences(queryParams.spName, Context.MODE_PRIVATE).edit();
        for (String str : contentValues.keySet()) {
            Object obj = contentValues.get(str);
            if (obj instanceof Integer) {
                edit.putInt(str, Integer.parseInt(obj + ""));
            } else if (obj instanceof Long) {
                edit.putLong(str, Long.parseLong(obj + ""));
            } else if (obj instanceof Float) {
                edit.putFloat(str, Float.parseFloat(obj + ""));
            } else if (obj instanceof Boolean) {
                edit.putBoolean(str, Boolean.valueOf(obj + "").booleanValue());
            } else {
                edit.putString(str, (obj == null ? "" : obj) + "");
            }
        }
        edit.apply();
    }

    // Runs the operation selected by the matched URI and returns its result as a single-cell cursor.
    public final Cursor queryValue(Context context, QueryParams queryParams, int i) {
        Object str;
        Object obj = queryParams.defaultValue;
        Object str2;
        switch (i) {
            case STRING_SP /* 100 */:
                if (obj == null) {
                    str2 = MiscUtils.getStringFromPrefs(context, queryParams.spName, queryParams.key);
                } else {
                    str2 = context.getSharedPreferences(queryParams.spName, Context.MODE_PRIVATE).getString(queryParams.key, String.valueOf(obj));
                }
                str = str2;
                break;
            case INTEGER_SP /* 101 */:
                if (obj == null) {
                    str2 = context.getSharedPreferences(queryParams.spName, Context.MODE_PRIVATE).getInt(queryParams.key, -1);
                } else {
                    if (!TextUtils.isDigitsOnly(obj + "")) {
                        obj = -1;
                    }
                    str2 = context.getSharedPreferences(queryParams.spName, Context.MODE_PRIVATE).getInt(queryParams.key, Integer.parseInt(obj + ""));
                }
                str = str2;
                break;
            case LONG_SP /* 102 */:
                if (obj == null) {
                    str2 = context.getSharedPreferences(queryParams.spName, Context.MODE_PRIVATE).getLong(queryParams.key, -1L);
                } else {
                    if (!TextUtils.isDigitsOnly(obj + "")) {
                        obj = -1;
                    }
                    str2 = context.getSharedPreferences(queryParams.spName, Context.MODE_PRIVATE).getLong(queryParams.key, Long.parseLong(obj + ""));
                }
                str = str2;
                break;
            case FLOAT_SP /* 104 */:
                if (obj == null) {
                    str2 = context.getSharedPreferences(queryParams.spName, Context.MODE_PRIVATE).getFloat(queryParams.key, -1.0f);
                } else {
                    str2 = context.getSharedPreferences(queryParams.spName, Context.MODE_PRIVATE).getFloat(queryParams.key, Float.parseFloat(obj + ""));
                }
                str = str2;
                break;
            case BOOLEAN_SP /* 105 */:
                if (obj == null) {
                    str2 = context.getSharedPreferences(queryParams.spName, Context.MODE_PRIVATE).getBoolean(queryParams.key, false) + "";
                } else {
                    str2 = context.getSharedPreferences(queryParams.spName, Context.MODE_PRIVATE).getBoolean(queryParams.key, Boolean.valueOf(obj + "").booleanValue()) + "";
                }
                str = str2;
                break;
            case 106:
                str = context.getSharedPreferences(queryParams.spName, Context.MODE_PRIVATE).contains(queryParams.key) + "";
                break;
            case DELETE_SP /* 107 */:
                SharedPreferences sharedPreferences = context.getSharedPreferences(queryParams.spName, Context.MODE_PRIVATE);
                if (sharedPreferences.contains(queryParams.key)) {
                    sharedPreferences.edit().remove(queryParams.key).commit();
                }
                str = null;
                break;
            case 108:
                context.getSharedPreferences(queryParams.spName, Context.MODE_PRIVATE).edit().clear().commit();
                str = null;
                break;
            default:
                str = null;
                break;
        }
        MatrixCursor matrixCursor = new MatrixCursor(new String[]{"SPCOLUMNNAME"});
        matrixCursor.addRow(new Object[]{str});
        return matrixCursor;
    }

    public String getAuthority() {
        return "CAMERKIT_PROVIDER_AUTHORITY";
    }
}
