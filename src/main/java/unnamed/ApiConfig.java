package unnamed;

/**
 * The server the API calls go to; MainActivity replaces it when the user changes server.
 */
public class ApiConfig {
    public static String baseUrl = "http://api.example/video_status/public/index.php/api/";
}
