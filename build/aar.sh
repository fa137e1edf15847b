#!/usr/bin/env bash
# Build step (run by Maven in generate-sources): unpacks the AARs that maven-dependency-plugin copied,
# puts their classes on the class path (target/classes; the test-only ones under target/aar/test-jars)
# and makes R and the resource apk with Debian's aapt from src/main/res and the AARs' res/.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target; A=$T/aar
mkdir -p "$A/x" "$A/test-jars" "$T/classes" "$T/generated-sources/r" "$T/generated-test-resources/robolectric/com/android/tools"
res_args=(); pkgs=()
for f in "$A"/files/*.aar; do
  n=$(basename "$f" .aar); d="$A/x/$n"
  if [ ! -f "$d/.done" ] || [ "$f" -nt "$d/.done" ]; then
    rm -rf "$d"; mkdir -p "$d"; unzip -qo "$f" -d "$d"
    case "$n" in
      *.monitor|*.espresso-idling-resource) cp "$d/classes.jar" "$A/test-jars/${n##*.}.jar" ;;
      *) for j in "$d/classes.jar" "$d"/libs/*.jar; do
           [ -f "$j" ] && unzip -qo "$j" -x 'META-INF/*' -d "$T/classes" 2>/dev/null || true
         done ;;
    esac
    touch "$d/.done"
  fi
  case "$n" in
    *.monitor|*.espresso-idling-resource) ;;
    *) if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
         res_args+=(-S "$d/res")
         pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
       fi ;;
  esac
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -S src/main/res -A src/main/assets "${res_args[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$extra" -J "$T/generated-sources/r" -F "$T/resources.ap_"
cat > "$T/generated-test-resources/robolectric/com/android/tools/test_config.properties" <<P
android_resource_apk=$PWD/$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
android_custom_package=com.obsalio.ysgd
P
