/*
 * Gson-mapped holder for the "adapted" image rendition inside ImageVariations: a Resolution, a
 * size and a url, read from the keys "resolution", "size" and "url". The constructor and setters
 * only assign, and the getters return the stored values as they are.
 */
package com.norterix.shrotvideoindia.ApiModel;

import com.google.gson.annotations.SerializedName;

public class Adapted {

    @SerializedName("resolution")
    private Resolution resolution;
    @SerializedName("size")
    private Long size;
    @SerializedName("url")
    private String url;

    public Adapted(Resolution resolution, Long size, String url) {
        this.resolution = resolution;
        this.size = size;
        this.url = url;
    }

    public Resolution getResolution() {
        return resolution;
    }

    public Long getSize() {
        return size;
    }

    public String getUrl() {
        return url;
    }

    public void setResolution(Resolution resolution) {
        this.resolution = resolution;
    }

    public void setSize(Long size) {
        this.size = size;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
