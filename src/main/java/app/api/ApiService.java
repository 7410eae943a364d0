/*
 * Retrofit interface with a single GET request whose full query string is fixed; it returns an
 * unexecuted Call that the caller enqueues or executes.
 */
package app.api;

import com.norterix.shrotvideoindia.ApiModel.Example;

import retrofit2.Call;

import retrofit2.http.GET;

public interface ApiService {
    @GET("live-images?screen%5Bwidth%5D=1080&screen%5Bheight%5D=2340&sort=rating&content_type=android_video&limit=1000&offset=1")
    Call<Example> getLiveImages();
}
