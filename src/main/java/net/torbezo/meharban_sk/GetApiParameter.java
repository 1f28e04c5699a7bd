package net.torbezo.meharban_sk;

public class GetApiParameter {
    // Each URL can be pointed elsewhere, e.g. at a local server, by the JVM system property of its name.
    private String apiUrl = System.getProperty("meharban_sk.apiUrl", "https://app.sample.example/api.php?");
    private String baseUrl = System.getProperty("meharban_sk.baseUrl", "https://app.sample.example/");
    private String laravelApiURL = System.getProperty("meharban_sk.laravelApiURL", "https://sample.example/");
    public String getLaravelApiURL() {return laravelApiURL;}
    public String getApiUrl() {
        return apiUrl;
    }
    public String getBaseUrl() {
        return baseUrl;
    }
}
