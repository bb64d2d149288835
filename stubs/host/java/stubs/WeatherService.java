/*
 * Imitates a weather service over HTTP. answer sends a YQL place search or forecast query, a
 * current-weather request by town, or an icon path to its handler. Each handler looks places up in
 * the fixed PLACES table and builds JSON or a GIF by hand. Unknown places get empty results or
 * 404, and an unmatched query gets 400.
 */
package stubs;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

/**
 * Stand-in for the weather service: answers the place search (geo.places by text), the forecast
 * (weather.forecast by woeid and unit) and the current weather by town name, from the small table
 * of places below, in the forms the launcher reads. A place it does not hold gets the answers the
 * real service gives for one: no results, or 404.
 */
final class WeatherService {
    private static final Pattern PLACES_QUERY = Pattern.compile("from geo\\.places where text=\"(.*)\"");
    private static final Pattern FORECAST_QUERY =
            Pattern.compile("from weather\\.forecast where woeid = (\\d+) and u=\"([CF])\"");
    private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("dd MMM yyyy", Locale.ENGLISH);
    private static final int FORECAST_DAYS = 10;
    private static final String NO_RESULTS = "{\"query\":{\"count\":0,\"results\":null}}";

    /**
     * name, woeid, country, country code, today's high in °C, condition code
     */
    private static final Place[] PLACES = {
            new Place("London", 44418, "United Kingdom", "GB", 9, 26),
            new Place("Paris", 615702, "France", "FR", 11, 30),
            new Place("Paris", 2470960, "United States", "US", 17, 32),
            new Place("Berlin", 638242, "Germany", "DE", 5, 28),
            new Place("Moscow", 2122265, "Russia", "RU", -7, 14),
            new Place("New York", 2459115, "United States", "US", 4, 30),
    };

    private final String address;

    WeatherService(String address) {
        this.address = address;
    }

    boolean handles(String path) {
        return path.equals("/v1/public/yql") || path.equals("/data/2.5/weather") || path.startsWith("/img/");
    }

    StandInServer.Response answer(String path, Map<String, String> query) {
        if (path.startsWith("/img/")) {
            return icon(path.substring("/img/".length()));
        }
        if (path.equals("/data/2.5/weather")) {
            return currentWeather(query.getOrDefault("q", ""), "imperial".equals(query.get("units")));
        }
        String yql = query.getOrDefault("q", "");
        Matcher places = PLACES_QUERY.matcher(yql);
        if (places.find()) {
            return StandInServer.Response.json(200, places(places.group(1)));
        }
        Matcher forecast = FORECAST_QUERY.matcher(yql);
        if (forecast.find()) {
            return StandInServer.Response.json(200, forecast(Integer.parseInt(forecast.group(1)),
                    forecast.group(2).equals("F")));
        }
        return StandInServer.Response.json(400, "{\"error\":{\"description\":\"Query syntax error\"}}");
    }

    private String places(String text) {
        List<String> found = new ArrayList<>();
        for (Place place : PLACES) {
            if (place.name.equalsIgnoreCase(text.trim())) {
                found.add(String.format(Locale.ROOT,
                        "{\"name\":\"%s\",\"woeid\":%d,\"country\":{\"code\":\"%s\",\"content\":\"%s\"}}",
                        place.name, place.woeid, place.countryCode, place.country));
            }
        }
        if (found.isEmpty()) {
            return NO_RESULTS;
        }
        // one place comes as an object, several as an array, as the real service sends them
        String place = found.size() == 1 ? found.get(0) : "[" + String.join(",", found) + "]";
        return String.format(Locale.ROOT, "{\"query\":{\"count\":%d,\"results\":{\"place\":%s}}}", found.size(), place);
    }

