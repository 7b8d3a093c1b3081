/*
 * Caches what is known about a video: its addresses, size, thumbnail, type, length and the request
 * headers needed to play it. The headers are kept twice: as JSON text in headerJson, which is a
 * stored value, and as a transient map that is built from that text on first use. A map set
 * through setHeader replaces the parsed one but leaves headerJson unchanged. Because of that,
 * saving new headers means setting headerJson as well.
 */
package com.vp.moes.greendao;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.Map;

/**
 * greenDAO entity for table "GREEN_VIDEO_URL_CACHE_BEAN" (see GreenVideoUrlCacheBeanDao).
 */
public class GreenVideoUrlCacheBean {

    private Long id;
    private String videoUrl;
    /**
     * A boxed Long, so an unknown size can stay null instead of reading as 0.
     */
    private Long size;
    private String thumb;
    private String url;
    /**
     * The JSON form of the header map, for example {"Referer":"x"}, which getHeader parses into a
     * map with one entry.
     */
    private String headerJson;
    private String type;
    /**
     * Nullable like size, so a missing length is null rather than 0.
     */
    private Long timeLength;
    /** The request headers the player sends; not a column (the DAO stores them as headerJson). */
    private transient Map<String, String> header;

    public GreenVideoUrlCacheBean() {
    }

    public GreenVideoUrlCacheBean(Long id, String videoUrl, Long size, String thumb, String url, String headerJson, String type, Long timeLength) {
        this.id = id;
        this.videoUrl = videoUrl;
        this.size = size;
        this.thumb = thumb;
        this.url = url;
        this.headerJson = headerJson;
        this.type = type;
        this.timeLength = timeLength;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public Long getSize() {
        return size;
    }

    public void setSize(Long size) {
        this.size = size;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getHeaderJson() {
        return headerJson;
    }

    public void setHeaderJson(String headerJson) {
        this.headerJson = headerJson;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /** The headers set with setHeader, or else those parsed from headerJson (null if none). */
    public Map<String, String> getHeader() {
        // Parses only while no map is cached and the text is non-empty. A null or empty headerJson
        // returns null, and after the first parse the cached map is returned even if headerJson
        // changes later.
        if (header == null && headerJson != null && !headerJson.isEmpty()) {
            // The anonymous TypeToken subclass keeps the generic Map<String, String> type at
            // runtime, so Gson builds string values rather than guessing their types.
            header = new Gson().fromJson(headerJson, new TypeToken<Map<String, String>>() {
            }.getType());
        }
        return header;
    }

    /**
     * Setting null drops the cached map, so the next getHeader parses headerJson again.
     */
    public void setHeader(Map<String, String> header) {
        this.header = header;
    }

    public Long getTimeLength() {
        return timeLength;
    }

    public void setTimeLength(Long timeLength) {
        this.timeLength = timeLength;
    }

}
