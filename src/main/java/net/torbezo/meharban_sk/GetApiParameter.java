package net.torbezo.meharban_sk;

public class GetApiParameter {
    private String apiUrl = "https://app.sample.example/api.php?";
    private String baseUrl = "https://app.sample.example/";
    private String laravelApiURL = "https://sample.example/";
    public String getLaravelApiURL() {return laravelApiURL;}
    public String getApiUrl() {
        return apiUrl;
    }
    public String getBaseUrl() {
        return baseUrl;
    }
}
