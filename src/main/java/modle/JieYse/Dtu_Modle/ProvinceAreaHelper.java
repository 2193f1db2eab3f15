package modle.JieYse.Dtu_Modle;

import android.content.Context;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;

/**
 * The provinces, their cities and the cities' districts, read by initProvinceData() from assets/area.json.
 */
public class ProvinceAreaHelper {
    private final Context context;
    private final List<String> provinces = new ArrayList<>();
    private final List<List<String>> cities = new ArrayList<>();
    private final List<List<List<String>>> districts = new ArrayList<>();

    public ProvinceAreaHelper(Context context) {
        this.context = context;
    }

    public void initProvinceData() {
        try (Reader reader = new InputStreamReader(context.getAssets().open("area.json"), "UTF-8")) {
            for (Place province : new Gson().fromJson(reader, Place[].class)) {
                List<String> cityNames = new ArrayList<>();
                List<List<String>> cityDistricts = new ArrayList<>();
                for (Place city : province.city) {
                    cityNames.add(city.name);
                    cityDistricts.add(city.area);
                }
                provinces.add(province.name);
                cities.add(cityNames);
                districts.add(cityDistricts);
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The provinces. */
    public List<String> getsheng() {
        return provinces;
    }

    /** The cities of each province. */
    public List<List<String>> getshi() {
        return cities;
    }

    /** The districts of each city of each province. */
    public List<List<List<String>>> getqu() {
        return districts;
    }

    /** A province with its cities, or a city with its districts. */
    private static class Place {
        String name;
        List<Place> city;
        List<String> area;
    }
}
