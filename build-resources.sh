#!/usr/bin/env bash
# Called by the build (maven-antrun-plugin, generate-sources) with target/ as $1: unpacks the AARs
# that maven-dependency-plugin copied, puts their classes on the class paths, makes R and the
# resource APK with aapt, and writes Robolectric's test config.
set -e
out="$1"; aars="$out/aars"
for kind in main test; do
  dest="$out/classes"; [ "$kind" = test ] && dest="$out/test-classes"
  mkdir -p "$dest"
  for a in "$aars/$kind"/*.aar; do
    d="${a%.aar}"; rm -rf "$d"; unzip -qo "$a" -d "$d"
    [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$dest" -x 'META-INF/*'
  done
done
pkgs=''; res=''
for d in "$aars"/main/*/; do
  [ -d "$d/res" ] && res="$res -S $d/res"
  [ -s "$d/R.txt" ] && pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"
done
mkdir -p "$out/generated-sources/r" "$out/res/assets" "$out/test-config/com/android/tools"
aapt package -f -m --auto-add-overlay --min-sdk-version 21 --target-sdk-version 28 \
  --extra-packages "${pkgs#:}" -J "$out/generated-sources/r" -M src/main/AndroidManifest.xml \
  -S src/main/res $res -A "$out/res/assets" \
  -I /usr/share/android-framework-res/framework-res.apk -F "$out/res/resources.ap_"
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=com.cyrania\n' \
  "$PWD/src/main/AndroidManifest.xml" "$out/res/resources.ap_" > "$out/test-config/com/android/tools/test_config.properties"
