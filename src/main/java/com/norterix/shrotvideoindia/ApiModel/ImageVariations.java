/*
 * Gson-mapped pair of image renditions for one Item: the "adapted" object as Adapted and the
 * "preview_small" object as PreviewSmall, each with its own resolution, size and url.
 */
package com.norterix.shrotvideoindia.ApiModel;

import com.google.gson.annotations.SerializedName;

public class ImageVariations {

    @SerializedName("adapted")
    private Adapted adapted;
    /**
     * Either field is null when its key is absent.
     */
    @SerializedName("preview_small")
    private PreviewSmall previewSmall;

    public ImageVariations(Adapted adapted, PreviewSmall previewSmall) {
        this.adapted = adapted;
        this.previewSmall = previewSmall;
    }

    public Adapted getAdapted() {
        return adapted;
    }

    public PreviewSmall getPreviewSmall() {
        return previewSmall;
    }

    public void setAdapted(Adapted adapted) {
        this.adapted = adapted;
    }

    public void setPreviewSmall(PreviewSmall previewSmall) {
        this.previewSmall = previewSmall;
    }
}
