/*
 * Write-only Gson body with setters and no getters. The ids left unset go out as 0, and the file
 * size is sent as text.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

/**
 * The upload_data part of uploadVideo: {"language_id", "category_id", "title", "file_size"}.
 */
public class UploadData {
    @SerializedName("language_id")
    private int languageId;
    @SerializedName("category_id")
    private int categoryId;
    private String title;
    @SerializedName("file_size")
    private String fileSize;

    public void setLanguageId(int languageId) {
        this.languageId = languageId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }
}
