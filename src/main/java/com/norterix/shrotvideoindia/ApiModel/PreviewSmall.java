/*
 * Gson-mapped "preview_small" image rendition inside ImageVariations, with a resolution, a size
 * and a url. It uses the same three keys as Adapted but types the resolution as PreviewResolution,
 * so the two classes can't stand in for each other.
 */
package com.norterix.shrotvideoindia.ApiModel;

import com.google.gson.annotations.SerializedName;

public class PreviewSmall {

    @SerializedName("resolution")
    private PreviewResolution resolution;
    @SerializedName("size")
    private Long size;
    @SerializedName("url")
    private String url;

    public PreviewSmall(PreviewResolution resolution, Long size, String url) {
        this.resolution = resolution;
        this.size = size;
        this.url = url;
    }

    public PreviewResolution getResolution() {
        return resolution;
    }

    public Long getSize() {
        return size;
    }

    public String getUrl() {
        return url;
    }

    public void setResolution(PreviewResolution resolution) {
        this.resolution = resolution;
    }

    public void setSize(Long size) {
        this.size = size;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
