package unnamed;

/**
 * Marks the screens that take part in search.
 */
public interface SearchCallback {
}
