/*
 * Holds one make's log fields as mutable state with a getter and setter each, and turns them into
 * the flat parameter map its log events carry. Each object built with the no-argument constructor
 * draws two random UUIDs. makingKey then stays fixed for the make, while resetSession replaces
 * sessionId, which also serves as the encode id. The Parcelable pair writes and reads every field
 * in one fixed order, so a copy rebuilt from an intent keeps the sender's ids instead of drawing
 * new ones.
 */
package com.kwai.mv.export.log;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * What one make (template picked, media chosen, edited, exported) did, for its log events: where
 * it started, the template, music, filter, mask, words and counts chosen on the way. It travels
 * between the screens in their intents. makingKey names the whole make; the session id is renewed
 * when a new recording starts, and groups the export's events.
 */
public class EditContext implements Parcelable {

    /**
     * Drawn once per new object; the Parcel constructor overwrites it with the sender's value, so
     * the same key follows the make from screen to screen.
     */
    private String makingKey = UUID.randomUUID().toString();
    /**
     * Starts random like makingKey but, unlike it, is replaced by resetSession; getSessionId and
     * getEncodeId both read this one field.
     */
    private String sessionId = UUID.randomUUID().toString();
    /**
     * Text fields start empty rather than null, so toMap puts "" for anything never set; a setter
     * given null stores null, which then passes through the Parcel and into the map as null.
     */
    private String exportFrom = "";
    private String source = "";
    private String bizId = "";
    /**
     * Category and tag ids, like musicCategoryId, start at -1, while the other ids start at 0, so
     * the two groups use different values to mean never set; a reader of the map has to compare
     * each against its own default.
     */
    private long libraryCategoryId = -1L;
    private long tagId = -1L;
    private String tagName = "";
    private String templateType = "";
    private String templateCategory = "";
    /**
     * An int, unlike the long ids around it, so it is written with writeInt and read with readInt.
     */
    private int templateText = 0;
    private long llsid = 0L;
    private long musicId = 0L;
    private String musicName = "";
    private long musicCategoryId = -1L;
    private long beatId = 0L;
    private long filterId = 0L;
    private long maskId = 0L;
    private long writtenWordsId = 0L;
    private long quoteCategoryId = 0L;
    private long textStyleId = 0L;
    private long watermarkId = 0L;
    private boolean lyrics = false;
    private boolean recorded = false;
    private int photoCount = 0;
    private int videoCount = 0;
    /**
     * A long among int counts; its Parcel slot is written with writeLong and read with readLong,
     * and mixing the two would shift every later field.
     */
    private long recordDuration = 0L;
    private int recordCount = 0;
    private int beautyValue = 0;
    private String returnUrl = "";

    /**
     * Every field keeps its initializer, so a fresh object has new makingKey and sessionId values
     * and every other field at its default.
     */
    public EditContext() {
    }

    public String getMakingKey() {
        return makingKey;
    }

    public String getSessionId() {
        return sessionId;
    }

    /** The id the export's log events are grouped by: the current session. */
    public String getEncodeId() {
        // Same value as getSessionId, so after resetSession both return the new id.
        return sessionId;
    }

    /** A new session, e.g. when a new recording starts. */
    public void resetSession() {
        // Only sessionId changes; makingKey and every chosen field stay as they were, so later
        // events carry the same make under a new session.
        sessionId = UUID.randomUUID().toString();
    }

    public String getExportFrom() {
        return exportFrom;
    }

