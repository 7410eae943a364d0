/*
 * Gson-mapped wrapper for a language response: a "status" string and a "data" list of Language
 * entries. The constructor takes status first and data second.
 */
package com.norterix.shrotvideoindia.ApiModel;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MainLanguage {

    @SerializedName("data")
    private List<Language> data = null;
    @SerializedName("status")
    private String status;

    public MainLanguage(String status,List<Language> data) {
        this.status = status;
        this.data = data;
    }

    public List<Language> getData() {
        return data;
    }

    public String getStatus() {
        return status;
    }

    public void setData(List<Language> data) {
        this.data = data;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
