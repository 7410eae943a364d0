/*
 * Gson-mapped top-level response: a count, a response time string and the list of Item records,
 * read from "count", "response_time" and "items". Parsing runs down from here to Item, then to its
 * ImageVariations and VideoVariations.
 */
package com.norterix.shrotvideoindia.ApiModel;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Example {

    @SerializedName("count")
    private Long count;
    @SerializedName("items")
    private List<Item> items = null;
    @SerializedName("response_time")
    private String responseTime;

    public Example(Long count, List<Item> items, String responseTime) {
        this.count = count;
        this.items = items;
        this.responseTime = responseTime;
    }

    public Long getCount() {
        return count;
    }

    public List<Item> getItems() {
        return items;
    }

    public String getResponseTime() {
        return responseTime;
    }

    public void setCount(Long count) {
        this.count = count;
    }

    public void setItems(List<Item> items) {
        this.items = items;
    }

    public void setResponseTime(String responseTime) {
        this.responseTime = responseTime;
    }
}
