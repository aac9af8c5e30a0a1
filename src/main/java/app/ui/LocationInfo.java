package app.ui;

/** Answer of the location lookup (ApiService.fetchLocationInfo). */
public class LocationInfo {
}
