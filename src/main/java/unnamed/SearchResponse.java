/*
 * Gson fills the private fields directly, so only getters are exposed, and data stays null when
 * the response carries no data array.
 */
package unnamed;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of getSearchList: {"success", "message", "data": [{"id", "keyword"}]}.
 */
public class SearchResponse {
    private boolean success;
    private String message;
    private List<SearchItem> data;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public List<SearchItem> getData() {
        return data;
    }

    /**
     * Serializable so an item can be put in an Intent or Bundle extra; the setters allow building
     * one without the server.
     */
    public static class SearchItem implements Serializable {
        private int id;
        private String keyword;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getKeyword() {
            return keyword;
        }

        public void setKeyword(String keyword) {
            this.keyword = keyword;
        }
    }
}
