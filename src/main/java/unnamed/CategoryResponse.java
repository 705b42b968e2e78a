package unnamed;

import java.util.List;

/**
 * Answer of getCategories: {"success", "message", "categories": [{"id", "name"}],
 * "languages": [{"id", "name"}]}.
 */
public class CategoryResponse {
    private boolean success;
    private String message;
    private List<Category> categories;
    private List<Language> languages;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public List<Category> getCategories() {
        return categories;
    }

    public List<Language> getLanguages() {
        return languages;
    }

    public static class Category {
        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }

    /** A language item has a category item's fields. */
    public static class Language extends Category {
    }
}
