#!/bin/bash
# Build step (run by Maven's generate-sources): unpacks the AARs that Maven copied to target/aars,
# puts their classes into target/classes, and has Debian's aapt make R, for the app and for each
# library package, and the resource package that Robolectric loads.
set -e
cd target
rm -rf aar generated-sources/r && mkdir -p aar generated-sources/r classes test-classes/com/android/tools
res=() packages=()
for f in aars/*.aar; do
  d=aar/$(basename "$f" .aar)
  mkdir -p "$d" && (cd "$d" && jar xf "../../$f")
  if [ -f "$d/classes.jar" ]; then (cd classes && jar xf "../$d/classes.jar"); fi
  if [ -d "$d/res" ]; then
    # aapt v1 rejects <id name="X"/> in values: it takes <item type="id" name="X"/>.
    find "$d/res" -path '*/values*/*.xml' -exec sed -i 's#<id name="\([^"]*\)"\s*/>#<item type="id" name="\1"/>#g' {} +
    res+=(-S "$d/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")")
  fi
done
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk -S ../src/main/res "${res[@]}" \
  --extra-packages "$(IFS=:; echo "${packages[*]}")" -J generated-sources/r -F resources.ap_
cat > test-classes/com/android/tools/test_config.properties <<EOF
android_resource_apk=$PWD/resources.ap_
android_merged_manifest=$(cd ../src/main && pwd)/AndroidManifest.xml
android_custom_package=net.torbezo.meharban_sk
EOF
