/*
 * Turns the countries.json asset into DBCountry objects, reading the file through the parent
 * FileFromAssetsModel. The file must be a JSON array whose entries hold a cca2 code and a name
 * object with a common field. getCommonNames() reparses the file on each call and keeps only the
 * common names.
 */
package com.app.ugooslauncher.models;

import android.util.Log;

import com.app.ugooslauncher.HomeActivity;
import com.app.ugooslauncher.utils.DBCountry;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CountriesModelXN extends FileFromAssetsModel{
	private static final String fileName = "countries.json";
	
	public CountriesModelXN(HomeActivity activity) {
		super(activity, fileName);
	}
	
	public ArrayList<DBCountry> getCountries(){
		String strJSON;
		ArrayList<DBCountry> result = new ArrayList<>();
		try {
			strJSON = super.loadJSONFromAsset();
			JSONArray jsonObjectsArray = new JSONArray(strJSON);
			for (int i = 0; i < jsonObjectsArray.length(); i++) {
				JSONObject obj = jsonObjectsArray.getJSONObject(i);
				DBCountry country = new DBCountry();
                JSONObject jsName = obj.getJSONObject("name");
                country.setmCode(obj.getString("cca2"));
				country.setName(jsName.getString("common"));
				result.add(country);
			}
		} catch (JSONException e) {
			Log.e("LAUNCHER_LOG","Неудалось распарсить странны");
		} catch (IOException e) {
            Log.e("LAUNCHER_LOG","Неудалось распарсить странны");
        }
		return result;
	}

	public List<String> getCommonNames(){
		List<String> result = new ArrayList<>();
		ArrayList<DBCountry> countries = getCountries();
		for(DBCountry country : countries){
			result.add(country.getmName());
		}
		return result;
	}
}
