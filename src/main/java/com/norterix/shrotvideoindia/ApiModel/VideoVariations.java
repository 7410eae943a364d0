/*
 * Gson-mapped pair of video renditions for one Item: the "adapted" object as VideoAdapted and the
 * "preview_small" object as VideoPreviewSmall. It mirrors ImageVariations with video-specific
 * types.
 */
package com.norterix.shrotvideoindia.ApiModel;

import com.google.gson.annotations.SerializedName;

public class VideoVariations {

    @SerializedName("adapted")
    private VideoAdapted adapted;
    /**
     * Null when "preview_small" is absent from the JSON.
     */
    @SerializedName("preview_small")
    private VideoPreviewSmall previewSmall;

    public VideoVariations(VideoAdapted adapted, VideoPreviewSmall previewSmall) {
        this.adapted = adapted;
        this.previewSmall = previewSmall;
    }

    public VideoAdapted getAdapted() {
        return adapted;
    }

    public VideoPreviewSmall getPreviewSmall() {
        return previewSmall;
    }

    public void setAdapted(VideoAdapted adapted) {
        this.adapted = adapted;
    }

    public void setPreviewSmall(VideoPreviewSmall previewSmall) {
        this.previewSmall = previewSmall;
    }
}
