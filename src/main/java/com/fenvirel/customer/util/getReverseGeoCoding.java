/*
 * Turns a latitude/longitude pair into address parts by calling the Google Geocoding JSON endpoint
 * and walking the address components of the first result. Each recognised component goes into one
 * of the instance fields. getStreetAddress clears every field first, so the fields only describe
 * the latest call. It returns the street line built from the street number and route. Any
 * exception during the fetch or parsing is swallowed, and the method still returns whatever
 * Address1 holds at that point.
 */
package com.fenvirel.customer.util;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public class getReverseGeoCoding {

	private String curLatitude;
	private String curLongitude;

	private String Address1 = "";
	private String Address2 = "";
	private String City = "";
	private String State = "";
	private String Country = "";
	private String County = "";
	private String PIN = "";


	// Looks up the address for the given coordinates and returns the street line
	public String getStreetAddress(String latitude, String longitude)
	{
		// Reset before each lookup so that a failed or partial response cannot leave values from
		// earlier coordinates in place.
		Address1 = "";
		Address2 = "";
		City = "";
		State = "";
		Country = "";
		County = "";
		PIN = "";
		curLatitude = latitude;
		curLongitude = longitude;

		try {
			String newUrl = "https://maps.googleapis.com/maps/api/geocode/json?latlng="+latitude+","+longitude+"&sensor=false";
			JSONObject json = parser_Json.getJSONfromURL(newUrl);

			// Status of the geocoding response
			String status = json.getString("status");

			String longName;
			JSONArray types;
			if(status.equalsIgnoreCase("OK"))
			{
				JSONArray results = (json.getJSONArray("results"));

				// Only the first result is used. If the results array is empty, getJSONObject(0)
				// throws, the catch below absorbs it, and an empty string is returned.
				JSONObject firstResult = results.getJSONObject(0);

				JSONArray components=firstResult.getJSONArray("address_components");

				for (int j = 0; j < components.length(); j++)
				{

					JSONObject component = components.getJSONObject(j);
					longName = component.getString("long_name");
					types = component.getJSONArray("types");
					// Only the first type decides the slot. For example, a component typed
					// ["locality","political"] is treated as a locality.
					String type = types.getString(0);

					if (!TextUtils.isEmpty(longName) || !longName.equals(null) || longName.length() > 0 || longName != "") {
						if (type.equalsIgnoreCase("street_number")) {
							// The street number replaces Address1 and adds a trailing space, so a
							// following route gives "12 " + "Main Street" = "12 Main Street". If
							// the route came first, this line would overwrite it.
							Address1 = longName + " ";
							continue;
						} else if (type.equalsIgnoreCase("route")) {
							Address1 = Address1 + longName;
							continue;
						} else if (type.equalsIgnoreCase("sublocality")) {
							Address2 = longName;
							continue;
						} else if (type.equalsIgnoreCase("locality")) {
							// The locality is appended after any sublocality text, followed by ",
							// ", and is also stored alone in City.
							Address2 = Address2 + longName + ", ";
							City = longName;

							continue;
						} else if (type.equalsIgnoreCase("administrative_area_level_2")) {
							County = longName;
							continue;
						} else if (type.equalsIgnoreCase("administrative_area_level_1")) {
							State = longName;
							continue;
						} else if (type.equalsIgnoreCase("country")) {
							Country = longName;
							continue;
						} else if (type.equalsIgnoreCase("postal_code")) {
							PIN = longName;
							continue;
						}
					}
				}
			}
		} catch (Exception e) {
		}

		// Holds "" if the status was not OK or the request failed before any street component was
		// read.
		return Address1;
	}




}
