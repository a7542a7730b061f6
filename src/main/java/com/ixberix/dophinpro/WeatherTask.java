package com.ixberix.dophinpro;

import android.os.AsyncTask;

import org.json.JSONObject;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

/**
 * Fetches the current weather (OpenWeatherMap's JSON) off the main thread and hands the listener
 * the place, the condition, the highest and lowest temperature (Kelvin shown as whole degrees
 * Celsius) and the icon code. Nothing is handed on when the answer is missing or malformed.
 */
public final class WeatherTask extends AsyncTask<String, Void, JSONObject> {
    public static int mode;
    public WeatherListener listener;

    public interface WeatherListener {
        void onWeather(String city, String condition, String maxTemp, String minTemp, String icon);
    }

    @Override
    protected final JSONObject doInBackground(String... urls) {
        try (InputStream in = new URL(urls[0]).openStream()) {
            return new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public final void onPostExecute(JSONObject json) {
        try {
            JSONObject main = json.getJSONObject("main");
            JSONObject weather = json.getJSONArray("weather").getJSONObject(0);
            listener.onWeather(json.getString("name"), weather.getString("description"),
                    celsius(main.getDouble("temp_max")), celsius(main.getDouble("temp_min")), weather.getString("icon"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    static String celsius(double kelvin) {
        return Math.round(kelvin - 273.15) + "°C";
    }
}
