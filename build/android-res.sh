#!/bin/sh
# Run by exec-maven-plugin in generate-sources, after maven-dependency-plugin copied
# every <type>aar</type> dependency to target/aar-files/.
#  1. unzips each AAR to target/aar/<groupId.artifactId-version>/ and extracts its
#     classes.jar (+ libs/*.jar) into target/classes => on the kotlinc/javac and surefire classpath
#  2. aapt: app res + all AAR res -> R.java for the app package and for every AAR package
#     that has resources (non-empty R.txt), plus target/resources.ap_ for Robolectric
# usage: android-res.sh <basedir> <builddir> <framework-res.apk>
set -eu
BASE=$1; T=$2; FW=$3
AAR=$T/aar; GEN=$T/generated-sources/r; CLASSES=$T/classes
rm -rf "$GEN" "$AAR"; mkdir -p "$GEN" "$CLASSES"

x() { # x <zip> <dir> : unzip (fast) or the JDK's jar tool
  if command -v unzip >/dev/null 2>&1; then unzip -qo "$1" -d "$2"; else (cd "$2" && jar xf "$1"); fi
}

RES=""; PKGS=""
for f in "$T"/aar-files/*.aar; do
  d=$AAR/$(basename "$f" .aar); mkdir -p "$d"; x "$f" "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -f "$j" ]; then x "$j" "$CLASSES"; fi
  done
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then RES="$RES -S $d/res"; fi
  if [ -s "$d/R.txt" ]; then
    PKGS="$PKGS $(tr '\n' ' ' < "$d/AndroidManifest.xml" | sed -n 's/.*<manifest[^>]*package="\([^"]*\)".*/\1/p')"
  fi
done
EXTRA=$(echo $PKGS | tr ' ' '\n' | sort -u | paste -sd: -)

mkdir -p "$BASE/src/main/assets"
# -S: first = highest priority (app res first, then AARs); framework = Debian's API 29 framework-res.apk
# shellcheck disable=SC2086
aapt package -f -m --auto-add-overlay \
  -M "$BASE/src/main/AndroidManifest.xml" -I "$FW" \
  -S "$BASE/src/main/res" $RES -A "$BASE/src/main/assets" \
  --extra-packages "$EXTRA" -J "$GEN" -F "$T/resources.ap_"
echo "aapt: R.java for the app + $(echo "$EXTRA" | tr ':' '\n' | wc -l) library packages; apk $T/resources.ap_"
