#!/usr/bin/env bash
# Unpacks the AARs that copy-dependencies put in target/aar: their classes go on the class paths, their
# resources through Debian's aapt with the app's, which writes the R classes and the resource apk that
# Robolectric reads (named in test_config.properties).
set -euo pipefail
t=target res=(-S src/main/res) pkgs=()
for aar in $t/aar/*.aar; do
  d=${aar%.aar} out=$t/classes
  [[ $aar == */androidx.test.* ]] && out=$t/test-classes
  rm -rf "$d"; unzip -qo "$aar" -d "$d"; mkdir -p $out
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d $out
  [ -d "$d/res" ] && res+=(-S "$d/res")
  [ -s "$d/R.txt" ] && pkgs+=($(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | cut -d'"' -f2))
done
mkdir -p $t/generated-sources/r $t/test-classes/com/android/tools
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J $t/generated-sources/r -F $t/resources.ap_ \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")"
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=st.app.crazysnapeffect\n' \
  "$PWD/src/main/AndroidManifest.xml" "$PWD/$t/resources.ap_" > $t/test-classes/com/android/tools/test_config.properties
