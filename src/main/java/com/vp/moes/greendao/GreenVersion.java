/*
 * Holds one version record: a nullable Long key, the version text, a forced flag, and two further
 * strings. All values can be set together through the full constructor or one at a time through
 * the setters.
 */
package com.vp.moes.greendao;

/**
 * greenDAO entity for table "GREEN_VERSION" (see GreenVersionDao).
 */
public class GreenVersion {

    /**
     * Nullable, so an entity that has not been stored yet carries no key.
     */
    private Long id;
    private String version;
    /**
     * A primitive, so it is never null; it is false after the no-argument constructor.
     */
    private boolean forced;
    private String url;
    private String instruction;

    public GreenVersion() {
    }

    /**
     * Takes the values in the same order as the fields, which is the order a reader would pass
     * them when building from a row.
     */
    public GreenVersion(Long id, String version, boolean forced, String url, String instruction) {
        this.id = id;
        this.version = version;
        this.forced = forced;
        this.url = url;
        this.instruction = instruction;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public boolean getForced() {
        return forced;
    }

    public void setForced(boolean forced) {
        this.forced = forced;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getInstruction() {
        return instruction;
    }

    public void setInstruction(String instruction) {
        this.instruction = instruction;
    }

}
