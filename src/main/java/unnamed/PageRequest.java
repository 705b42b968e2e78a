package unnamed;

/**
 * Body of getPopularVideos: {"page"}.
 */
public class PageRequest {
    private int page;

    public void setPage(int page) {
        this.page = page;
    }
}
