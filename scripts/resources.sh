#!/usr/bin/env bash
# Build step (run by Maven in generate-sources): unpacks the AARs that Maven copied to target/aars
# (test ones to target/aars-test; the build directory is the first argument), puts their
# classes.jar on the class paths (target/classes and target/test-classes), links src/main/res
# with the AARs' res through Debian's aapt, writes R for the app, com.cydador.mylibrary and each
# library package with resources, and tells Robolectric where the packaged resources are.
set -euo pipefail
cd "$(dirname "$0")/.."
base=$(pwd)
t=${1:-$base/target}
mkdir -p "$t/classes" "$t/test-classes/com/android/tools" "$t/generated-sources/r" "$t/aar-x"

unpack() { # aar dir, classes dir
  for a in "$1"/*.aar; do
    [ -e "$a" ] || continue
    n=$(basename "$a" .aar); d=$t/aar-x/$n
    if [ ! -d "$d" ] || [ "$a" -nt "$d" ]; then
      rm -rf "$d"; mkdir -p "$d"; unzip -qo "$a" -d "$d"
      for j in "$d"/classes.jar "$d"/libs/*.jar; do
        [ -e "$j" ] && unzip -qo "$j" -d "$2"
      done
      # Alipay's PayTask is replaced by the billing stand-in in stubs/ (it would call Alipay's servers)
      rm -f "$2"/com/alipay/sdk/app/PayTask*.class
      touch "$d"
    fi
  done
}
unpack "$t/aars" "$t/classes"
for a in "$t"/aars-test/*.aar; do
  [ -e "$t/aars/$(basename "$a")" ] || { mkdir -p "$t/aars-test-only"; cp -u "$a" "$t/aars-test-only/"; }
done
unpack "$t/aars-test-only" "$t/test-classes"

res=(-S "$base/src/main/res")
pkgs=com.cydador.mylibrary
for a in "$t"/aars/*.aar; do
  d=$t/aar-x/$(basename "$a" .aar)
  if [ -d "$d/res" ] && [ -n "$(find "$d/res" -type f | head -1)" ]; then
    res+=(-S "$d/res")
    pkgs=$pkgs:$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  fi
done
# the app's assets merged with the AARs' (e.g. the date picker's fonts)
rm -rf "$t/assets"; mkdir -p "$t/assets"
for d in "$t"/aar-x/*/assets "$base/src/main/assets"; do
  [ -d "$d" ] && cp -r "$d"/. "$t/assets/"
done
assets=(-A "$t/assets")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$base/src/main/AndroidManifest.xml" "${res[@]}" "${assets[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$t/generated-sources/r" --extra-packages "$pkgs" -F "$t/resources.ap_"
# the tree already holds the app's Manifest class
rm -f "$t/generated-sources/r/com/zenmeto/meeting/Manifest.java"

cat > "$t/test-classes/com/android/tools/test_config.properties" <<P
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_resources=$base/src/main/res
android_merged_assets=$t/assets
android_resource_apk=$t/resources.ap_
android_custom_package=com.zenmeto.meeting
P
