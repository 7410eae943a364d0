/*
 * Gson-mapped record for one entry of Example's "items" list: author, cost, downloads, id, rating
 * and two timestamp strings, plus nested ImageVariations and VideoVariations that carry the media
 * URLs. The getters and setters only read and write fields, with no validation or conversion, so
 * the strings keep whatever format the JSON used.
 */
package com.norterix.shrotvideoindia.ApiModel;

import com.google.gson.annotations.SerializedName;

public class Item {

    @SerializedName("author")
    private String author;
    /**
     * Every numeric field is a boxed Long, so a missing or null JSON value yields null, and
     * unboxing it without a check throws NullPointerException.
     */
    @SerializedName("cost")
    private Long cost;
    @SerializedName("downloads")
    private Long downloads;
    @SerializedName("id")
    private Long id;
    @SerializedName("image_variations")
    private ImageVariations imageVariations;
    /**
     * Kept as raw text, like uploadedAt; nothing here parses it into a date, so any time
     * comparison must parse it first.
     */
    @SerializedName("min_cost_ends_at")
    private String minCostEndsAt;
    @SerializedName("rating")
    private Long rating;
    @SerializedName("uploaded_at")
    private String uploadedAt;
    @SerializedName("video_variations")
    private VideoVariations videoVariations;

    /**
     * The parameters cost, downloads and id are adjacent and all Long, so passing them in the
     * wrong order still compiles.
     */
    public Item(String author, Long cost, Long downloads, Long id, ImageVariations imageVariations, String minCostEndsAt, Long rating, String uploadedAt, VideoVariations videoVariations) {
        this.author = author;
        this.cost = cost;
        this.downloads = downloads;
        this.id = id;
        this.imageVariations = imageVariations;
        this.minCostEndsAt = minCostEndsAt;
        this.rating = rating;
        this.uploadedAt = uploadedAt;
        this.videoVariations = videoVariations;
    }

    public String getAuthor() {
        return author;
    }

    public Long getCost() {
        return cost;
    }

    public Long getDownloads() {
        return downloads;
    }

    public Long getId() {
        return id;
    }

    public ImageVariations getImageVariations() {
        return imageVariations;
    }

    public String getMinCostEndsAt() {
        return minCostEndsAt;
    }

    public Long getRating() {
        return rating;
    }

    public String getUploadedAt() {
        return uploadedAt;
    }

    public VideoVariations getVideoVariations() {
        return videoVariations;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setCost(Long cost) {
        this.cost = cost;
    }

    public void setDownloads(Long downloads) {
        this.downloads = downloads;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setImageVariations(ImageVariations imageVariations) {
        this.imageVariations = imageVariations;
    }

    public void setMinCostEndsAt(String minCostEndsAt) {
        this.minCostEndsAt = minCostEndsAt;
    }

    public void setRating(Long rating) {
        this.rating = rating;
    }

    public void setUploadedAt(String uploadedAt) {
        this.uploadedAt = uploadedAt;
    }

    public void setVideoVariations(VideoVariations videoVariations) {
        this.videoVariations = videoVariations;
    }
}
