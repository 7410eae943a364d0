/*
 * Gson-mapped "preview_small" video rendition held by VideoVariations, with a
 * VideoPreviewResolution, a size and a url. It shares its three JSON keys with Adapted,
 * PreviewSmall and VideoAdapted and differs from them only in the resolution type, so Gson picks
 * the class by where the object sits in the tree, not by its content.
 */
package com.norterix.shrotvideoindia.ApiModel;

import com.google.gson.annotations.SerializedName;

public class VideoPreviewSmall {

    @SerializedName("resolution")
    private VideoPreviewResolution resolution;
    @SerializedName("size")
    private Long size;
    @SerializedName("url")
    private String url;

    public VideoPreviewSmall(VideoPreviewResolution resolution, Long size, String url) {
        this.resolution = resolution;
        this.size = size;
        this.url = url;
    }

    public VideoPreviewResolution getResolution() {
        return resolution;
    }

    public Long getSize() {
        return size;
    }

    public String getUrl() {
        return url;
    }

    public void setResolution(VideoPreviewResolution resolution) {
        this.resolution = resolution;
    }

    public void setSize(Long size) {
        this.size = size;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
