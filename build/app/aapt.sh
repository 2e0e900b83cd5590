#!/bin/bash
# Makes com.cysatro.webcams.R, an R for each AAR package with resources, and the resource apk
# that Robolectric reads (named in com/android/tools/test_config.properties on the test class path).
set -e
root=$1
t=$2
gen="$t/generated-sources/r"
mkdir -p "$gen" "$t/test-classes/com/android/tools"
aapt package -f -m --auto-add-overlay -J "$gen" -M "$root/src/main/AndroidManifest.xml" \
  -S "$root/src/main/res" -A "$root/src/main/assets" $(cat "$root/build/aars/target/aapt-args") \
  -I /usr/share/android-framework-res/framework-res.apk -F "$t/resources.ap_"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<EOT
android_resource_apk=$t/resources.ap_
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_merged_assets=$root/src/main/assets
android_custom_package=com.cysatro.webcams
EOT
