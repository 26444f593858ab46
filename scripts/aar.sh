#!/bin/sh
# Maven puts no AAR on a class path: unpack each AAR's classes into the output folder and make R
# and the resource package with Debian's aapt from src/main/res and the AARs' res.
set -e
cd "$(dirname "$0")/.."
T=target
if [ "$1" = test ]; then
  mkdir -p $T/test-classes
  for a in $T/aar/test/*.aar; do unzip -qo "$a" classes.jar -d $T/aar/x && unzip -qo $T/aar/x/classes.jar -d $T/test-classes -x 'META-INF/MANIFEST.MF'; done
  exit 0
fi
mkdir -p $T/classes $T/generated-sources/r
S="-S src/main/res"; P=""
for a in $T/aar/main/*.aar; do
  d=$T/aar/x/$(basename "$a" .aar); rm -rf "$d"; mkdir -p "$d"; unzip -qo "$a" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d $T/classes -x 'META-INF/MANIFEST.MF'; done
  if [ -d "$d/res" ] && [ -s "$d/R.txt" ]; then
    # Debian's aapt (Android 10) knows neither <id name> in values nor android:lStar (API 31).
    find "$d/res" -name '*.xml' -path '*values*' -exec sed -i -e 's/<id name=/<item type="id" name=/g' -e 's/name="android:lStar"/name="android_lStar" format="float"/g' {} +
    S="$S -S $d/res"; P="$P:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"
  fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I /usr/share/android-framework-res/framework-res.apk \
  $S --extra-packages "${P#:}" -J $T/generated-sources/r -F $T/resources.ap_
