/*
 * Plain holder for one wallpaper's thumbnail and full-size links, for both the image and the
 * video, with public fields plus getters and setters.
 */
package com.norterix.shrotvideoindia.AppModel;

public class WallpaperList {

    public String image_thumb;
    public String video_thumb;

    /**
     * The order is image thumb, image original, video thumb, video original; all four are Strings,
     * so a swapped argument compiles and only shows up as the wrong link at runtime.
     */
    public WallpaperList(String image_thumb, String image_orignal, String video_thumb, String video_orignal) {
        this.image_thumb = image_thumb;
        this.image_orignal = image_orignal;
        this.video_thumb = video_thumb;
        this.video_orignal = video_orignal;
    }

    public String getImage_orignal() {
        return image_orignal;
    }

    public String getImage_thumb() {
        return image_thumb;
    }

    public String getVideo_orignal() {
        return video_orignal;
    }

    public String getVideo_thumb() {
        return video_thumb;
    }

    public void setImage_orignal(String image_orignal) {
        this.image_orignal = image_orignal;
    }

    public void setImage_thumb(String image_thumb) {
        this.image_thumb = image_thumb;
    }

    public void setVideo_orignal(String video_orignal) {
        this.video_orignal = video_orignal;
    }

    public void setVideo_thumb(String video_thumb) {
        this.video_thumb = video_thumb;
    }

    public String image_orignal;
    public String video_orignal;

}
