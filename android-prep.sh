#!/bin/bash
# Run by Maven (exec-maven-plugin, generate-sources) as: android-prep.sh <basedir> <build dir>
# after maven-dependency-plugin copied the AARs to <build dir>/aar (compile+runtime scope)
# and <build dir>/aar-test (test scope).
#  1. unzips each AAR and puts its classes.jar (and libs/*.jar) on the class path by
#     unzipping it into target/classes (main) or target/test-classes (test)
#  2. runs aapt (aapt1): R.java for the app package and for every AAR package that has
#     R symbols, plus the resources apk that Robolectric loads
#  3. writes com/android/tools/test_config.properties, which points Robolectric at both
set -euo pipefail
shopt -s nullglob
base=$1 target=$2
fw=/usr/share/android-framework-res/framework-res.apk
manifest=$base/src/main/AndroidManifest.xml
pkgof() { sed -n 's/.*package="\([^"]*\)".*/\1/p' "$1" | head -1; }
unjar() { unzip -qo "$1" -d "$2"; rm -f "$2/META-INF/MANIFEST.MF"; }

mkdir -p "$target/classes" "$target/test-classes/com/android/tools"

# Cordova: only npm's cordova-android@3.7.2 ships the old API the app calls; its framework/src is
# fetched at build time and compiled with the app (none of its code is committed)
if [ ! -d "$target/cordova-src/org/apache/cordova" ]; then
  rm -rf "$target/cordova" && mkdir -p "$target/cordova" "$target/cordova-src"
  (cd "$target/cordova" && npm pack --silent cordova-android@3.7.2 >/dev/null && tar xzf cordova-android-3.7.2.tgz)
  cp -r "$target/cordova/package/framework/src/." "$target/cordova-src/"
fi
res=() extra=()
for a in "$target"/aar/*.aar "$target"/aar-test/*.aar; do
  d=${a%.aar} out=$target/classes
  [[ $a == "$target"/aar-test/* ]] && out=$target/test-classes
  rm -rf "$d" && unzip -qo "$a" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do unjar "$j" "$out"; done
  [ "$out" = "$target/classes" ] || continue
  if [ -d "$d/res" ]; then
    # aapt1 does not know the <id name="x"/> shorthand (savedstate, lifecycle 2.3)
    find "$d/res" -path '*/values*/*.xml' -exec \
      sed -i 's|<id name="\([^"]*\)"[[:space:]]*/>|<item type="id" name="\1"/>|g' {} +
    res+=(-S "$d/res")
  fi
  # a library's classes use the R class of its own package (even with no res/ of its own)
  if [ -s "$d/R.txt" ]; then extra+=("$(pkgof "$d/AndroidManifest.xml")"); fi
done

rm -rf "$target/generated-sources/r" && mkdir -p "$target/generated-sources/r"
aapt package -f -m --auto-add-overlay \
  -M "$manifest" -S "$base/src/main/res" "${res[@]}" -I "$fw" \
  ${extra[@]:+--extra-packages "$(IFS=:; echo "${extra[*]}")"} \
  -J "$target/generated-sources/r" -F "$target/resources.ap_"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$manifest
android_resource_apk=$target/resources.ap_
android_custom_package=$(pkgof "$manifest")
PROPS
