/*
 * Gson model of one page of a video listing. total_count arrives as a number of its own, separate
 * from the videos list of this page. TrendingVideo is Serializable, so a video can be passed
 * between screens in an extra. VideoDatabase stores a TrendingVideo by reading these getters,
 * turning the int fields into text.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * A page of videos: {"success", "message", "total_count", "videos": [TrendingVideo]}.
 */
public class TrendingResponse {
    private boolean success;
    private String message;
    @SerializedName("total_count")
    private int totalCount;
    private List<TrendingVideo> videos;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public List<TrendingVideo> getVideos() {
        return videos;
    }

    /**
     * One video: {"id", "title", "thumbnail_path", "path", "category", "view_count", "file_size",
     * "language_title", "language_id", "video_of_day"}. videoPos is the playback position the
     * details screen hands back.
     */
    public static class TrendingVideo implements Serializable {
        /**
         * id becomes v_id in VideoDatabase, so two videos with the same id share one stored row.
         */
        private int id;
        private String title;
        @SerializedName("thumbnail_path")
        private String thumbnailPath;
        private String path;
        private String category;
        /**
         * View count and file size are kept as the text the server sends; nothing here parses
         * them.
         */
        @SerializedName("view_count")
        private String viewCount;
        @SerializedName("file_size")
        private String fileSize;
        @SerializedName("language_title")
        private String languageTitle;
        /**
         * languageId and videoOfDay are ints here, but VideoDatabase stores their decimal text,
         * for example 2 becomes "2".
         */
        @SerializedName("language_id")
        private int languageId;
        @SerializedName("video_of_day")
        private int videoOfDay;
        /**
         * Filled under the video_pos key and kept as text, so a caller must parse it before
         * seeking; it stays null until set.
         */
        @SerializedName("video_pos")
        private String videoPos;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getThumbnailPath() {
            return thumbnailPath;
        }

        public void setThumbnailPath(String thumbnailPath) {
            this.thumbnailPath = thumbnailPath;
        }

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public String getCategory() {
            return category;
        }

        public void setCategory(String category) {
            this.category = category;
        }

        public String getViewCount() {
            return viewCount;
        }

        public void setViewCount(String viewCount) {
            this.viewCount = viewCount;
        }

        public String getFileSize() {
            return fileSize;
        }

        public void setFileSize(String fileSize) {
            this.fileSize = fileSize;
        }

        public String getLanguageTitle() {
            return languageTitle;
        }

        public void setLanguageTitle(String languageTitle) {
            this.languageTitle = languageTitle;
        }

        public int getLanguageId() {
            return languageId;
        }

        public void setLanguageId(int languageId) {
            this.languageId = languageId;
        }

        public int getVideoOfDay() {
            return videoOfDay;
        }

        public void setVideoOfDay(int videoOfDay) {
            this.videoOfDay = videoOfDay;
        }

        public String getVideoPos() {
            return videoPos;
        }

        public void setVideoPos(String videoPos) {
            this.videoPos = videoPos;
        }
    }
}