    public void setExportFrom(String exportFrom) {
        this.exportFrom = exportFrom;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getBizId() {
        return bizId;
    }

    public void setBizId(String bizId) {
        this.bizId = bizId;
    }

    public long getLibraryCategoryId() {
        return libraryCategoryId;
    }

    public void setLibraryCategoryId(long libraryCategoryId) {
        this.libraryCategoryId = libraryCategoryId;
    }

    public long getTagId() {
        return tagId;
    }

    public void setTagId(long tagId) {
        this.tagId = tagId;
    }

    public String getTagName() {
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    public String getTemplateType() {
        return templateType;
    }

    public void setTemplateType(String templateType) {
        this.templateType = templateType;
    }

    public String getTemplateCategory() {
        return templateCategory;
    }

    public void setTemplateCategory(String templateCategory) {
        this.templateCategory = templateCategory;
    }

    public int getTemplateText() {
        return templateText;
    }

    public void setTemplateText(int templateText) {
        this.templateText = templateText;
    }

    public long getLlsid() {
        return llsid;
    }

    public void setLlsid(long llsid) {
        this.llsid = llsid;
    }

    public long getMusicId() {
        return musicId;
    }

    public void setMusicId(long musicId) {
        this.musicId = musicId;
    }

    public String getMusicName() {
        return musicName;
    }

    public void setMusicName(String musicName) {
        this.musicName = musicName;
    }

    public long getMusicCategoryId() {
        return musicCategoryId;
    }

    public void setMusicCategoryId(long musicCategoryId) {
        this.musicCategoryId = musicCategoryId;
    }

    public long getBeatId() {
        return beatId;
    }

    public void setBeatId(long beatId) {
        this.beatId = beatId;
    }

    public long getFilterId() {
        return filterId;
    }

    public void setFilterId(long filterId) {
        this.filterId = filterId;
    }

    public long getMaskId() {
        return maskId;
    }

    public void setMaskId(long maskId) {
        this.maskId = maskId;
    }

    public long getWrittenWordsId() {
        return writtenWordsId;
    }

    public void setWrittenWordsId(long writtenWordsId) {
        this.writtenWordsId = writtenWordsId;
    }

    public long getQuoteCategoryId() {
        return quoteCategoryId;
    }

    public void setQuoteCategoryId(long quoteCategoryId) {
        this.quoteCategoryId = quoteCategoryId;
    }

    public long getTextStyleId() {
        return textStyleId;
    }

    public void setTextStyleId(long textStyleId) {
        this.textStyleId = textStyleId;
    }

    public long getWatermarkId() {
        return watermarkId;
    }

    public void setWatermarkId(long watermarkId) {
        this.watermarkId = watermarkId;
    }

    public boolean getLyrics() {
        return lyrics;
    }

    public void setLyrics(boolean lyrics) {
        this.lyrics = lyrics;
    }

    public boolean getRecorded() {
        return recorded;
    }

    public void setRecorded(boolean recorded) {
        this.recorded = recorded;
    }

    public int getPhotoCount() {
        return photoCount;
    }

    public void setPhotoCount(int photoCount) {
        this.photoCount = photoCount;
    }

    public int getVideoCount() {
        return videoCount;
    }

    public void setVideoCount(int videoCount) {
        this.videoCount = videoCount;
    }

    public long getRecordDuration() {
        return recordDuration;
    }

    public void setRecordDuration(long recordDuration) {
        this.recordDuration = recordDuration;
    }

    public int getRecordCount() {
        return recordCount;
    }

    public void setRecordCount(int recordCount) {
        this.recordCount = recordCount;
    }

    public int getBeautyValue() {
        return beautyValue;
    }

    public void setBeautyValue(int beautyValue) {
        this.beautyValue = beautyValue;
    }

    public String getReturnUrl() {
        return returnUrl;
    }

    public void setReturnUrl(String returnUrl) {
        this.returnUrl = returnUrl;
    }

    /** The log params of this make, one entry per field. */
    public Map<String, Object> toMap() {
        // A new HashMap on each call, so callers may add or remove entries without touching this
        // object; primitives are boxed, e.g. tagId -1 becomes a Long of -1 and lyrics becomes a
        // Boolean.
        Map<String, Object> map = new HashMap<>();
        map.put("makingKey", makingKey);
        map.put("sessionId", sessionId);
        // This key is "ExportFrom" with a capital E, while every other key matches its field name;
        // renaming it changes the parameter name the log events carry.
        map.put("ExportFrom", exportFrom);
        map.put("source", source);
        map.put("bizId", bizId);
        map.put("libraryCategoryId", libraryCategoryId);
        map.put("tagId", tagId);
        map.put("tagName", tagName);
        map.put("templateType", templateType);
        map.put("templateCategory", templateCategory);
        map.put("templateText", templateText);
        map.put("llsid", llsid);
        map.put("musicId", musicId);
        map.put("musicName", musicName);
        map.put("musicCategoryId", musicCategoryId);
        map.put("beatId", beatId);
        map.put("filterId", filterId);
        map.put("maskId", maskId);
        map.put("writtenWordsId", writtenWordsId);
        map.put("quoteCategoryId", quoteCategoryId);
        map.put("textStyleId", textStyleId);
        map.put("watermarkId", watermarkId);
        map.put("lyrics", lyrics);
        map.put("recorded", recorded);
        map.put("photoCount", photoCount);
        map.put("videoCount", videoCount);
        map.put("recordDuration", recordDuration);
        map.put("recordCount", recordCount);
        map.put("beautyValue", beautyValue);
        map.put("returnUrl", returnUrl);
        return map;
    }

    /**
     * Same content as toMap, built fresh on every call.
     */
    public Map<String, Object> getLogParams() {
        return toMap();
    }

    @Override
    public int describeContents() {
        // 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order of these writes is the wire format: the Parcel constructor reads the same
        // types in the same order. Adding, removing or swapping a field on one side only shifts
        // every later value, e.g. a long read where an int was written.
        dest.writeString(makingKey);
        dest.writeString(sessionId);
        dest.writeString(exportFrom);
        dest.writeString(source);
        dest.writeString(bizId);
        dest.writeLong(libraryCategoryId);
        dest.writeLong(tagId);
        dest.writeString(tagName);
        dest.writeString(templateType);
        dest.writeString(templateCategory);
        dest.writeInt(templateText);
        dest.writeLong(llsid);
        dest.writeLong(musicId);
        dest.writeString(musicName);
        dest.writeLong(musicCategoryId);
        dest.writeLong(beatId);
        dest.writeLong(filterId);
        dest.writeLong(maskId);
        dest.writeLong(writtenWordsId);
        dest.writeLong(quoteCategoryId);
        dest.writeLong(textStyleId);
        dest.writeLong(watermarkId);
        // Booleans travel as ints, 1 for true and 0 for false.
        dest.writeInt(lyrics ? 1 : 0);
        dest.writeInt(recorded ? 1 : 0);
        dest.writeInt(photoCount);
        dest.writeInt(videoCount);
        dest.writeLong(recordDuration);
        dest.writeInt(recordCount);
        dest.writeInt(beautyValue);
        dest.writeString(returnUrl);
    }

    /**
     * Field initializers run before this body, so the UUIDs drawn there are thrown away and
     * replaced with the sender's makingKey and sessionId.
     */
    protected EditContext(Parcel in) {
        makingKey = in.readString();
        sessionId = in.readString();
        exportFrom = in.readString();
        source = in.readString();
        bizId = in.readString();
        libraryCategoryId = in.readLong();
        tagId = in.readLong();
        tagName = in.readString();
        templateType = in.readString();
        templateCategory = in.readString();
        templateText = in.readInt();
        llsid = in.readLong();
        musicId = in.readLong();
        musicName = in.readString();
        musicCategoryId = in.readLong();
        beatId = in.readLong();
        filterId = in.readLong();
        maskId = in.readLong();
        writtenWordsId = in.readLong();
        quoteCategoryId = in.readLong();
        textStyleId = in.readLong();
        watermarkId = in.readLong();
        // Any non-zero int reads as true, which matches the 1 written for true.
        lyrics = in.readInt() != 0;
        recorded = in.readInt() != 0;
        photoCount = in.readInt();
        videoCount = in.readInt();
        recordDuration = in.readLong();
        recordCount = in.readInt();
        beautyValue = in.readInt();
        returnUrl = in.readString();
    }

    /**
     * Lets Android rebuild an EditContext from an intent extra or bundle; newArray returns an
     * array of nulls of the given size.
     */
    public static final Creator<EditContext> CREATOR = new Creator<EditContext>() {
        @Override
        public EditContext createFromParcel(Parcel in) {
            return new EditContext(in);
        }

        @Override
        public EditContext[] newArray(int size) {
            return new EditContext[size];
        }
    };
}
