/*
 * Gson body for the paged video list requests, filled through setters. An unset int field goes out
 * as 0, not -1, so a caller that means any must set -1 itself.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

/**
 * Body of the video list calls: {"category_id", "language_id", "sort_type", "user_id", "page"};
 * -1 means any.
 */
public class VideoListRequest {
    @SerializedName("category_id")
    private int categoryId;
    @SerializedName("language_id")
    private int languageId;
    @SerializedName("sort_type")
    private int sortType;
    @SerializedName("user_id")
    private int userId;
    private int page;

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public void setLanguageId(int languageId) {
        this.languageId = languageId;
    }

    public void setSortType(int sortType) {
        this.sortType = sortType;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setPage(int page) {
        this.page = page;
    }
}
