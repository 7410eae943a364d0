package com.norterix.shrotvideoindia.ApiModel;

/**
 * The JSON "resolution" object of VideoPreviewSmall. Gson fills no field of it, since nothing reads one.
 */
public class VideoPreviewResolution {
}
