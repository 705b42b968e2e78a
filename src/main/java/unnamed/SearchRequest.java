package unnamed;

/**
 * Body of getSearchVideos: {"keyword"}.
 */
public class SearchRequest {
    private String keyword;

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}
