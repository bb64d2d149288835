/*
 * Serves a theme map as JSON at /themes.json, built from the sorted subfolders of themesDir and
 * each folder's theme.properties. It also serves each theme's zip, built on request from its
 * folder's files without theme.properties and preview.png, and each theme's preview image. Any
 * other path gets a 404, and the links in the map point back at this server's address.
 */
package stubs;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Stand-in for the theme server: builds the theme map (themes.json) from the theme folders it
 * holds, makes a theme's zip from its folder on request and serves the previews. Each folder holds
 * theme.properties (description, color), preview.png and the theme's files; its links name this
 * server.
 */
final class ThemeService {
    private static final Pattern ZIP = Pattern.compile("/(\\w+)\\.zip");
    private static final Pattern PREVIEW = Pattern.compile("/(\\w+)/preview\\.png");
    private static final String PROPERTIES = "theme.properties";
    private static final String PREVIEW_FILE = "preview.png";

    private final String address;
    private final File themesDir;
    private final int mapVersion;

    ThemeService(String address, File themesDir, int mapVersion) {
        this.address = address;
        this.themesDir = themesDir;
        this.mapVersion = mapVersion;
    }

    StandInServer.Response answer(String path) {
        if (path.equals("/themes.json")) {
            return StandInServer.Response.json(200, map());
        }
        Matcher zip = ZIP.matcher(path);
        if (zip.matches() && new File(themesDir, zip.group(1)).isDirectory()) {
            return new StandInServer.Response(200, "application/zip", zip(new File(themesDir, zip.group(1))));
        }
        Matcher preview = PREVIEW.matcher(path);
        File previewFile = preview.matches() ? new File(new File(themesDir, preview.group(1)), PREVIEW_FILE) : null;
        if (previewFile != null && previewFile.isFile()) {
            return new StandInServer.Response(200, "image/png", read(previewFile));
        }
        return StandInServer.Response.notFound();
    }

    private String map() {
        List<String> themes = new ArrayList<>();
        for (File theme : themeFolders()) {
            Properties properties = new Properties();
            try (Reader reader = new FileReader(new File(theme, PROPERTIES))) {
                properties.load(reader);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            String name = theme.getName();
            themes.add(String.format(Locale.ROOT,
                    "{\"name\":\"%s\",\"description\":\"%s\",\"link\":\"%s/%s.zip\",\"image\":\"%s/%s/%s\",\"color\":\"%s\"}",
                    name, properties.getProperty("description"), address, name, address, name, PREVIEW_FILE,
                    properties.getProperty("color")));
        }
        return String.format(Locale.ROOT, "{\"version\":%d,\"themes\":[%s]}", mapVersion, String.join(",", themes));
    }

    private List<File> themeFolders() {
        File[] folders = themesDir.listFiles(File::isDirectory);
        List<File> result = new ArrayList<>(Arrays.asList(folders == null ? new File[0] : folders));
        result.sort(null);
        return result;
    }

    /**
     * The theme's files at the archive's root, without its properties and preview.
     */
    private static byte[] zip(File theme) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            File[] files = theme.listFiles(File::isFile);
            Arrays.sort(files);
            for (File file : files) {
                if (!file.getName().equals(PROPERTIES) && !file.getName().equals(PREVIEW_FILE)) {
                    zip.putNextEntry(new ZipEntry(file.getName()));
                    zip.write(read(file));
                    zip.closeEntry();
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }

    private static byte[] read(File file) {
        try {
            return Files.readAllBytes(file.toPath());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