    private String forecast(int woeid, boolean fahrenheit) {
        Place place = byWoeid(woeid);
        if (place == null) {
            return NO_RESULTS;
        }
        List<String> days = new ArrayList<>();
        LocalDate today = LocalDate.now();
        for (int i = 0; i < FORECAST_DAYS; i++) {
            // The forecast is made up rather than reported. The high moves from -2 to +2 around
            // the table value in a repeating cycle, so London's 9 gives 7, 10, 8, 11, 9 and so on,
            // and each low is the high minus 6.
            int highC = place.highC + (i * 3) % 5 - 2;
            days.add(String.format(Locale.ROOT,
                    "{\"code\":\"%d\",\"date\":\"%s\",\"high\":%d,\"low\":%d,\"text\":\"%s\"}",
                    place.code, DATE.format(today.plusDays(i)), unit(highC, fahrenheit),
                    unit(highC - 6, fahrenheit), condition(place.code)));
        }
        String description = String.format("<![CDATA[<img src=\\\"%s/img/%d.gif\\\"/>\\n<BR /><b>Current Conditions:</b>\\n<BR />%s]]>",
                address, place.code, condition(place.code));
        return String.format(Locale.ROOT, "{\"query\":{\"count\":1,\"results\":{\"channel\":{"
                        + "\"location\":{\"city\":\"%s\",\"country\":\"%s\"},\"units\":{\"temperature\":\"%s\"},"
                        + "\"item\":{\"title\":\"Conditions for %s\",\"description\":\"%s\",\"forecast\":[%s]}}}}}",
                place.name, place.country, fahrenheit ? "F" : "C", place.name, description, String.join(",", days));
    }

    private StandInServer.Response currentWeather(String town, boolean imperial) {
        for (Place place : PLACES) {
            if (place.name.equalsIgnoreCase(town.trim())) {
                return StandInServer.Response.json(200, String.format(Locale.ROOT,
                        "{\"name\":\"%s\",\"sys\":{\"country\":\"%s\"},\"main\":{\"temp\":%d},"
                                + "\"weather\":[{\"description\":\"%s\"}]}",
                        place.name, place.countryCode, unit(place.highC, imperial), condition(place.code)));
            }
        }
        return StandInServer.Response.json(404, "{\"cod\":\"404\",\"message\":\"city not found\"}");
    }

    /**
     * A plain square in the condition's colour.
     */
    private StandInServer.Response icon(String file) {
        Matcher name = Pattern.compile("(\\d+)\\.gif").matcher(file);
        if (!name.matches()) {
            return StandInServer.Response.notFound();
        }
        // Icons are flat 52-pixel squares coloured by condition code, not real weather pictures.
        // Any digits are accepted, and a code not in the switch gives yellow.
        BufferedImage image = new BufferedImage(52, 52, BufferedImage.TYPE_INT_RGB);
        Color color = conditionColor(Integer.parseInt(name.group(1)));
        for (int x = 0; x < 52; x++) {
            for (int y = 0; y < 52; y++) {
                image.setRGB(x, y, color.getRGB());
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "gif", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return new StandInServer.Response(200, "image/gif", out.toByteArray());
    }

    private static Place byWoeid(int woeid) {
        for (Place place : PLACES) {
            if (place.woeid == woeid) {
                return place;
            }
        }
        return null;
    }

    private static int unit(int celsius, boolean fahrenheit) {
        return fahrenheit ? Math.round(celsius * 9 / 5f + 32) : celsius;
    }

    private static String condition(int code) {
        switch (code) {
            case 14:
                return "Light Snow";
            case 26:
                return "Cloudy";
            case 28:
                return "Mostly Cloudy";
            case 30:
                return "Partly Cloudy";
            default:
                return "Sunny";
        }
    }

    private static Color conditionColor(int code) {
        switch (code) {
            case 14:
                return Color.WHITE;
            case 26:
            case 28:
                return Color.GRAY;
            case 30:
                return Color.LIGHT_GRAY;
            default:
                return Color.YELLOW;
        }
    }

    private static final class Place {
        final String name;
        final int woeid;
        final String country;
        final String countryCode;
        final int highC;
        final int code;

        Place(String name, int woeid, String country, String countryCode, int highC, int code) {
            this.name = name;
            this.woeid = woeid;
            this.country = country;
            this.countryCode = countryCode;
            this.highC = highC;
            this.code = code;
        }
    }
}
