/*
 * Gson-mapped "adapted" video rendition held by VideoVariations, with a VideoResolution, a size
 * and a url under the keys "resolution", "size" and "url". This class only assigns values: size is
 * a boxed Long that stays null when its key is missing, and url is stored unchecked.
 */
package com.norterix.shrotvideoindia.ApiModel;

import com.google.gson.annotations.SerializedName;

public class VideoAdapted {

    @SerializedName("resolution")
    private VideoResolution resolution;
    @SerializedName("size")
    private Long size;
    @SerializedName("url")
    private String url;

    public VideoAdapted(VideoResolution resolution, Long size, String url) {
        this.resolution = resolution;
        this.size = size;
        this.url = url;
    }

    public VideoResolution getResolution() {
        return resolution;
    }

    public Long getSize() {
        return size;
    }

    public String getUrl() {
        return url;
    }

    public void setResolution(VideoResolution resolution) {
        this.resolution = resolution;
    }

    public void setSize(Long size) {
        this.size = size;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
