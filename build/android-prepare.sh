#!/bin/bash
# Unpacks the AARs' classes into target/classes and has Debian's aapt write R for the app and each AAR.
set -euo pipefail
PKG=$1 FRAMEWORK=$2 T=${3:-target}
AARS=$T/aars
mkdir -p "$AARS" $T/classes $T/test-classes $T/generated-sources/r $T/empty-assets
unpack() {
  local dir=$AARS/$(basename "$1" .aar)
  rm -rf "$dir"; mkdir -p "$dir"; unzip -qo "$1" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do [[ -f $jar ]] && unzip -qo "$jar" -d "$2" -x 'META-INF/*'; done
  return 0
}
res_args=() packages=(com.pelrorex.schedules.library)
for aar in $(ls $T/aar-files/design.aar $T/aar-files/appcompat-v7.aar $T/aar-files/*.aar | awk '!seen[$0]++'); do
  unpack "$aar" $T/classes
  dir=$AARS/$(basename "$aar" .aar)
  [[ -d $dir/res ]] && res_args+=(-S "$dir/res")
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
done
for aar in $T/aar-files-test/*.aar; do unpack "$aar" $T/test-classes; done
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
  -A $T/empty-assets -I "$FRAMEWORK" --extra-packages "$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd: -)" \
  -J $T/generated-sources/r -F $T/resources.ap_
mkdir -p $T/test-classes/com/android/tools
cat > $T/test-classes/com/android/tools/test_config.properties <<CONF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$T/empty-assets
android_resource_apk=$T/resources.ap_
android_custom_package=$PKG
CONF
