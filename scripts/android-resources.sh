#!/usr/bin/env bash
# Does what the Android Gradle plugin would: unpacks each AAR's classes onto the class path,
# runs Debian's aapt over the app's resources and every AAR's resources (R for the app and for
# each library package), and writes the test_config.properties that Robolectric reads.
# Run by Maven in generate-sources; $1 is the framework-res.apk aapt links against.
set -euo pipefail
framework=$1
cd "$(dirname "$0")/.."
target=target
rm -rf "$target/aars" "$target/generated-sources/r"
mkdir -p "$target/aars" "$target/generated-sources/r" "$target/classes" "$target/test-classes/com/android/tools"

res_args=(-S src/main/res)
packages=()
unpack() { # aar-file dest-classes-dir
    local aar=$1 classes=$2 dir
    dir="$target/aars/$(basename "$aar" .aar)"
    [ -d "$dir" ] && return 1
    mkdir -p "$dir"
    unzip -qo "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$classes"
    for jar in "$dir"/libs/*.jar; do [ -f "$jar" ] && unzip -qo "$jar" -d "$classes"; done
    return 0
}
IFS=: read -ra main_aars <<< "$(cat "$target/aars-main.txt")"
for aar in "${main_aars[@]}"; do
    [ -n "$aar" ] || continue
    unpack "$aar" "$target/classes" || continue
    dir="$target/aars/$(basename "$aar" .aar)"
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    if [ -d "$dir/res" ]; then
        # aapt 1 does not take <id name="x"/> in values files
        find "$dir/res" -name '*.xml' -path '*values*' -exec sed -i 's/<id name=\("[^"]*"\)[^/]*\/>/<item type="id" name=\1\/>/g' {} +
        res_args+=(-S "$dir/res")
    fi
done
IFS=: read -ra test_aars <<< "$(cat "$target/aars-test.txt")"
for aar in "${test_aars[@]}"; do
    [ -n "$aar" ] || continue
    unpack "$aar" "$target/test-classes" || true
done

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M src/main/AndroidManifest.xml "${res_args[@]}" -A src/main/assets \
    -I "$framework" --extra-packages "$extra" \
    -J "$target/generated-sources/r" -F "$target/resources.ap_"

base=$(pwd)
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_assets=$base/src/main/assets
android_resource_apk=$base/$target/resources.ap_
android_custom_package=ir.jalmeto
PROPS
