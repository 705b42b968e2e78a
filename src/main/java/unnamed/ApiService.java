package unnamed;

import okhttp3.MultipartBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

/**
 * The app's server API, relative to ApiConfig.baseUrl. Bodies and answers are JSON.
 */
public interface ApiService {
    /** GET ad_settings: the ad unit ids as key/value settings. */
    @GET("ad_settings")
    Call<AdSettingsResponse> getAdSettings();

    /** POST register_device: stores the push id for this device. */
    @POST("register_device")
    Call<RegisterDeviceResponse> registerDevice(@Body RegisterDeviceRequest request);

    /** GET categories: every category and language. */
    @GET("categories")
    Call<CategoryResponse> getCategories();

    /** POST videos: one page of the home list in the given sort. */
    @POST("videos")
    Call<TrendingResponse> getVideos(@Body VideoListRequest request);

    /** POST popular_videos: one page of the most viewed videos. */
    @POST("popular_videos")
    Call<TrendingResponse> getPopularVideos(@Body PageRequest request);

    /** POST video_list: one page of one category's or one language's videos. */
    @POST("video_list")
    Call<TrendingResponse> getVideoList(@Body VideoListRequest request);

    /** POST related_videos: one page of videos related to the given category and language. */
    @POST("related_videos")
    Call<TrendingResponse> getRelatedVideos(@Body VideoListRequest request);

    /** GET search_list: the trending search keywords. */
    @GET("search_list")
    Call<SearchResponse> getSearchList();

    /** POST search_videos: the videos matching a keyword. */
    @POST("search_videos")
    Call<TrendingResponse> getSearchVideos(@Body SearchRequest request);

    /** POST upload_video: multipart with video_file, img_file and upload_data (UploadData JSON). */
    @POST("upload_video")
    Call<UploadResponse> uploadVideo(@Body MultipartBody body);
}
