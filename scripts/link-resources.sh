#!/bin/bash
# Build step run by Maven (generate-sources): unpacks the AAR dependencies copied to
# target/aar, puts their classes on the class path (target/classes), links the app's and
# every AAR's resources with aapt into R classes and target/resources.ap_, and writes the
# test_config.properties through which Robolectric finds the manifest and resources.
set -euo pipefail
base="$1"; target="$2"
aars="$target/aar"; unpacked="$target/aar-unpacked"; classes="$target/classes"
framework=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$unpacked" "$classes" "$target/generated-sources/r" "$target/test-classes/com/android/tools"
res_args=(-S "$base/src/main/res")
packages=(com.lanmevel.library com.zh.downloadversion)
for aar in "$aars"/*.aar; do
    name=$(basename "$aar" .aar)
    dir="$unpacked/$name"
    if [ ! -f "$dir/.done" ] || [ "$aar" -nt "$dir/.done" ]; then
        rm -rf "$dir"; mkdir -p "$dir"
        unzip -q -o "$aar" -d "$dir"
        if [ -f "$dir/classes.jar" ]; then unzip -q -o "$dir/classes.jar" -d "$classes" -x 'META-INF/*'; fi
        for jar in "$dir"/libs/*.jar; do [ -f "$jar" ] && unzip -q -o "$jar" -d "$classes" -x 'META-INF/*'; done
        touch "$dir/.done"
    elif [ -f "$dir/classes.jar" ] && [ ! -f "$classes/.aar-$name" ]; then
        unzip -q -o "$dir/classes.jar" -d "$classes" -x 'META-INF/*'
    fi
    touch "$classes/.aar-$name"
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then res_args+=(-S "$dir/res"); fi
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    if [ -n "$pkg" ]; then packages+=("$pkg"); fi
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" "${res_args[@]}" \
    $( [ -d "$base/src/main/assets" ] && echo -A "$base/src/main/assets" ) -I "$framework" -J "$target/generated-sources/r" \
    -F "$target/resources.ap_" --extra-packages "$extra"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_merged_assets=$base/src/main/assets
android_custom_package=com.lanmevel.xdy
PROPS
