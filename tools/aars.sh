#!/usr/bin/env bash
# Unpacks the support-library AARs (Maven puts no AAR on a class path), puts their classes on the
# class path, and runs Debian's aapt once to make R for the app and every AAR, and the resource package
# that Robolectric reads.  Usage: aars.sh <project dir> <build dir>
set -euo pipefail
base=$1; out=$2
res_args=(); packages=()
mkdir -p "$out/classes" "$out/aar-test-classes" "$out/test-classes/com/android/tools" "$out/generated-sources/r" "$out/aar"
for aar in "$out"/aars/*.aar; do
    name=$(basename "$aar" .aar); dir="$out/aar/$name"
    rm -rf "$dir"; unzip -q -o "$aar" -d "$dir"
    case "$name" in androidx.*) classes="$out/aar-test-classes";; *) classes="$out/classes";; esac
    [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$classes"
    case "$name" in androidx.*) continue;; esac
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        res_args+=(-S "$dir/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res_args[@]}" \
    -A "$base/src/main/assets" -I /usr/share/android-framework-res/framework-res.apk \
    -J "$out/generated-sources/r" -F "$out/resources.ap_" --extra-packages "$extra"
cat > "$out/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$out/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_assets=$base/src/main/assets
android_custom_package=com.user.leadit
PROPS
