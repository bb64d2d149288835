#!/usr/bin/env bash
# Android build step for Maven: puts each unpacked AAR's classes on the class path, makes R.java
# and a resource package with aapt, and tells Robolectric where that package is.
set -euo pipefail
target=target
framework=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$target/classes" "$target/test-classes/com/android/tools" "$target/generated-sources/r"

res_args=() packages=()
for file in "$target"/aar/*.aar; do
    aar="${file%.aar}"
    [ -d "$aar" ] || unzip -qo "$file" -d "$aar"
    # unzip answers 11 for a jar that holds nothing but META-INF
    [ -f "$aar/classes.jar" ] && { unzip -qo "$aar/classes.jar" -x 'META-INF/*' -d "$target/classes" || [ $? = 11 ]; }
    [ -d "$aar/res" ] && res_args+=(-S "$aar/res")
    package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -n 1)
    [ -n "$package" ] && packages+=("$package")
done
extra=$(IFS=:; echo "${packages[*]}")

aapt package -f -m --auto-add-overlay \
    -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" -A src/main/assets \
    -I "$framework" --extra-packages "$extra" \
    -J "$target/generated-sources/r" -F "$target/resources.ap_"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$PWD/$target/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
android_custom_package=com.app.ugooslauncher
PROPS
